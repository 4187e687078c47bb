/*
 * Struts form that keeps a full row list, a Pagination that picks the visible window, and selected
 * row indexes as strings. setList rebuilds the pagination and clears selection, addToList only
 * updates the total, and getSelectedList maps the index strings back to rows of the full list.
 */
package cn.com.cylavan.struts.action;

import cn.com.cylavan.utility.Pagination;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForm;

/**
 * 分页列表：全部行、当前页和选中行。页面以复选框提交选中行在全部行中的下标(属性select)
 */
public class PaginationForm extends ActionForm {

	private ArrayList list = new ArrayList();

	private Pagination pagination = new Pagination();

	private String[] select = new String[0];

	/**
	 * 换一个列表，按默认每页行数回到第一页并清除选中
	 */
	public void setList(Collection list) {
		// The incoming collection is copied, so later changes to it do not reach the form; the
		// fresh Pagination also drops any custom page size.
		this.list = list == null ? new ArrayList() : new ArrayList(list);
		pagination = new Pagination();
		pagination.setTotal(this.list.size());
		reloadSelect();
	}

	/**
	 * 当前页的行
	 */
	public List getList() {
		// Copies the subList window, e.g. 23 rows, 10 per page, page 3 gives rows 20 to 22; edits
		// to the returned list do not touch the stored rows.
		return new ArrayList(list.subList(pagination.getBegin(), pagination.getEnd()));
	}

	public ArrayList getAllList() {
		return list;
	}

	public void addToList(Object item) {
		list.add(item);
		// Current page and selection stay as they are.
		pagination.setTotal(list.size());
	}

	/**
	 * 按请求中的翻页参数移动当前页，请求带pageCount时先改每页行数
	 */
	public void pagination(HttpServletRequest request) {
		String pageCount = request.getParameter("pageCount");
		if (pageCount != null)
			pagination.setPageCount(Integer.parseInt(pageCount));
		pagination.go(request.getParameter(Pagination.paginationActionTag));
	}

	public Pagination getPagination() {
		return pagination;
	}

	public String[] getSelect() {
		return select;
	}

	public void setSelect(String[] select) {
		this.select = select == null ? new String[0] : select;
	}

	/**
	 * 选中的行
	 */
	public ArrayList getSelectedList() {
		ArrayList selected = new ArrayList();
		for (int i = 0; i < select.length; i++) {
			// Out-of-range indexes are skipped, but text that is not an integer throws
			// NumberFormatException.
			int index = Integer.parseInt(select[i]);
			if (index >= 0 && index < list.size())
				selected.add(list.get(index));
		}
		return selected;
	}

	/**
	 * 清除选中
	 */
	public void reloadSelect() {
		select = new String[0];
	}

	public void selectAll() {
		select = new String[list.size()];
		for (int i = 0; i < select.length; i++)
			select[i] = Integer.toString(i);
	}

	public void unSelectAll() {
		reloadSelect();
	}
}
