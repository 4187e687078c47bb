/*
 * Admin servlet that loads the code table cache when it is constructed. On each request it either
 * renders a form of reload buttons or performs the reload that the reload_type parameter selects
 * and shows the resulting message. Local cache reloads go through CachedTableMgr and DAO model
 * reloads go through ModelXmlParser. The EJB variant looks up LoadCachedEJB on a remote server
 * over JNDI and asks it to reload. doPost hands off to doGet, so both accept the same parameters,
 * and the reload helpers share the instance lock and a static load counter.
 */
package cn.com.norsaren.xmdswz.system.cache;

import cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser;
import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemConstant;

import java.io.IOException;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadResourceServlet extends HttpServlet implements
		SingleThreadModel {
	private Log log = LogFactory.getLog(LoadResourceServlet.class);

	private static final String CONTENT_TYPE = "text/html; charset=GBK";

	/**
	 * Static, so every servlet instance shares it. The increment sits inside the debug message
	 * argument, which Java evaluates before the call, so the counter advances on every actual load
	 * attempt whatever the log level is.
	 */
	private static int count = 1;

	/**
	 * The constructor calls init itself, so the cache is loaded as soon as the servlet object
	 * exists. When the container later calls init through init(ServletConfig),
	 * loadCachedtable(false) finds a filled cache and returns without reloading.
	 */
	public LoadResourceServlet() {
		try {
			init();
		} catch (ServletException ex) {
			log.error("", ex);
		}
	}

	public void init() throws ServletException {
		// A failed load is logged and init still returns normally. SystemConstant is created only
		// after a successful load or a skipped one.
		if (!loadCachedtable(false)) {
			System.out.print("System will halt.");
			log.fatal("System will halt.");
		} else {
			log.info("Init SystemConstant...");
			// The new instance is not kept; only its construction matters here.
			new SystemConstant();
		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		doGet(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String action = request.getParameter("reload_type");
		// Set before getWriter so that the writer encodes its output in GBK.
		response.setContentType("text/html; charset=GBK");
		PrintWriter out = response.getWriter();

		String thisPath = request.getServletPath();
		if (thisPath == null || "".equals(thisPath.trim()))
			thisPath = "/loadRes";

		// Any non-null reload_type produces the result page. A value that matches no branch
		// performs no reload and shows the default message set on the next line.
		if (action != null) {
			String msg = "\u5237\u65B0\u6210\u529F\u3002";
			if (action.equalsIgnoreCase("reload_codetable")) {
				msg = reloadCachedtable();
			} else if (action.equalsIgnoreCase("reload_ejbcodetable")) {
				// The JNDI address is accepted under three parameter names, checked in the order
				// url, jndiurl, jndi; the form below submits it as jndiurl.
				String jndiURL = request.getParameter("url");
				if (StringUtil.isEmpty(jndiURL))
					jndiURL = request.getParameter("jndiurl");
				if (StringUtil.isEmpty(jndiURL))
					jndiURL = request.getParameter("jndi");
				msg = reloadEJBCachedtable(jndiURL);
			} else if (action.equalsIgnoreCase("reload_daoconfig")) {
				msg = reloadDAOConfig();
			} else if (action.equalsIgnoreCase("reload_strutsconfig")) {
				msg = reloadStrutsConfig(request);
			}

			out.println("<html>");
			out.println("<head>");
			out
					.println("<title>\u5237\u65B0\u7ED3\u679C</title>");
			out
					.println("<link href = \"/system/css/xmdswz.css\" rel=\"stylesheet\" type=\"text/css\" >");
			out.println("</head>");
			out.println("<body>");
			out
					.println("<div height=\"300\" align=\"center\" valign=\"middle\">");
			out.println((new StringBuilder("<p>")).append(msg).append("</p>")
					.toString());
			out.println("<p>");
			out
					.println("<input type='button' name='btnClose' value='\u5173\u3000\u95ED' onClick='window.close();'>");
			out
					.println("<input type='button' name='btnBack' value='\u8FD4\u3000\u56DE' onClick='history.go(-1);'>");
			out.println("</p>");
			out.println("</div>");
			out.println("</body>");
			out.println("</html>");
		} else {
			out.println("<html>");
			out.println("<head>");
			out
					.println("<title>\u5237\u65B0\u5E94\u7528\u7CFB\u7EDF\u8D44\u6E90</title>");
			out
					.println("<link href = \"/system/css/xmdswz.css\" rel=\"stylesheet\" type=\"text/css\" >");
			out.println("</head>");
			out.println("<body style=\"font-size: 9pt\">");
			out
					.println("<div height=\"300\" align=\"center\" valign=\"middle\">");
			out
					.println("<p>\u8BF7\u9009\u62E9\u76F8\u5E94\u7684\u5237\u65B0\u529F\u80FD</p>");
			out.println("<p id=\"msg\" style=\"color: red; font-weight: bold\"></p>");
			out.println("<p>");
			// The action is the context path plus the servlet path; for example, /app and /loadRes
			// give /app/loadRes.
			out.println((new StringBuilder("<form name=\"frmRefresh\" action=\"")).append(request.getContextPath()).append(thisPath).append("\">").toString());
			out.println("<input type=\"hidden\" name=\"reload_type\" value=\"\">");
			out.println("<input type=\"button\" name=\"btnReloadCodeTable\" value=\"\u5237\u65B0\u4EE3\u7801\u8868\" onClick=\"submitForm('reload_codetable');\">");
			out.println("<input type=\"button\" name=\"btnReloadDaoConfig\" value=\"\u5237\u65B0DAO\u914D\u7F6E\u6587\u4EF6\" onClick=\"submitForm('reload_daoconfig');\">");
			out.println("<input type=\"button\" name=\"btnReloadStrutsConfig\" value=\"\u5237\u65B0Struts\u914D\u7F6E\u6587\u4EF6\" onClick=\"submitForm('reload_strutsconfig');\"><br/>");
			out.println("\u8BF7\u8F93\u5165\u8981\u5237\u65B0\u7F13\u5B58\u7684EJB\u670D\u52A1\u5668\u7684JNDI\u5730\u5740\uFF1A<input type=\"text\" name=\"jndiurl\" value=\"t3://127.0.0.1:900\">");
			out.println("<input type=\"button\" name=\"btnReloadEJBCodeTable\" value=\"\u5237\u65B0EJB\u670D\u52A1\u5668\u4EE3\u7801\u8868\" onClick=\"submitForm('reload_ejbcodetable');\">");
			out.println("</form>");
			out.println("</p>");
			out.println("</div>");
			out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
			out.println("<!--");
			out.println("function submitForm(reload_type) {");
			out.println("\t  document.all.reload_type.value=reload_type;");
			out.println("\t  document.all.frmRefresh.submit();");
			out.println("\t  document.all.msg.innerText = \"\u6B63\u5728\u5237\u65B0\uFF0C\u8BF7\u7A0D\u5019\u2026\u2026\";");
			out.println("}");
			out.println("//-->");
			out.println("</SCRIPT>");
			out.println("</body>");
			out.println("</html>");
		}
		out.close();
	}

	public void destroy() {
	}

	/**
	 * Throwable is caught as well as Exception, so a failed DAO reload always produces a message
	 * page carrying the exception's getMessage text instead of an error response.
	 */
	private synchronized String reloadDAOConfig() {
		String retMsg = "";
		log.info("reload DAO config files...");
		try {
			ModelXmlParser.reloadTableModels();
			retMsg = "\u5237\u65B0DAO\u914D\u7F6E\u6587\u4EF6\u6210\u529F\u3002";
		} catch (Exception ex) {
			log.error("", ex);
			retMsg = (new StringBuilder(
					"\u5237\u65B0DAO\u914D\u7F6E\u6587\u4EF6\u5931\u8D25\u3002\u9519\u8BEF\u4FE1\u606F(\u8BE6\u7EC6\u4FE1\u606F\u8BF7\u67E5\u770B\u7CFB\u7EDF\u65E5\u5FD7)\uFF1A"))
					.append(ex.getMessage()).toString();
		} catch (Throwable ex) {
			log.error("", ex);
			retMsg = (new StringBuilder(
					"\u5237\u65B0DAO\u914D\u7F6E\u6587\u4EF6\u5931\u8D25\u3002\u9519\u8BEF\u4FE1\u606F(\u8BE6\u7EC6\u4FE1\u606F\u8BF7\u67E5\u770B\u7CFB\u7EDF\u65E5\u5FD7)\uFF1A"))
					.append(ex.getMessage()).toString();
		}

		return retMsg;
	}

	/**
	 * Forces a local reload even when the cache already holds data, and turns the boolean result
	 * into one of two fixed messages.
	 */
	private synchronized String reloadCachedtable() {
		String retMsg = "";
		log.info("reload cached tables...");
		if (loadCachedtable(true)) {
			retMsg = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u6210\u529F\u3002";
		} else {
			retMsg = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u5931\u8D25\uFF0C\u8BF7\u67E5\u770B\u65E5\u5FD7\u4E86\u89E3\u8BE6\u7EC6\u4FE1\u606F\u3002";
		}
		return retMsg;
	}

	private synchronized String reloadEJBCachedtable(String jndiURL) {
		String retMsg = "";
		log.info("reload cached tables...");
		// The EJB reload goes ahead only when the submitted address, once trimmed, exactly equals
		// the JNDI.URL value from SystemConfig. Any other address, or a blank one, returns a
		// message without contacting a server.
		if (StringUtil.isEmpty(jndiURL) || !jndiURL.trim().equals(new SystemConfig().parseParam("JNDI.URL", false))) {
			retMsg = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u5931\u8D25\uFF0C\u672A\u6307\u5B9A\u8981\u5237\u65B0EJB\u7F13\u5B58\u4EE3\u7801\u7684\u670D\u52A1\u5668\u3002";
		} else {
			if (loadEJBCachedtable(jndiURL, true)) {
				retMsg = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u6210\u529F\u3002";
			} else {
				retMsg = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u5931\u8D25\uFF0C\u8BF7\u67E5\u770BEJB\u670D\u52A1\u5668\u4E0A\u7684\u65E5\u5FD7\u4E86\u89E3\u8BE6\u7EC6\u4FE1\u606F\u3002";
			}
		}
		return retMsg;
	}

	/**
	 * Returns true without loading when the cache has entries and forceRefresh is false. Otherwise
	 * it loads, logs the table names, and returns false only when loadCodeTable throws; per-table
	 * query failures inside loadCodeTable do not show up here.
	 */
	private synchronized boolean loadCachedtable(boolean forceRefresh) {
		CachedTableMgr cacheMgr = new CachedTableMgr();

		if (!forceRefresh && !cacheMgr.isEmpty()) {
			return true;
		}

		try {
			log.debug((new StringBuilder("Load cached tables ")).append(
					count++).append("  times.").toString());
			cacheMgr.loadCodeTable();
			String[] tabNames = CachedTableMgr.getCache().getTableNames();
			String tn = "";
			// Builds a comma-separated list with a trailing separator; for example, tables a and b
			// give "a, b, ".
			for (int ii = 0; ii < tabNames.length; ii++) {
				tn = (new StringBuilder(tn)).append(tabNames[ii]).append(", ")
						.toString();
			}
			log.debug((new StringBuilder("Cached table names: \n")).append(tn)
					.toString());
			return true;
		} catch (Exception ex) {
			log.fatal("Load cached tables failed.", ex);
		}
		return false;
	}

	/**
	 * Always asks the server for a forced reload. A lookup failure arrives as UniversalException
	 * and a remote call failure as RemoteException, and either one becomes false.
	 */
	private synchronized boolean loadEJBCachedtable(String jndiURL,
			boolean forceRefresh) {
		boolean ret = true;
		LoadCachedEJB loadCached = null;

		log.debug("Load cached data on EJB server.");
		try {
			loadCached = lookupEJB(jndiURL);
			ret = loadCached.loadCachedData(true);
		} catch (UniversalException ex) {
			log.error("", ex);
			ret = false;
		} catch (RemoteException ex) {
			log.error("", ex);
			ret = false;
		}

		return ret;
	}

	/**
	 * Builds a new InitialContext for the given provider address on each call, looks up the home
	 * under the fixed name LoadCachedEJB, and creates a remote instance. The context is closed
	 * before returning, and any failure, including a missing home or a home of the wrong type, is
	 * wrapped in UniversalException.
	 */
	private LoadCachedEJB lookupEJB(String jndiURL) throws UniversalException {
		final String ejbHomeName = "LoadCachedEJB";
		final String JNDI_URL = jndiURL;
		final String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";
		final String JNDI_USER = "";
		final String JNDI_PASSWORD = "";

		Properties properties = new Properties();
		properties.put("java.naming.factory.initial", JNDI_FACTORY);
		properties.put("java.naming.provider.url", JNDI_URL);
		if (JNDI_USER != null && !"".equals(JNDI_USER)) {
			properties.put("java.naming.security.principal", JNDI_USER);
		}
		if (JNDI_PASSWORD != null && !"".equals(JNDI_PASSWORD)) {
			properties.put("java.naming.security.credentials", JNDI_PASSWORD);
		}

		InitialContext context = null;
		LoadCachedEJB loadCached = null;
		try {
			if (context == null) {
				context = new InitialContext(properties);
			}
			LoadCachedEJBHome home = (LoadCachedEJBHome) context
					.lookup(ejbHomeName);
			loadCached = home.create();
			return loadCached;
		} catch (Exception ex) {
			throw new UniversalException("Get LoadCachedEJBHome failed.", ex);
		} finally {
			if (context != null) {
				try {
					context.close();
				} catch (NamingException ex) {
					log.error("", ex);
				}
			}
		}
	}

	private synchronized String reloadStrutsConfig(HttpServletRequest request) {
		throw new RuntimeException("Not implement yet.");
	}

}
