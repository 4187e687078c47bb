/*
 * Drives the report pages of a running server through AppServer, then opens the produced files:
 * XLS through jxl, PDF through iText's text extractor. Helpers chain as create, newestFile,
 * served, then pdfText or Workbook. Several tests change report definitions or the XT_RPTCTL
 * pending table directly and undo it in finally, because a leftover pending row for report 0103
 * makes later requests for it refused.
 */
package cn.com.cylavan.commons.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;
import cn.com.cylavan.frame.WorkflowIT;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DateStyle;

/**
 * Reports through their pages: listed, opened, made now (XLS template, PDF layout, own class) or
 * through queue MsgReport, each file served and holding its rows; the frame's print; the guard
 * against a second pending request.
 */
public class ReportIT {

	/**
	 * Every test starts from an admin logon in the shared AppServer session, so none depends on
	 * the session another test left.
	 */
	@Before
	public void logon() throws Exception {
		LogonIT.logon("admin", "admin");
	}

	/** The newest file the history page links (its address below /e5s/pdf/), or null. */
	static String newestFile(String body) {
		// Takes the first matching link, which is the newest only while the history page lists
		// newest first.
		Matcher m = Pattern.compile("href=\"/e5s/pdf/([^\"]+)\"").matcher(body);
		return m.find() ? m.group(1) : null;
	}

	static String create(String reportId) throws Exception {
		// One input value, "account"; success is recognised by the history page, whose newest link
		// names the new file.
		Page page = AppServer.post("/report/createReport.do", "reportId", reportId, "paramOfInValues", "account",
				"queryRemark", "from the page");
		assertTrue(page.body, page.body.contains("report history"));
		return newestFile(page.body);
	}

	/** The file, after checking the server serves it. */
	static File served(String name) throws Exception {
		assertNotNull("no file linked", name);
		// A 200 from /pdf/ shows the file is served, but it is then read from target/pdf, so the
		// server must write there relative to the test's working directory.
		assertEquals(200, AppServer.get("/pdf/" + name).status);
		return new File("target/pdf/" + name);
	}

	static String pdfText(File f) throws Exception {
		PdfReader reader = new PdfReader(f.getPath());
		try {
			// Only page 1 is extracted; the reader is closed even when extraction throws.
			return new PdfTextExtractor(reader).getTextFromPage(1);
		} finally {
			reader.close();
		}
	}

	@Test
	public void reportsOfAClassAreListedAndOpenWithTheirInputs() throws Exception {
		Page page = AppServer.get("/report/listAllReport.do?classId=01");
		assertTrue(page.body, page.body.contains("<h3>parameters</h3>") && page.body.contains("<td>0104</td>")
				&& page.body.contains("simple parameter count</a>"));
		page = AppServer.get("/report/getReportDef.do?reportId=0102");
		assertTrue(page.body, page.body.contains("<h3>simple parameter count</h3>") && page.body.contains("<td>category</td>")
				&& page.body.contains("name=\"paramOfInValues\" value=\"account\""));
		// ReportAction's errors go to the ERROR forward
		assertTrue(AppServer.get("/report/getReportDef.do?reportId=none").body.contains("<h1>error</h1>"));
	}

	@Test
	public void xlsIsFilledFromItsTemplateMarkers() throws Exception {
		Workbook book = Workbook.getWorkbook(served(create("0102")));
		Sheet sheet = book.getSheet(0);
		// jxl getCell takes column then row, so (1, 3) is the second column of the fourth row.
		assertEquals("simple parameter count", sheet.getCell(0, 0).getContents()); // title
		assertEquals("category", sheet.getCell(0, 1).getContents()); // plain text stays
		assertEquals("account", sheet.getCell(1, 1).getContents()); // param1
		assertEquals("CurrentInterestRate", sheet.getCell(1, 3).getContents()); // data(0,1)
		assertEquals(4, sheet.getRows()); // data markers: no rows appended
		book.close();
	}

	@Test
	public void pdfIsDrawnFromItsXmlLayout() throws Exception {
		String text = pdfText(served(create("0103")));
		assertTrue(text, text.contains("simple parameters: account") && text.contains("CurrentInterestRate"));
	}

	/**
	 * The timeout fails the test instead of letting it hang if the value "1?" kept being
	 * substituted for its own marker.
	 */
	@Test(timeout = 60000)
	public void aValueHoldingItsOwnMarkerIsPutInOnce() throws Exception {
		Page page = AppServer.post("/report/createReport.do", "reportId", "0103", "paramOfInValues", "1?",
				"queryRemark", "own marker");
		// history is kept by the second, so the file is found by its remark, not as the newest
		Matcher m = Pattern.compile("<td>own marker</td>\\s*<td><a href=\"/e5s/pdf/([^\"]+)\"").matcher(page.body);
		assertTrue(page.body, m.find());
		String text = pdfText(served(m.group(1)));
		assertTrue(text, text.contains("simple parameters: 1?"));
	}

	@Test
	public void anOrganisationOutsideTheUsersDataPartIsRefused() throws Exception {
		// PARATP is switched to "6" for this test and put back to "1" in finally.
		WorkflowIT.update("UPDATE RPTPARAIN SET PARATP = ? WHERE RPTID = '0103'", "6");
		try {
			Page page = AppServer.post("/report/createReport.do", "reportId", "0103", "paramOfInValues", "1");
			assertTrue(page.body, page.body.contains("id=\"errors\"") && !page.body.contains("report history"));
		} finally {
			WorkflowIT.update("UPDATE RPTPARAIN SET PARATP = ? WHERE RPTID = '0103'", "1");
			// a refused request keeps its pending row
			WorkflowIT.update("DELETE FROM XT_RPTCTL WHERE RPT_ID = ?", "0103");
		}
	}

	@Test
	public void aProcedureTakesOnlyTheInputsMarkedForIt() throws Exception {
		// The call has three placeholders; the inserted input 2 is marked ISPROPARA '1', and two
		// paramOfInValues are posted for inputs 1 and 2.
		WorkflowIT.update("UPDATE RPTDEF SET PROSQL = ? WHERE RPTID = '0103'", "{call P_QRY_PARAMCOUNT(?, ?, ?)}");
		WorkflowIT.update("INSERT INTO RPTPARAIN (RPTID, PARANUM, PARATP, PARANM, HASCODE, ISNEED, ISPROPARA, ISSELECTALL)"
				+ " VALUES ('0103', 2, '1', ?, '0', '0', '1', '1')", "counted");
		try {
			Page page = AppServer.post("/report/createReport.do", "reportId", "0103", "paramOfInValues", "account",
					"paramOfInValues", "account");
			assertTrue(page.body, page.body.contains("report history"));
		} finally {
			// Cleanup restores PROSQL to null and removes the extra input and the pending row, so
			// later tests see report 0103 as before.
			WorkflowIT.update("UPDATE RPTDEF SET PROSQL = ? WHERE RPTID = '0103'", (Object) null);
			WorkflowIT.update("DELETE FROM RPTPARAIN WHERE RPTID = '0103' AND PARANM = ?", "counted");
			WorkflowIT.update("DELETE FROM XT_RPTCTL WHERE RPT_ID = ?", "0103");
		}
	}

	@Test
	public void reportIsMadeByItsOwnClass() throws Exception {
		String text = pdfText(served(create("0104")));
		assertTrue(text, text.contains("category: account") && text.contains("CurrentInterestRate"));
	}

	@Test
	public void queuedReportIsWrittenLaterWithItsRowsBelowTheTemplate() throws Exception {
		assertTrue(AppServer.post("/report/createReport.do", "reportId", "0101", "paramOfInValues", "account")
				.body.contains("report history"));
		String name = null;
		// Polls up to 100 times at 200 ms, about 20 seconds, for the queued file to appear in the
		// history.
		for (int i = 0; i < 100 && name == null; i++) {
			Thread.sleep(200);
			name = newestFile(AppServer.get("/report/listReportHis.do?reportId=0101").body);
		}
		Workbook book = Workbook.getWorkbook(served(name));
		Sheet sheet = book.getSheet(0);
		// Row 0 is the title, row 1 the template header, row 2 the first data row written below
		// the template.
		assertEquals("simple parameters", sheet.getCell(0, 0).getContents());
		assertEquals("id", sheet.getCell(0, 1).getContents()); // the header is no marker
		assertEquals("CurrentInterestRate", sheet.getCell(0, 2).getContents());
		book.close();
	}

	@Test
	public void framePrintRunsTheReportsClass() throws Exception {
		// no link before anything was printed
		assertFalse(AppServer.post("/frame/test.do").body.contains("id=\"pdf\""));
		// Posting reportId with pdf=print asks the frame test page to print; no paramOfInValues is
		// sent, and the PDF is expected to show "all" as the category.
		Page page = AppServer.post("/frame/test.do", "reportId", "0104", "pdf", "print");
		Matcher m = Pattern.compile("id=\"pdf\" href=\"/e5s/pdf/([^\"]+)\"").matcher(page.body);
		assertTrue(page.body, m.find());
		String text = pdfText(served(m.group(1)));
		assertTrue(text, text.contains("category: all") && text.contains("CurrentInterestRate"));
	}

	@Test
	public void aSecondRequestWhileOneIsPendingIsRefused() throws Exception {
		String today = DateStyle.getSystemDate().getDataStringToDate();
		// A pending row for report 0103, user '1', dated today is inserted directly, so the next
		// request for 0103 meets an existing submission.
		Connection conn = ((DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName())).getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement("INSERT INTO XT_RPTCTL (RQ_RPT, USER_ID, RPT_ID) VALUES (?, '1', '0103')");
			ps.setString(1, today);
			ps.executeUpdate();
			Page page = AppServer.post("/report/createReport.do", "reportId", "0103", "paramOfInValues", "account");
			// BaseReportAction sends the error back to the definition page
			assertTrue(page.body, page.body.contains("查询已经提交，不允许重复提交！") && page.body.contains("<h3>simple parameter list</h3>"));
		} finally {
			// The inserted row is deleted and the connection closed whether or not the assertion
			// passed.
			PreparedStatement ps = conn.prepareStatement("DELETE FROM XT_RPTCTL WHERE RPT_ID = '0103'");
			ps.executeUpdate();
			conn.close();
		}
	}
}
