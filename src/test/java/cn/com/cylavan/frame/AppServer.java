package cn.com.cylavan.frame;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.tomee.embedded.Configuration;
import org.apache.tomee.embedded.Container;

/**
 * Starts the packaged web application (target/e5s-..., set by failsafe as webapp.dir) once per
 * test JVM in TomEE embedded, with the server settings of src/main/tomee/conf/system.properties,
 * and talks to it over HTTP. Cookies are kept, so the calls of one test JVM share one session
 * until newSession().
 */
public class AppServer {

	public static final String CONTEXT = "e5s";

	private static Container container;

	/** Starts the server on first use; it stops when the JVM ends. */
	public static synchronized Container get() throws Exception {
		if (container == null) {
			Properties server = new Properties();
			InputStream in = new FileInputStream("src/main/tomee/conf/system.properties");
			try {
				server.load(in);
			} finally {
				in.close();
			}
			for (String key : server.stringPropertyNames())
				System.setProperty(key, server.getProperty(key));
			System.setProperty("java.naming.factory.initial",
					"org.apache.openejb.core.OpenEJBInitialContextFactory");
			Configuration config = new Configuration().randomHttpPort();
			config.setProperties(server);
			container = new Container(config);
			container.deploy(CONTEXT, new File(System.getProperty("webapp.dir")), true);
			Runtime.getRuntime().addShutdownHook(new Thread() {
				public void run() {
					container.close();
				}
			});
			newSession();
		}
		return container;
	}

	/** Forgets the cookies, so the next request starts a new session. */
	public static void newSession() {
		CookieHandler.setDefault(new CookieManager());
	}

	/** One HTTP answer: its status and body. */
	public static class Page {
		public final int status;
		public final String body;

		Page(int status, String body) {
			this.status = status;
			this.body = body;
		}
	}

	/** GET path (below the context, e.g. "/index.jsp"). */
	public static Page get(String path) throws Exception {
		return request(path, null);
	}

	/** POST the name/value pairs to path as a form. */
	public static Page post(String path, String... nameValues) throws Exception {
		StringBuffer form = new StringBuffer();
		for (int i = 0; i + 1 < nameValues.length; i += 2)
			form.append(i == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
					.append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		return request(path, form.toString());
	}

	private static Page request(String path, String form) throws Exception {
		URL url = new URL("http://localhost:" + get().getConfiguration().getHttpPort() + "/" + CONTEXT + path);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setInstanceFollowRedirects(true);
		if (form != null) {
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
		}
		int status = c.getResponseCode();
		InputStream body = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (body != null) {
			byte[] b = new byte[4096];
			for (int n; (n = body.read(b)) > 0;)
				buf.write(b, 0, n);
			body.close();
		}
		// the body in the charset the answer names (the 003 servlets write GBK), else UTF-8
		String type = String.valueOf(c.getContentType());
		int at = type.toLowerCase().indexOf("charset=");
		return new Page(status, buf.toString(at < 0 ? "UTF-8" : type.substring(at + 8).trim()));
	}
}
