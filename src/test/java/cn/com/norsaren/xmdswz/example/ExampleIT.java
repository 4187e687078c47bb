/*
 * Integration test that drives the example module of the running web application over HTTP and
 * checks the pages, files and logs it produces. Each test posts to or fetches from an action such
 * as example.do, executeQuery.do, the DWR servlet or monitor.jsp, then searches the returned body
 * for markers. A logon as admin runs before every test, and the note field gives each test its own
 * unique text. The upload test builds its multipart request by hand and then reads the saved file
 * from target/pdf.
 */
package cn.com.norsaren.xmdswz.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.e5s.query.QueryIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** The 003 web site bases through the example module: BaseRequestProcessor, BaseForm, BaseCmd, DWR, BaseExecuteQueryAction, the monitor. */
public class ExampleIT {

	/**
	 * JUnit 4 makes a new instance for each test method, so every test gets its own nanoTime-based
	 * text. The assertions can then tell this run's notes from rows left in the database by
	 * earlier runs.
	 */
	private final String note = "note" + System.nanoTime();

	/**
	 * Runs before every test, so each request below is made after a logon as admin.
	 */
	@Before
	public void logon() throws Exception {
		LogonIT.logon("admin", "admin");
	}

	@Test
	public void noteIsSavedAndListedByTheBaseCmdStep() throws Exception {
		// The posted note has two lines, and each line becomes its own list item in the saved
		// page.
		Page page = AppServer.post("/wz/example.do", "note", note + "\nsecond " + note, "b_save", "save");
		assertTrue(page.body, page.body.contains("<li>" + note + "</li>") && page.body.contains("<li>second " + note + "</li>"));
		assertTrue(page.body, page.body.contains("<span id=\"clientIP\">127.0.0.1</span>"));
	}

	@Test
	public void aFailingLineRollsTheWholeNoteBack() throws Exception {
		// The second line is 101 characters long, and saving it is expected to fail with the error
		// page.
		char[] tooLong = new char[101];
		java.util.Arrays.fill(tooLong, 'x');
		Page page = AppServer.post("/wz/example.do", "note", note + "\n" + new String(tooLong), "b_save", "save");
		assertTrue(page.body, page.body.contains("<h1>error</h1>"));
		// A save with no note only lists what is stored. The first, valid line must be absent,
		// which shows it was rolled back together with the failing line.
		page = AppServer.post("/wz/example.do", "b_save", "save");
		assertTrue(page.body, page.body.contains("<h1>example</h1>") && !page.body.contains(note));
	}

	@Test
	public void downloadStreamsTheNotesInsteadOfThePage() throws Exception {
		Page page = AppServer.post("/wz/example.do", "note", note, "b_download", "download");
		assertEquals(200, page.status);
		// The posted note is the last line of the download, ending in CRLF, and no HTML page wraps
		// it.
		assertTrue(page.body, page.body.endsWith(note + "\r\n") && !page.body.contains("<html>"));
	}

	@Test
	public void uploadedFileIsSaved() throws Exception {
		String name = note + ".txt";
		// The boundary is unique per run so it cannot occur inside the part contents. The button
		// field comes first, then the file part, and the last boundary ends with "--".
		String boundary = "----b" + System.nanoTime();
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"b_upload\"\r\n\r\nupload\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"upFile\"; filename=\"" + name
				+ "\"\r\nContent-Type: text/plain\r\n\r\nuploaded text\r\n--" + boundary + "--\r\n";
		// The URL is written out in full, so the /e5s context appears here, where AppServer.get
		// and post take paths below it.
		URL url = new URL("http://localhost:" + AppServer.get().getConfiguration().getHttpPort() + "/e5s/wz/example.do");
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream page = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 at the end of the stream.
		for (int b; (b = in.read()) >= 0;)
			page.write(b);
		assertTrue(page.toString("UTF-8"), page.toString("UTF-8").contains("<span id=\"uploaded\">" + name + "</span>"));
		// The file is stored under target/pdf with the uploaded name. Its content is the part body
		// without the CRLF that precedes the closing boundary.
		assertEquals("uploaded text", new String(Files.readAllBytes(new File("target/pdf/" + name).toPath()), "UTF-8"));
	}

	@Test
	public void scriptCallRunsTheWorkflowAndGetsItsMap() throws Exception {
		AppServer.get("/wz/example.do");
		// param0 is an object whose NOTE field refers to the string c0-e1. param1 is encoded
		// twice, once as the DWR string value and once for the query string.
		Page page = AppServer.get("/dwr/exec/BaseDWRAction.execute.dwr?callCount=1&c0-scriptName=BaseDWRAction&c0-methodName=execute&c0-id=1"
				+ "&c0-param0=" + URLEncoder.encode("Object:{NOTE:reference:c0-e1}", "UTF-8") + "&c0-e1=string:" + note
				+ "&c0-param1=" + URLEncoder.encode("string:" + URLEncoder.encode("/wz/example#b_save", "UTF-8"), "UTF-8") + "&xml=true");
		assertTrue(page.body, page.body.contains("\"" + note + "\"") && page.body.contains("ROWS"));
	}

	@Test
	public void queryRunsThroughTheBaseActionAndItsErrorLandsOnTheInputPage() throws Exception {
		Page page = AppServer.get("/wz/executeQuery.do?queryFrom=2&qryId=0101&n1=account");
		assertTrue(page.body, page.body.contains("<td>CurrentInterestRate</td>"));
		// An unknown query id brings back the input page of the base action instead of a result
		// table.
		page = AppServer.get("/wz/executeQuery.do?queryFrom=2&qryId=nosuch");
		assertTrue(page.body, page.body.contains("<h3>query (BaseExecuteQueryAction)</h3>"));
	}

	@Test
	public void queryResultPagesExportsAndStepsBackUnderItsOwnPath() throws Exception {
		Page page = AppServer.get("/wz/executeQuery.do?queryFrom=2&qryId=0201");
		// the result page's links and form are relative: a browser resolves them below /wz/
		page = AppServer.get("/wz/" + QueryIT.link(page, "childQuery.do\\?paginationAction=next"));
		assertTrue(page.body, page.body.contains("page 2 of"));
		// Cuts the form's relative action out of the page and posts the xls export to it below
		// /wz/.
		page = AppServer.post(page.body.replaceAll("(?s).*<form method=\"post\" action=\"([^\"]*)\".*", "/wz/$1"), "XlsReport", "xls");
		assertTrue(page.body, page.body.contains("id=\"xlsFile\""));
		page = AppServer.get("/wz/executeQuery.do?queryFrom=2&qryId=0101&n1=account");
		page = AppServer.get("/wz/" + QueryIT.link(page, "childQuery.do[^\"]*retu[^\"]*"));
		assertTrue(page.body, page.body.contains("<h3>query columns</h3>") && page.body.contains("page 1 of"));
	}

	@Test
	public void monitorWritesTheSizesOfTheStaticMembers() throws Exception {
		Page page = AppServer.get("/wz/monitor.jsp");
		// The monitor page names the log file it wrote inside the clsmon span.
		String name = page.body.replaceAll("(?s).*<span id=\"clsmon\">(.*?)</span>.*", "$1");
		String log = new String(Files.readAllBytes(new File(name).toPath()), "UTF-8");
		assertTrue(name, new File(name).getName().startsWith("clsmone5s"));
		// The sessionMap line has tab-separated fields, and the third must start with a digit from
		// 1 to 9: at least one session exists because of the logon.
		assertTrue(log, log.contains("cn.com.norsaren.xmdswz.system.cache.CachedTableMgr#cache")
				&& log.matches("(?s).*cn.com.cylavan.frame.constant.SystemConfig#sessionMap\t[^\t]*\t[1-9].*"));
	}
}
