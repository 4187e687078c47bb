/*
 * Carries one pager's state as bean properties: a row index, the current page number, rows per
 * page, the page count and the row total. Each setter stores its value as given; none is derived
 * from another here.
 */
package cn.com.norsaren.xmdswz.utility.taglib.pager;

import java.io.Serializable;

/**
 * 分页状态，放在session的"session_Param"中，供ItemTag与NavigatorTag共用
 */
public class PagerParam implements Serializable {
	private int index;

	private int pageNo;

	/**
	 * 20 rows per page until setPageSize is called.
	 */
	private int pageSize = 20;

	private int pages;

	private int total;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPages() {
		return pages;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
