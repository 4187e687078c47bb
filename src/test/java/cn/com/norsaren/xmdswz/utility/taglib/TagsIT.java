/*
 * Checks the tag library's demo page one tag family at a time, cutting each tag's output out of
 * the page by the id of its wrapper element. Query parameters select demo cases such as a
 * registration notice, a filing window, arrears, paging and the visitor counter. The logon runs
 * once for the class, so all tests share one session; onlineAndVisitorCounts replaces that session
 * and logs on again.
 */
package cn.com.norsaren.xmdswz.utility.taglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;

/** The tag library's example page (xmdswz/tags.do, linked from the main page), one family of tags a test. */
public class TagsIT {

	@BeforeClass
	public static void logon() throws Exception {
		// The main page shown after the logon must link to the demo page.
		assertTrue(LogonIT.logon("admin", "admin").body.contains("/e5s/xmdswz/tags.do"));
	}

	/**
	 * Asserts status 200 with the body as the message, so a failing page shows its content.
	 */
	private static String tags(String query) throws Exception {
		AppServer.Page page = AppServer.get("/xmdswz/tags.do" + query);
		assertEquals(page.body, 200, page.status);
		return page.body;
	}

	/** The part of body from the first start on, up to the end that follows. */
	private static String part(String body, String start, String end) {
		// For example, part("<p id=\"a\">xy</p>", "<p id=\"a\">", "</p>") gives "xy". A missing
		// start fails the assertion, and a missing end makes substring throw.
		int from = body.indexOf(start);
		assertTrue(body, from >= 0);
		return body.substring(from + start.length(), body.indexOf(end, from + start.length()));
	}

	@Test
	public void formFieldsFormattedValuesAndTheErrorsOfAFailedButton() throws Exception {
		String body = tags("");
		// The required text field is followed by the red asterisk.
		assertTrue(body, part(body, "<td id=\"text\">", "</td>").matches(
				"<input type=\"text\" name=\"msg\" size=\"40\" datatype=\"string\" .*required=\"true\".*"
						+ "value=\"示例网站系统自定义标签演示.\"><font [^>]*>\\*</font>"));
		assertTrue(body, part(body, "<td id=\"textarea\">", "</td>").matches("<textarea name=\"name\" .*CJKCharset=\"true\" required=\"false\".*></textarea>"));
		// The write tags format a date and a number with two decimals.
		assertEquals("2008-08-08, 12.50", part(body, "<td id=\"write\">", "</td>"));
		assertEquals("", part(body, "<div id=\"errors\">", "</div>"));
		// Posting the demo button makes the action fail, and its error message then appears in the
		// errors div.
		body = AppServer.post("/xmdswz/tags.do", "b_demo", "x").body;
		assertTrue(body, part(body, "<div id=\"errors\">", "</div>").contains("读取消息路由配置出错"));
	}

	@Test
	public void codeListsFromTheCachedCodeTables() throws Exception {
		String body = tags("");
		// the tax items are those of the chosen tax kind; the items' script array holds them all
		String kind = part(body, "<td id=\"sz\">", "</td>");
		// The chosen kind 06 is selected, and its name follows the select as plain text.
		assertTrue(kind, kind.contains("<option value=\"06\" selected>个人所得税</option>"));
		assertTrue(kind, kind.contains("var relSelect") && kind.endsWith("</select>\n    个人所得税"));
		String item = part(body, "<td id=\"sm\">", "</td>");
		assertTrue(item, item.contains("<option value=\"070100\" selected>070100-工资薪金所得</option>"));
		// The item options hold only the chosen kind's items, so 080100 has no option.
		assertTrue(item, item.contains("070200-劳务报酬所得") && !item.contains("<option value=\"080100\""));
		// The script array holds every item with its kind as the third entry, for example 080100
		// under 07.
		assertTrue(item, item.contains("new Array(\"080100\", \"居民企业所得\", \"07\")") && !item.contains("relSelect ="));
		// sorted down by code after the blank option
		assertTrue(body, part(body, "<td id=\"bank\">", "</td>").matches("(?s)<select name=\"YSXM_DM\">\\s*"
				+ "<option value=\"\" >请选择</option>\\s*<option value=\"105\" >中国建设银行</option>\\s*"
				+ "<option value=\"104\" >中国银行</option>\\s*<option value=\"102\" >中国工商银行</option>\\s*</select>"));
		// the logged-on taxpayer's accounts, the main one chosen
		String account = part(body, "<td id=\"account\">", "</td>");
		// The option value joins the bank code and account number with a comma, and the main
		// account is preselected.
		assertTrue(account, account.contains("<option value=\"102,6222000000000001\" selected>中国工商银行-6222000000000001(主)</option>"));
		assertTrue(account, account.contains("中国银行-6222000000000002(一般)") && account.contains("中国建设银行-6222000000000003(自带)"));
		String array = part(body, "<div id=\"array\">", "</div>");
		// The array tag lists the banks ascending, 102 first, while the select above is
		// descending.
		assertTrue(array, array.matches("(?s)<script[^>]*>\\s*//字段名： DM, DMZW_MC\\s*var banks = new Array\\( \\s*new Array\\(\"102\", \"中国工商银行\"\\),"
				+ ".*new Array\\(\"105\", \"中国建设银行\"\\)\\s*\\); \\s*</script>\\s*"));
	}

	@Test
	public void noticesOfTheTaxpayer() throws Exception {
		// These parameters describe one registration request; its serial number 0001 appears in
		// the notice below.
		String body = tags("?jibendj.string(YWLX_DM)=01&jibendj.string(DJBLX_DM)=1&jibendj.string(WZ_XZQH_DM)=350100"
				+ "&jibendj.string(WZ_LSGX_DM)=1&jibendj.string(XH)=0001");
		// Inside the filing window, and with no arrears, these tags write nothing.
		assertEquals("", part(body, "<div id=\"sbrq\">", "</div>"));
		assertEquals("", part(body, "<div id=\"qs\">", "</div>"));
		// unread mails to the logon, newest first
		String mail = part(body, "<div id=\"mail\">", "</div>");
		// Index 0 links the newest unread mail.
		assertTrue(mail, mail.contains("您有2封未阅读的邮件") && mail.contains("mailId=M002&folderid=1&index=0'>(1)《政策通知》"));
		assertTrue(mail, mail.contains("(2)《申报期提醒》") && !mail.contains("已读") && !mail.contains("给纳税人"));
		assertEquals("query 0101: 按类别列出简单参数", part(body, "<p id=\"qry\">", "</p>"));
		assertEquals("税务登记受理通知书: <b>税务登记受理通知书</b><br>您的登记申请(流水号0001)已由示例市税务局第一分局受理。",
				part(body, "<p id=\"notice\">", "</p>"));
		// the default tax periods: last month for most, last year for the annual ones
		Calendar month = Calendar.getInstance();
		// Day 1 is set before going back a month, so 03-31 becomes 02-01 instead of being clamped
		// to 02-28 or 02-29.
		month.set(Calendar.DATE, 1);
		month.add(Calendar.MONTH, -1);
		String skssq = part(body, "<div id=\"skssq\">", "</div>");
		assertTrue(skssq, skssq.contains("var today = \"" + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime())));
		assertTrue(skssq, skssq.contains("var beginDay_other=\"" + new SimpleDateFormat("yyyy-MM-dd").format(month.getTime())));
		assertTrue(skssq, skssq.contains("var JA_SDS_SKSSQS=\"" + new SimpleDateFormat("yyyy-MM-dd").format(month.getTime())));
		// The annual periods cover the whole of last year.
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		assertTrue(skssq, skssq.contains("var GRSDS_SCJYCZCB_ND_SKSSQS=\"" + lastYear + "-01-01\"; ")
				&& skssq.contains("var GRSDS_SCJYCZCB_ND_SKSSQZ=\"" + lastYear + "-12-31\"; "));
		// no registration asked: no notice
		assertEquals(": ", part(tags(""), "<p id=\"notice\">", "</p>"));
	}

	@Test
	public void theDateWindowSendsBackOutsideItOrOnBadDataAndTaxesOwedAreTold() throws Exception {
		// Outside the window for 2000, the page alerts and goes back.
		assertTrue(part(tags("?sbrq=WZ_SBRQ_2000"), "<div id=\"sbrq\">", "</div>").matches(
				"(?s)<script[^>]*>\\s*alert\\('2000年的申报期已过'\\);\\s*history.back\\(-1\\);\\s*</script>\\s*"));
		String error = "alert('系统故障,请联系我们！');";
		assertTrue(part(tags("?sbrq=WZ_SBRQ_ERR"), "<div id=\"sbrq\">", "</div>").contains(error));
		// A broken window setting and an unknown name both give the same system-failure alert.
		assertTrue(part(tags("?sbrq=NONE"), "<div id=\"sbrq\">", "</div>").contains(error));
		// This taxpayer has arrears: it is alerted and sent to the arrears query.
		String qs = part(tags("?nsrsbh=3501000000000009"), "<div id=\"qs\">", "</div>");
		assertTrue(qs, qs.contains("alert('您有欠税，请先缴清');") && qs.contains("window.location='/qsgg/qsxxQuery.do"));
		// within the window again: nothing (the tag keeps no flag of the requests before)
		assertEquals("", part(tags(""), "<div id=\"sbrq\">", "</div>"));
	}

	/** Tag handlers are not pooled: the code lists show no value of an earlier request. */
	@Test
	public void codeListsShowNoValueOfAnEarlierRequest() throws Exception {
		// The first request selects values. The second changes the kind and clears the item, and
		// neither the old bank nor the old parent may come back.
		AppServer.post("/xmdswz/tags.do", "YSXM_DM", "105", "SZ_DM", "07", "SM_DM", "080100");
		String body = AppServer.post("/xmdswz/tags.do", "SZ_DM", "06", "SM_DM", "").body;
		assertFalse(body, part(body, "<td id=\"bank\">", "</td>").contains("selected"));
		String item = part(body, "<td id=\"sm\">", "</td>");
		assertFalse(item, item.contains("\"080100\" selected") || item.contains("parentDefaultValue=\"07\""));
	}

	@Test
	public void menuItemsTheUserMayUse() throws Exception {
		String body = tags("");
		// The cut ends at the links paragraph, so the tree div's own closing tag lies inside it.
		String tree = part(body, "<div id=\"tree\">", "<p id=\"links\">");
		assertTrue(tree, tree.contains("toggle('xmds_menu_admin.viewUser');\" /><img id=\"node_img_xmds_menu_admin.viewUser\" src=\"images/folderopen.gif\" alt=\"\">用户管理</div>"));
		// Menu links are written as absolute URLs with the host and port.
		assertTrue(tree, tree.matches("(?s).*<a href=\"http://localhost:\\d+/e5s/admin/createUser.do\">新建用户</a>.*"));
		// paused: no link, its message
		assertTrue(tree, tree.contains("<a href=\"#\" onclick=\"alert('删除用户暂停使用');\">删除用户</a>"));
		assertTrue(tree, tree.matches("(?s).*/e5s/admin/roleManage.do\" target=\"_blank\">角色管理</a>.*"));
		// not the user's, even if open to all (wz.public), nor invalid ones
		assertFalse(tree, tree.contains("公开服务") || tree.contains("纳税人专区") || tree.contains("旧功能"));
		String links = part(body, "<p id=\"links\">", "</p>");
		// Unlike the tree, the links show wz.public, and the link the user may not follow has no
		// href.
		assertTrue(links, links.matches("(?s)<a id=\"admin.viewUser\" href=\"http://[^\"]*/e5s/admin/userManage.do\">用户管理</a> "
				+ "<a id=\"wz.public\" href=\"http://[^\"]*/e5s/index.jsp\">公开服务</a>\\s*<a id=\"wz.nsr\">纳税人专区</a>"));
		String buttons = part(body, "<p id=\"buttons\">", "</p>");
		// The button the user may not use is disabled, with an empty location.
		assertTrue(buttons, buttons.matches("<input type=\"button\" id=\"admin.viewRole\" onClick=\"document.location='http://[^']*/e5s/admin/roleManage.do'; \" value=\"角色管理\" > "
				+ "<input type=\"button\" id=\"wz.nsr\" disabled onClick=\"document.location=''; \" value=\"纳税人专区\" >"));
		// The url tag prints this message for a resource the user may not access.
		assertEquals("没有权限访问该资源。", part(body, "<p id=\"url\">", "</p>"));
	}

	@Test
	public void pagedListsAndEmptyOnes() throws Exception {
		// A page size of 2 shows 06 and 07 on page 1, and 08 is left for page 2.
		String body = tags("?pageSize=2");
		String rows = part(body, "<table id=\"pager\">", "</table>");
		assertTrue(rows, rows.contains("(06)个人所得税") && rows.contains("(07)企业所得税") && !rows.contains("(08)"));
		String bar = part(body, "<div id=\"bar\">", "<script");
		// counted again on each request: three codes, two pages, on page 1 of 2
		assertTrue(bar, bar.contains("value='2'") && bar.contains("共<font color=red>[2]</font>页/<font color=red>[3]</font>条记录"));
		// On page 1 the first-page link is plain text, and next sets pageNo to 2 and submits.
		assertTrue(bar, bar.contains("[首页]") && bar.contains("pageNo.value='2';getParentForm(this).submit();return false;\">下页</a>]"));
		body = tags("?pageSize=2&pageNo=2");
		// On the last page, next is plain text and the first-page link is active.
		assertTrue(body, part(body, "<table id=\"pager\">", "</table>").matches("\\s*<tr><td>\\(08\\)营业税</td></tr>\\s*"));
		bar = part(body, "<div id=\"bar\">", "<script");
		assertTrue(bar, bar.contains("<font color=red>[3]</font>条记录") && bar.contains("[下页]") && bar.contains("首页</a>]"));
		// the codes with N1 like 2: one; with N1 like 9: none
		assertTrue(part(tags("?n1=2"), "<table id=\"pager\">", "</table>").matches("\\s*<tr><td>\\(08\\)营业税</td></tr>\\s*"));
		body = tags("?n1=9");
		// An empty result gives zero pages and records, an inactive next link and a page select
		// with no options.
		assertTrue(body, part(body, "<table id=\"pager\">", "</table>").trim().isEmpty());
		bar = part(body, "<div id=\"bar\">", "<script");
		assertTrue(bar, bar.contains("共<font color=red>[0]</font>页/<font color=red>[0]</font>条记录") && bar.contains("[下页]"));
		assertTrue(bar, bar.contains("<select onchange=\"javascript:getParentForm(this).pageNo.value= this.value;getParentForm(this).submit();return false;\"></select>"));
	}

	@Test
	public void codeTagsOverTheCodeTable() throws Exception {
		String body = tags("?n1=2");
		// With n1=2 the pager shows only 08, but the code tags read the whole table: 06 07 08.
		assertEquals("SZ_DM: 个人所得税,\n  个人所得税", part(body, "<p id=\"codeName\">", "</p>"));
		assertEquals("06 07 08 ", part(body, "<p id=\"codes\">", "</p>"));
		// The date tag rewrites the date in year, month and day form.
		assertEquals("2008-08-08: 2008年08月08日", part(body, "<p id=\"date\">", "</p>"));
	}

	/** Online users and visitors: each logon id once, seen within REFRESH_TIME; a visitor once a session. */
	@Test
	public void onlineAndVisitorCounts() throws Exception {
		String counter = part(tags(""), "<div id=\"counter\">", "</div>");
		assertTrue(counter, counter.matches("<font style=\"font-size:12\">当前在线办税1人 当前在线1人 本页在线1人 您是第\\d+位访问者 </font>"));
		String visitor = counter.replaceAll(".*您是第(\\d+)位.*", "$1");
		// counter=show renders the same counts, and counter=add renders nothing.
		assertEquals(counter, part(tags("?counter=show"), "<div id=\"counter\">", "</div>"));
		assertEquals("", part(tags("?counter=add"), "<div id=\"counter\">", "</div>"));
		// A new session logged on with the same id still counts one user online, while the visitor
		// number goes up by one.
		AppServer.newSession();
		logon();
		assertEquals(counter.replace("第" + visitor + "位", "第" + (Integer.parseInt(visitor) + 1) + "位"),
				part(tags(""), "<div id=\"counter\">", "</div>"));
	}
}
