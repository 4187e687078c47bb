/*
 * Tracks page size, 1-based current page, total rows and a show-all switch, and turns them into
 * begin and end indexes for slicing a list. go moves the page and then clamps it to 1..getPages();
 * setCurrent and setTotal do no clamping.
 */
package cn.com.cylavan.utility;

import java.io.Serializable;

/**
 * 分页状态：每页行数、当前页(从1起)、总行数
 */
public class Pagination implements Serializable {

	/**
	 * 翻页请求参数名，值为first、previous、next、last或页号
	 */
	public static final String paginationActionTag = "paginationAction";

	/**
	 * 默认每页行数
	 */
	public static final int defaultPageCount = 10;

	private int pageCount = defaultPageCount;

	private int current = 1;

	private int total = 0;

	/**
	 * 为true时一页显示全部行
	 */
	private boolean showAll = false;

	public Pagination() {
	}

	public Pagination(int pageCount) {
		this.pageCount = pageCount;
	}

	/**
	 * 总页数，至少为1
	 */
	public int getPages() {
		if (showAll)
			return 1;
		// Ceiling division, e.g. 23 rows at 10 per page gives (23+9)/10 = 3; zero rows still
		// report one page, and a page size of 0 throws ArithmeticException.
		int pages = (total + pageCount - 1) / pageCount;
		return pages < 1 ? 1 : pages;
	}

	/**
	 * 当前页第一行的下标(从0起)
	 */
	public int getBegin() {
		return showAll ? 0 : (current - 1) * pageCount;
	}

	/**
	 * 当前页最后一行之后的下标
	 */
	public int getEnd() {
		// Capped at total so the last page can be short, e.g. page 3 of 23 rows ends at 23, not
		// 30.
		return showAll ? total : Math.min(total, getBegin() + pageCount);
	}

	/**
	 * 按翻页请求移动当前页(无请求时不动)，越界时停在首页或末页
	 */
	public void go(String action) {
		if ("first".equals(action))
			current = 1;
		else if ("previous".equals(action))
			current--;
		else if ("next".equals(action))
			current++;
		else if ("last".equals(action))
			current = getPages();
		else if (action != null)
			current = Integer.parseInt(action.trim());
		// Clamping follows any move, so next on the last page stays put and a typed page 99
		// becomes the last page; non-numeric text throws NumberFormatException before this point.
		if (current > getPages())
			current = getPages();
		if (current < 1)
			current = 1;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setCountOfPage(int countOfPage) {
		setPageCount(countOfPage);
	}

	public boolean isShowAll() {
		return showAll;
	}

	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
