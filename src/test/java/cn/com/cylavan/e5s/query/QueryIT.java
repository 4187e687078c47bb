/*
 * Drives the query screens over HTTP as admin: listing and opening queries, running them with
 * inputs, paging, sorting, row links and child queries, the checks that refuse inputs, file
 * exports, charts, buttons and an uploaded personal list. Most tests go through run, which opens a
 * query definition and then posts its inputs, so later posts to executeQuery.do act on the query
 * the session last ran. Tests that change query definitions through WorkflowIT.update put them
 * back in a finally block, so other tests see the seeded rows.
 */
package cn.com.cylavan.e5s.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jxl.Workbook;

import org.junit.Before;
import org.junit.Test;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;
import cn.com.cylavan.frame.WorkflowIT;

/** Queries: listed, opened, run with their inputs, paged, sorted, exported, charted; their buttons. */
public class QueryIT {

	@Before
	public void logon() throws Exception {
		LogonIT.logon("admin", "admin");
	}

	/** Opens query qryId and runs it with the given input values. */
	static Page run(String qryId, String... values) throws Exception {
		AppServer.get("/query/getQueryDef.do?qryId=" + qryId);
		// Four slots hold queryFrom=1 and query=query, then a name and a value follow for each
		// input; run("0203", "account") gives six entries, the last pair being
		// paramOfInDefs[0].value=account.
		String[] form = new String[4 + 2 * values.length];
		form[0] = "queryFrom";
		form[1] = "1";
		form[2] = "query";
		form[3] = "query";
		for (int i = 0; i < values.length; i++) {
			form[4 + 2 * i] = "paramOfInDefs[" + i + "].value";
			form[5 + 2 * i] = values[i];
		}
		// The form names no query; the post relies on the GET above having opened qryId in the
		// same session.
		return AppServer.post("/query/executeQuery.do", form);
	}

	/** The first link (href or src) of the page that matches regex. */
	public static String link(Page page, String regex) {
		// regex goes in unquoted, so callers escape its metacharacters themselves, as in
		// executeQuery.do\\?paginationAction=next.
		Matcher m = Pattern.compile("(?:href|src)=[\"'](" + regex + ")[\"']").matcher(page.body);
		assertTrue(page.body, m.find());
		// Attributes write & as &amp;, which is turned back so the link can be requested.
		return m.group(1).replace("&amp;", "&");
	}

	@Test
	public void queriesOfAClassAreListed() throws Exception {
		Page page = AppServer.get("/query/listAllQuery.do?classId=01");
		assertTrue(page.body, page.body.contains("<td>0101</td>") && page.body.contains("simple parameters</a>"));
	}

	@Test
	public void queryOpensWithItsParameters() throws Exception {
		Page page = AppServer.get("/query/getQueryDef.do?qryId=0101");
		assertTrue(page.body, page.body.contains("<h3>simple parameters</h3>"));
		assertTrue(page.body, page.body.contains("<td>category</td>") && page.body.contains("name=\"paramOfInDefs[0].value\""));
	}

	@Test
	public void queryRunsWithAParameterAndShowsTheRows() throws Exception {
		Page page = run("0101", "account");
		assertTrue(page.body, page.body.contains("<th>parameter</th>") && page.body.contains("<td>CurrentInterestRate</td>"));
	}

	@Test
	public void favouritesAreAddedListedAndRemoved() throws Exception {
		Page page = AppServer.get("/query/listAllQuery.do?classId=xx&cl=add&qryid=0101");
		assertTrue(page.body, page.body.contains("<td>0101</td>"));
		page = AppServer.get("/query/listAllQuery.do?classId=xx&cl=delete&qryid=0101");
		assertFalse(page.body, page.body.contains("<td>0101</td>"));
	}

	@Test
	public void definitionBranchOpensAQueryAndKeepsItForTheButtons() throws Exception {
		AppServer.get("/query/getQueryDef.do?qryId=0101");
		// The definition branch switches the session to 0203 although 0101 was opened just before.
		Page page = AppServer.get("/query/queryDef.do?qryId=0203");
		assertTrue(page.body, page.body.contains("<h3>simple parameters of a category (required)</h3>"));
		// With querybutton=1 the requested qryId 0101 is passed over and the kept 0203 is shown.
		page = AppServer.get("/query/queryDef.do?qryId=0101&querybutton=1");
		assertTrue(page.body, page.body.contains("<h3>simple parameters of a category (required)</h3>"));
	}

	@Test
	public void resultIsPagedAndSorted() throws Exception {
		Page page = run("0201");
		// Sorting is checked by a row, average, that the unsorted first page lacks.
		assertTrue(page.body, page.body.contains("page 1 of") && !page.body.contains("<td>average</td>"));
		page = AppServer.get("/query/" + link(page, "executeQuery.do\\?paginationAction=next"));
		assertTrue(page.body, page.body.contains("page 2 of"));
		// the sortable column "column" orders by PARANM: "average" comes first
		page = AppServer.get("/query/" + link(page, "executeQuery.do\\?query=sort[^\"]*PARANM"));
		assertTrue(page.body, page.body.contains("page 1 of") && page.body.contains("<td>average</td>"));
	}

	@Test
	public void rowsLinkToTheirDefinitionAndDetail() throws Exception {
		Page page = run("0201");
		assertEquals("/e5s/query/getQueryDef.do?qryId=0101", link(page, "[^\"]*getQueryDef[^\"]*"));
		// Page links carry the /e5s context, which request adds itself; substring(4) drops it, so
		// /e5s/query/queryDetail.do?index=2 becomes /query/queryDetail.do?index=2.
		page = AppServer.get(link(page, "/e5s/query/queryDetail.do\\?index=2").substring(4));
		assertTrue(page.body, page.body.contains("<th>query</th><td>0201</td>") && page.body.contains("<th>column</th><td>query</td>"));
		// the list, and a query run after the detail, show 10 rows a page again (34 rows: 4 pages)
		String tenAPage = "(?s).*page 1 of [2-9] \\(\\d\\d rows\\).*";
		page = AppServer.get("/query/" + link(page, "executeQuery.do[^\"]*"));
		assertTrue(page.body, page.body.matches(tenAPage));
		AppServer.get("/query/queryDetail.do?index=2");
		page = run("0201");
		assertTrue(page.body, page.body.matches(tenAPage));
	}

	@Test
	public void childQueryOpensFromARowAndStepsBack() throws Exception {
		Page page = run("0201");
		// The row link hands the parent row's value to child query 0202 as n1=0101.
		page = AppServer.get(link(page, "/e5s/query/childQuery.do\\?queryFrom=2&qryId=0202&n1=0101").substring(4));
		assertTrue(page.body, page.body.contains("<h3>columns of a query</h3>") && page.body.contains("<td>parameter</td>"));
		page = AppServer.get("/query/" + link(page, "childQuery.do[^\"]*retu[^\"]*"));
		assertTrue(page.body, page.body.contains("<h3>query columns</h3>") && !page.body.contains("retu"));
	}

	@Test
	public void requiredInputLeftEmptyIsRefused() throws Exception {
		// An empty string is sent as the required input; the refusal page still offers the input
		// field.
		Page page = run("0203", "");
		assertTrue(page.body, page.body.contains("必须输入的查询条件没有输入") && page.body.contains("name=\"paramOfInDefs[0].value\""));
		page = run("0203", "account");
		assertTrue(page.body, page.body.contains("<td>CurrentInterestRate</td>"));
	}

	@Test
	public void rowLimitRefusesLongerResults() throws Exception {
		Page page = run("0204", "0201");
		assertTrue(page.body, page.body.contains("<td>type</td>"));
		// Query 0204 stays under its row limit with the input 0201 and goes over it with 0206.
		page = run("0204", "0206");
		assertTrue(page.body, page.body.contains("查询结果超过了查询的行数上限"));
	}

	@Test
	public void anOrganisationOutsideTheUsersDataPartIsRefused() throws Exception {
		// the input made an organisation code (type 6); admin works in data part 0
		WorkflowIT.update("UPDATE PARAIN SET PARATP = ? WHERE QRYID = '0202'", "6");
		// The finally block sets PARATP back to 1 whether or not the asserts pass.
		try {
			assertFalse(run("0202", "01").body.contains("数据权限"));
			Page page = run("0202", "1");
			assertTrue(page.body, page.body.contains("数据权限"));
		} finally {
			WorkflowIT.update("UPDATE PARAIN SET PARATP = ? WHERE QRYID = '0202'", "1");
		}
	}

	@Test
	public void storedProcedureRunsBeforeTheQuery() throws Exception {
		Page page = run("0205", "account");
		assertTrue(page.body, page.body.contains("<td>account</td>"));
	}

	@Test
	public void aProcedureTakesOnlyTheInputsMarkedForIt() throws Exception {
		// a second input, used by the query and not by the procedure
		String cond = " AND CAST(? AS VARCHAR2(50)) IS NOT NULL ORDER BY";
		// REPLACE puts the extra condition before ORDER BY in the query text; the finally block
		// swaps it back using the same string, so cond must not change between the two.
		WorkflowIT.update("UPDATE QRYDEF SET QRYCNT = REPLACE(QRYCNT, ' ORDER BY', ?) WHERE QRYID = '0205'", cond);
		// The new input is number 2, not required and with PROPARA 0; run sends it as
		// paramOfInDefs[1].
		WorkflowIT.update("INSERT INTO PARAIN (QRYID, PARANUM, PARANM, PARATP, HASCODE, ISNEED, PROPARA, ALLOWSELECTALL, ISHIDDEN)"
				+ " VALUES ('0205', 2, ?, '1', '0', '0', '0', '1', '0')", "not counted");
		try {
			Page page = run("0205", "account", "x");
			assertTrue(page.body, page.body.contains("<td>account</td>"));
		} finally {
			// The input row is removed first, and then the query text is restored.
			WorkflowIT.update("DELETE FROM PARAIN WHERE QRYID = '0205' AND PARANM = ?", "not counted");
			WorkflowIT.update("UPDATE QRYDEF SET QRYCNT = REPLACE(QRYCNT, ?, ' ORDER BY') WHERE QRYID = '0205'", cond);
		}
	}

	@Test
	public void exportsAreWrittenAndServed() throws Exception {
		run("0101", "account");
		// The export posts name no query; they act on the run of 0101 just before, in this
		// session.
		Page page = AppServer.post("/query/executeQuery.do", "getAllDataByFile", "data file");
		// Spaces become %20 because request puts the path into the URL unencoded.
		String file = link(page, "/e5s/pdf/[^\"]*").substring(4).replace(" ", "%20");
		Page served = AppServer.get(file);
		assertTrue(served.body, served.status == 200 && served.body.contains("CurrentInterestRate"));

		page = AppServer.post("/query/executeQuery.do", "XlsReport", "xls");
		// substring(9) drops /e5s/pdf/ and keeps the bare file name, which is used both for the
		// GET and for the path under target/pdf.
		file = link(page, "/e5s/pdf/[^\"]*\\.xls").substring(9);
		assertEquals(200, AppServer.get("/pdf/" + file.replace(" ", "%20")).status);
		// The workbook is read from target/pdf on disk, so the server must write its exports to
		// that folder under the working directory.
		Workbook book = Workbook.getWorkbook(new File("target/pdf/" + file));
		assertTrue(book.getSheet(0).findCell("CurrentInterestRate") != null);
		book.close();

		page = AppServer.post("/query/executeQuery.do", "MakeReport", "pdf");
		file = link(page, "/e5s/pdf/[^\"]*\\.pdf").substring(9);
		assertEquals(200, AppServer.get("/pdf/" + file.replace(" ", "%20")).status);
		PdfReader pdf = new PdfReader("target/pdf/" + file);
		assertTrue(new PdfTextExtractor(pdf).getTextFromPage(1).contains("CurrentInterestRate"));
		pdf.close();
	}

	@Test
	public void chartsAreDrawnAsLineBarAndPie() throws Exception {
		for (String qryId : new String[] { "0207", "0208", "0209" }) {
			Page page = run(qryId);
			String image = link(page, "/e5s/servlet/DisplayChart\\?filename=jfreechart[^\"]*").substring(4);
			assertTrue(page.body, page.body.contains("<map id="));
			Page png = AppServer.get(image);
			// A PNG starts with byte 0x89, which is not valid UTF-8, so request decodes it as
			// U+FFFD and the body begins with that character followed by PNG.
			assertTrue(qryId, png.status == 200 && png.body.startsWith("\ufffdPNG"));
		}
	}

	@Test
	public void buttonsRunTheirWorkflowOrOnlyForward() throws Exception {
		run("0201");
		// b__def only forwards: the definition page appears and nothing runs.
		Page page = AppServer.post("/query/executeQuery.do", "b__def", "definition");
		assertTrue(page.body, page.body.contains("<h3>query columns</h3>") && page.body.contains("name=\"query\""));

		// the workflow's form map as the page offers it
		Matcher field = Pattern.compile("name=\"(formHM\\(\\w+\\))\" value=\"([^\"]*)\"").matcher(run("0201").body);
		List<String> form = new ArrayList<String>(Arrays.asList("listParamOfOutValuesForm.select", "0", "b_run", "run"));
		while (field.find())
			form.addAll(Arrays.asList(field.group(1), field.group(2).replace("&#39;", "'")));
		// The 12 entries are the four fixed ones plus four formHM name/value pairs, so the page
		// must offer exactly four such fields.
		assertEquals(form.toString(), 12, form.size());
		// The workflow's effect is measured as the combined row count of TEST and TEMP_ZH1, which
		// must grow by two.
		int before = WorkflowIT.count("select count(*) from TEST") + WorkflowIT.count("select count(*) from TEMP_ZH1");
		page = AppServer.post("/query/executeQuery.do", form.toArray(new String[0]));
		assertTrue(page.body, page.body.contains("<h3>query columns</h3>"));
		assertEquals(before + 2, WorkflowIT.count("select count(*) from TEST") + WorkflowIT.count("select count(*) from TEMP_ZH1"));
		assertTrue(WorkflowIT.count("select count(*) from FR_TXLOG where ID = '00000000'") > 0);
	}

	@Test
	public void personalListIsUploadedAndDeleted() throws Exception {
		// Each line is one entry; for alpha\tfirst, only alpha fills the cell that is checked.
		upload("alpha\tfirst\nbeta\n", "input");
		Page page = run("0211");
		assertTrue(page.body, page.body.contains("<td>alpha</td>") && page.body.contains("<td>beta</td>"));
		// The delete button with an empty file clears the list, so the entries do not carry into
		// other runs of 0211.
		upload("", "delete");
		page = run("0211");
		assertFalse(page.body, page.body.contains("<td>alpha</td>"));
	}

	@Test
	public void personalListSkipsEmptyLines() throws Exception {
		upload("alpha\n\nbeta\n", "input");
		Page page = run("0211");
		assertTrue(page.body, page.body.contains("<td>alpha</td>") && page.body.contains("<td>beta</td>"));
		upload("", "delete");
	}

	/** Posts the personal list form of the query list (multipart) with the file and a button. */
	static void upload(String content, String button) throws Exception {
		String boundary = "----e5s" + System.nanoTime();
		// The URL is built by hand because AppServer.post sends only url-encoded forms;
		// AppServer.get() starts the server if needed.
		URL url = new URL("http://localhost:" + AppServer.get().getConfiguration().getHttpPort() + "/e5s/query/queryList.do");
		// HttpURLConnection uses the default CookieHandler that AppServer installs, so the upload
		// goes into the logged-on session.
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		// The parts are classId 02, a field named and valued by button, and the file as
		// personFile; each part ends with CRLF, and the closing boundary carries a trailing --.
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"classId\"\r\n\r\n02\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + button + "\"\r\n\r\n" + button + "\r\n"
				+ "--" + boundary + "\r\nContent-Disposition: form-data; name=\"personFile\"; filename=\"list.txt\"\r\n"
				+ "Content-Type: text/plain\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		// getResponseCode sends the request; the body is then opened and closed so the exchange
		// completes.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}

	// the rules the jobs rest on

	@Test
	public void markersAreReplacedByTheUserTodayAndTheQuotedInput() throws Exception {
		Page page = run("0210", "O'Neil");
		// today comes from the test JVM's clock and zone and must equal the date the query filled
		// in.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(page.body, page.body.contains("<td>1</td><td>" + today + "</td><td>O&#39;Neil</td>"));
	}

	@Test
	public void sumRowHoldsTotalAverageLargestSmallestAndQuotients() throws Exception {
		// the columns of query 0201: numbers 1 to 4 (times 1000 in the second column: totals of 1,000
		// and more carry separators), names query, number, column, type
		Page page = run("0206", "0201");
		// 1,000+2,000+3,000+4,000 gives the 10,000 cell with its separator, and 2.50 is the
		// average of 1 to 4.
		assertTrue(page.body, page.body.contains(
				"<tr><td>合计</td><td>10,000</td><td>21</td><td>2.50</td><td>4.0</td><td>1.0</td><td>47619.05</td><td>476.19</td></tr>"));
	}

	@Test
	public void aQueryWithEveryInputLeftOpenIsRefused() throws Exception {
		// The input % leaves 0204 with no condition, and such a run is refused.
		Page page = run("0204", "%");
		assertTrue(page.body, page.body.contains("不允许不输入任何条件"));
	}
}
