/*
 * Writes a pagination bar into the page from the counters held in the session attribute
 * "session_Param" (a PagerParam), then resets those counters. doStartTag writes the HTML built by
 * getNavigatorBar and skips the tag body. doEndTag then sets index, pageNo, total and pages to
 * zero but leaves pageSize unchanged. The counters are meant to be filled earlier on the page, as
 * ItemTag does in its doEndTag. The bar's links and controls set the pageNo and pageSize fields of
 * the enclosing form and submit it. Three boolean attributes switch the page-size box, the totals
 * text and the jump list on or off.
 */
package cn.com.norsaren.xmdswz.utility.taglib.pager;

import java.io.IOException;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class NavigatorTag extends TagSupport {

	/**
	 * This is the platform line separator. It only spaces the generated markup and adds no visible
	 * break in HTML.
	 */
	private static String EOL = System.getProperty("line.separator");

	private boolean showPageSize = true;

	public boolean isShowPageSize() {
		return showPageSize;
	}

	public void setShowPageSize(boolean showPageSize) {
		this.showPageSize = showPageSize;
	}

	private boolean showTotalInfo = true;

	public boolean isShowTotalInfo() {
		return showTotalInfo;
	}

	public void setShowTotalInfo(boolean showTotalInfo) {
		this.showTotalInfo = showTotalInfo;
	}

	private boolean showJumpList = true;

	public boolean isShowJumpList() {
		return showJumpList;
	}

	public void setShowJumpList(boolean jumpList) {
		this.showJumpList = jumpList;
	}

	public int doStartTag() throws JspException {
		try {
			String bar = getNavigatorBar();
			pageContext.getOut().write(bar);
		} catch (IOException ioe) {
			// Only the message of the IOException is kept; the original exception is not chained
			// as the cause.
			throw new JspException(ioe.getMessage());
		}
		return (SKIP_BODY);
	}

	public int doEndTag() throws JspException {
		// The attribute exists at this point because getNavigatorBar, run from doStartTag, creates
		// it when it is missing.
		HttpSession session = pageContext.getSession();
		((PagerParam) session.getAttribute("session_Param")).setIndex(0);
		((PagerParam) session.getAttribute("session_Param")).setPageNo(0);
		((PagerParam) session.getAttribute("session_Param")).setTotal(0);
		((PagerParam) session.getAttribute("session_Param")).setPages(0);
		return (EVAL_PAGE);
	}

	private String getNavigatorBar() {

		HttpSession session = pageContext.getSession();
		// as in ItemTag: a page without its own pager parameter gets one with the default page size
		if (session.getAttribute("session_Param") == null) {
			session.setAttribute("session_Param", new PagerParam());
		}
		// The counters are turned into strings for the markup, then parsed back to int wherever
		// they are compared or incremented.
		String pageNo = String.valueOf(((PagerParam) session
				.getAttribute("session_Param")).getPageNo());
		String pages = String.valueOf(((PagerParam) session
				.getAttribute("session_Param")).getPages());
		String total = String.valueOf(((PagerParam) session
				.getAttribute("session_Param")).getTotal());
		String pageSize = String.valueOf(((PagerParam) session
				.getAttribute("session_Param")).getPageSize());

		// Editing the page-size box resets pageNo to 1, copies the new size into the form's
		// pageSize field and submits the form. The form must therefore have fields named pageNo
		// and pageSize. maxlength limits the size to two digits.
		StringBuffer pageSizeInput = new StringBuffer(
				"每页<input type='text' name='rowsPerPage' size='2' maxlength='2' value='")
				.append(pageSize)
				.append("' onChange=\"getParentForm(this).pageNo.value='1';getParentForm(this).pageSize.value=this.value;getParentForm(this).submit();\">记录");
		StringBuffer totalInfo = new StringBuffer("共<font color=red>[").append(
				pages).append("]</font>页/<font color=red>[").append(total)
				.append("]</font>条记录");

		StringBuffer firstText = new StringBuffer("");
		StringBuffer prevText = new StringBuffer("");
		StringBuffer nextText = new StringBuffer("");
		StringBuffer lastText = new StringBuffer("");
		// On page 0 or 1, "first" and "prev" are plain text instead of links. Page 0 is the value
		// left after a reset in doEndTag.
		if (Integer.parseInt(pageNo) <= 1) {

			firstText.append("[首页]");
			prevText.append("[上页]");
		} else {
			firstText
					.append(
							"[<a href='first' onClick=\"javascript: getParentForm(this).pageNo.value='1';getParentForm(this).submit();return false;\">")
					.append("首页</a>]");
			prevText
					.append(
							"[<a href='prev' onClick=\"javascript:getParentForm(this).pageNo.value='")
					.append(Integer.parseInt(pageNo) - 1).append(
							"';getParentForm(this).submit();return false;\">")
					.append("上页</a>]");
		}
		// For example, pageNo 3 with pages 3, or pageNo 0 with pages 0 for an empty list, makes
		// "next" and "last" plain text. So an empty list shows all four labels without links.
		if (Integer.parseInt(pageNo) >= Integer.parseInt(pages)) {

			nextText.append("[下页]");
			lastText.append("[末页]");
		} else {
			nextText
					.append(
							"[<a href='next' onClick=\"javascript:getParentForm(this).pageNo.value='")
					.append(Integer.parseInt(pageNo) + 1).append(
							"';getParentForm(this).submit();return false;\">")
					.append("下页</a>]");
			lastText
					.append(
							"[<a href='last' onClick=\"javascript:getParentForm(this).pageNo.value='")
					.append(pages).append(
							"';getParentForm(this).submit();return false;\">")
					.append("末页</a>]");
		}

		StringBuffer selText = new StringBuffer("");
		selText
				.append("转到第<select onchange=\"javascript:getParentForm(this).pageNo.value= this.value;getParentForm(this).submit();return false;\">");
		// When pages is 0, the loop adds no options and the jump list is empty.
		for (int i = 1; i <= Integer.parseInt(pages); i++) {
			selText.append("<option value='").append(i).append("'");
			selText.append(i == Integer.parseInt(pageNo) ? " selected" : "");
			selText.append(">").append(i).append("</option>");
		}
		selText.append("</select>页\n");

		StringBuffer bar = new StringBuffer("|");
		if (isShowPageSize())
			bar.append(pageSizeInput).append(" | ").append(EOL);
		if (isShowTotalInfo())
			bar.append(totalInfo).append(" | ").append(EOL);
		bar.append(firstText).append(EOL);
		bar.append(prevText).append(EOL);
		bar.append(nextText).append(EOL);
		bar.append(lastText).append(EOL);
		bar.append(" | ").append(EOL);

		if (isShowJumpList())
			bar.append(selText).append(" | ").append(EOL);

		// getParentForm walks up parentNode until it reaches a FORM. If it reaches BODY first, it
		// returns the element it started from. After 500 steps it returns the current ancestor.
		// The script is emitted every time a bar is rendered.
		bar
				.append(
						"<script language=\"JavaScript\" type=\"text/javascript\">\n")
				.append("function getParentForm(Obj) {\n")
				.append("  var objForm = Obj;\n").append("  var count = 0;\n")
				.append("  while(true) {\n").append("    count++; \n").append(
						"    if(count>500) return objForm; \n").append(
						"    var objForm = objForm.parentNode;\n").append(
						"    if(objForm.tagName.toUpperCase()==\"FORM\") return objForm;\n")
				.append(
						"    if(objForm.tagName.toUpperCase()==\"BODY\") return Obj;\n")
				.append("  }\n").append("  return objForm;\n").append("}\n")
				.append("</script>\n");

		return bar.toString();

	}
}
