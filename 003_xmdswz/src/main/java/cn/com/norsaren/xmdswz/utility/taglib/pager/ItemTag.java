package cn.com.norsaren.xmdswz.utility.taglib.pager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ItemTag extends BodyTagSupport {
	private int pageNo;

	private int pageSize;

	private int defaultPageSize = 20;

	/**
	 * The rows of the list counted so far; the count is kept in the session's PagerParam, which
	 * NavigatorTag resets after writing the bar.
	 */
	private int total = 0;

	HttpServletRequest request = null;

	HttpSession session = null;

	public ItemTag() {
		super();
	}

	private int nextRow = 0;

	public int getNextRow() {
		return nextRow;
	}

	public void setNextRow(int nextRow) {
		this.nextRow = nextRow;
	}

	public int doStartTag() throws JspException {
		return (process()) ? EVAL_BODY_INCLUDE : SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		PagerParam param = (PagerParam) session.getAttribute("session_Param");
		param.setTotal(total);
		param.setPageNo(pageNo);
		param.setPageSize(pageSize);
		param.setPages(pageSize > 0 ? (total + pageSize - 1) / pageSize : 0);
		return EVAL_PAGE;

	}

	private boolean process() {
		request = (HttpServletRequest) pageContext.getRequest();
		session = pageContext.getSession();
		// a page without its own pager parameter gets one with the default page size
		if (session.getAttribute("session_Param") == null) {
			session.setAttribute("session_Param", new PagerParam());
		}
		try {
			this.defaultPageSize = ((PagerParam) session.getAttribute("session_Param"))
					.getPageSize();
		} catch (Exception e) {
			// keep the default page size when the pager parameter cannot be read
		}
		ParamUtil.getParameter(request, "choice");
		pageSize = ParamUtil.getIntParameter(request, "pageSize",
				defaultPageSize);
		pageNo = ParamUtil.getIntParameter(request, "pageNo", 1);
		if (pageNo <= 0) {
			pageNo = 1;
		}
		// Every item is counted, shown or not, so total covers all rows rather than just the
		// current page.
		total = ((PagerParam) session.getAttribute("session_Param")).getTotal() + 1;
		if (doShow(this.nextRow)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Rows are 1-based: pageNo 2 with pageSize 20 shows rows 21 to 40. Row 0 is never shown.
	 */
	private boolean doShow(int currentRecord) {
		boolean flag = false;
		if (currentRecord > (pageNo - 1) * pageSize
				&& currentRecord <= pageNo * pageSize)
			flag = true;
		else
			flag = false;

		return flag;

	}

}
