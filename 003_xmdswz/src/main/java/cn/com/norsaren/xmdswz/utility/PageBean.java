/*
 * Splits an in-memory list into fixed-size pages and keeps the paging state for a web page. That
 * state covers row and page counts, the current page, the start and end row, the next and previous
 * flags, and the page numbers used in links. Each getPage call reruns initBean from the list's
 * current size, clamps the requested page, sets the flags and link targets, and then lets
 * getSubData copy that page's rows out. getTextNavBar renders links from that state, so it must
 * follow getPage. The list must be set before getPage or initBean reads its size.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.cylavan.frame.commons.dao.ValueObject;

import java.io.Serializable;
import java.util.ArrayList;

public class PageBean implements Serializable {
	int currentPage = 1; // 当前页数--默认1

	public int totalPages = 0; // 所有数据页数

	int pageRecorders = 10; // 每页记录数目

	int totalRows = 0; // 所有数据总数

	int pageStartRow = 0; // 所要取的数据的开始行数

	int pageEndRow = 0; // 所要取的数据的末尾数据的行数

	boolean hasNextPage = false; // 是否有下一页

	boolean hasPreviousPage = false; // 是否有前一页
	
	//第一页，最后一页，前一页，下一页
	private int firstPage = 1;//第一页
	/**
	 * firstPage, prevPage, nextPage and lastPage are reassigned only when the matching flag is
	 * true, so they can keep values from an earlier call. The navigation bar shows them only under
	 * those same flags.
	 */
	private int prevPage = 1;//前一页
	private int nextPage = 1;//下一页
	private int lastPage = 1;//最后一页
	
	private String url;
	private String textNavBar;

	ArrayList arrayList;// 所有数据放在着一次数组着

	public PageBean() {

	}

    public PageBean(ArrayList arrayList) { // 数据列表作为参数传递给构造函数
    	this.arrayList = arrayList;//通过参数获得所有数据
    }

    public void initBean(){
    	totalRows = arrayList.size(); // 总行数

		hasPreviousPage = false; // 没有前一页

		currentPage = 1;

		// Ceiling division: 25 rows at 10 per page gives a remainder of 5, so 25 / 10 + 1 = 3
		// pages. 20 rows gives exactly 2 pages, and 0 rows gives 0 pages.
		if ((totalRows % pageRecorders) == 0) {
			totalPages = (totalRows / pageRecorders);
		} else {
			totalPages = (totalRows / pageRecorders) + 1;
		}

		if (currentPage >= totalPages) {
			hasNextPage = false;
		} else {
			hasNextPage = true;
		}

		if (totalRows < pageRecorders) {
			pageStartRow = 0;
			pageEndRow = totalRows;
		} else // 还是默认值，采取默认值处理，先判断是否够一页
		{
			pageStartRow = 0;
			pageEndRow = pageRecorders;
		}
    }
    
    
    public ArrayList getPage(Object pageNum){
    	int pgNum=1;  	
    	// A String is parsed; a blank string counts as page 1 and a non-numeric one throws
    	// NumberFormatException. Integer, Float and Double are truncated to int. Null or any other
    	// type leaves the page at 1.
    	if(pageNum instanceof String){
    		if(pageNum==null ||"".equals(((String)pageNum).trim()))
    			pageNum="1";
    		pgNum=Integer.parseInt((String)pageNum);
    	}
    	else if(pageNum instanceof Integer){
    		pgNum=((Integer)pageNum).intValue();
    	}
    	else if(pageNum instanceof Float){
    		pgNum=((Float)pageNum).intValue();
    	}
    	else if(pageNum instanceof Double){
    		pgNum=((Double)pageNum).intValue();
    	}
    		
    	return getPage(pgNum);
    }
    
    
    public ArrayList getPage(int pageNum) { 
    	
    	// initBean runs first so that a changed list or page size is picked up, and it resets
    	// currentPage before the clamp below.
    	this.initBean(); 		
		if (pageNum < 1) {
			currentPage = 1;
		} else if (pageNum >= totalPages) // 如果当前页比总页数要大，则将其值设为总页数
		{
			// A request at or past the last page lands on totalPages. With an empty list
			// totalPages is 0, so any request of 1 or more sets currentPage to 0.
			currentPage = totalPages;
		} else {
			currentPage = pageNum; // 否则我们认为他就是要找的页数
		}
    	
    	if(currentPage >= totalPages){
			hasNextPage = false;
		}
		else hasNextPage = true;


		if ((currentPage - 1) > 0) {
			hasPreviousPage = true;
		} else {
			hasPreviousPage = false;
		}
    	
		//设置跳转的页数
		if(hasNextPage)
		{ 
			nextPage = currentPage + 1 ;
			lastPage = totalPages;
		}
		if(hasPreviousPage)
		{
			firstPage = 1;
			prevPage = currentPage - 1;
		}
				
		
		ArrayList subDataList = getSubData(); // 里面自动推算 开始结束行，当前页数
		description();
		return subDataList;
	}

	/**
	 * Derives the half-open row range [pageStartRow, pageEndRow) from currentPage and copies those
	 * rows into a new list. Example with 25 rows at 10 per page: page 2 gives 20 < 25, so rows 10
	 * to 19. Page 3 gives 30 >= 25, so the else branch takes rows 20 to 24.
	 */
	public ArrayList getSubData() {
		//分页计算
		if ((currentPage * pageRecorders) < totalRows) {
			pageEndRow = currentPage * pageRecorders;
			pageStartRow = pageEndRow - pageRecorders;
		} else {
			pageEndRow = totalRows;
			pageStartRow = pageRecorders * (totalPages - 1);
		}
	    
		ArrayList resultList = new ArrayList(); // 存储结果
		
		// On an empty list the start can go negative, 10 * (0 - 1) = -10, and this size check
		// keeps the list from being indexed in that case.
		if(arrayList.size()>0){
			for (int i = (pageStartRow); i < pageEndRow; i++) {
				resultList.add(arrayList.get(i));//从所有数据中取出相应位置的值，加入结果中
			}
		}
		
		return resultList;
	}

	/**
	 * 返回分页导航栏字符串，链接地址为url加上page=页数
	 * @return 分页导航栏字符串
	 */
	public String getTextNavBar() {
		// url is normalised and stored back. "list.do" becomes "list.do?" and "list.do?a=1"
		// becomes "list.do?a=1&", so "page=" can be appended directly and a later call adds
		// nothing more.
		if(url==null)url = "";
		if(url.indexOf("?") < 0)
			url = url + "?";
		else if(!url.endsWith("?") && !url.endsWith("&"))
			url = url + "&";
		//开始构造分页字符串
		StringBuffer navStr = new StringBuffer("");
		//第一页的时候
		if(hasPreviousPage)
		{
			navStr.append("[<a href=\"").append(url).append("page=").append(firstPage).append("\">第一页</a>]");
		}
		else navStr.append("[第一页]");
		//第一页的时候
		if(hasPreviousPage)
		{
			navStr.append("[<a href=\"").append(url).append("page=").append(prevPage).append("\">上一页</a>]");
		}
		else navStr.append("[上一页]");
		//最后一页的时候
		if(hasNextPage)
		{
			navStr.append("[<a href=\"").append(url).append("page=").append(nextPage).append("\">下一页</a>]");
		}
		else navStr.append("[下一页]");
		//最后一页的时候
		if(hasNextPage)
		{
			navStr.append("[<a href=\"").append(url).append("page=").append(lastPage).append("\">最后页</a>]");
		}
		else navStr.append("[最后页]");
		textNavBar = navStr.toString();
		return textNavBar;
	}
	
	public void description() {
		StringBuffer des = new StringBuffer();

		des.append("共有数据数:").append(getTotalRows()).append(
				"共有页数: ").append(getTotalPages()).append("当前页数为:").append(
				this.getCurrentPage()).append(" 是否有前一页: ").append(
				isHasPreviousPage()).append(" 是否有下一页:").append(isHasNextPage())
				.append(" 开始行数:").append(this.getPageStartRow()).append(" 终止行数:")
				.append(this.getPageEndRow());

	}

	/**
	 * Steps back one page, never below 1, recomputes both flags and returns that page's rows
	 * through getBooks. It relies on totalPages and the list from an earlier getPage or initBean.
	 */
	public ValueObject[] getPreviouspage() {
		currentPage--;
		if(currentPage==0)currentPage=1;
		if (currentPage >= totalPages) {
			hasNextPage = false;
		} else {
			hasNextPage = true;
		}

		if ((currentPage - 1) > 0) {
			hasPreviousPage = true;
		} else {
			hasPreviousPage = false;
		}

		ValueObject[] books = getBooks();

		this.description();

		return books;

	}

	/**
	 * Uses the same row range as getSubData but returns an array, casts every element to
	 * ValueObject, and prints the range to standard output.
	 */
	public ValueObject[] getBooks() {

		System.out.println("pageBean.getBooks（）开始执行；");

		if ((currentPage * pageRecorders) < totalRows) {
			pageEndRow = currentPage * pageRecorders;
			pageStartRow = pageEndRow - pageRecorders;
		} else {
			pageEndRow = totalRows;
			pageStartRow = pageRecorders * (totalPages - 1);
		}

		ValueObject[] books = new ValueObject[pageEndRow - pageStartRow];

		System.out.println("pageStartRow=" + pageStartRow);
		System.out.println("pageEndRow=" + pageEndRow);
		int j = 0;
		for (int i = (pageStartRow); i < pageEndRow; i++) {
			ValueObject book = (ValueObject) arrayList.get(i);
			books[j++] = book;
		}

		System.out.println("要显示的页面数据已经封装,具体信息如下：");

		this.description();

		return books;

	}

	public String toString(int temp) {
		String str = Integer.toString(temp);
		
		return	str;
	}

	
	public String getFirstPage() {
		return String.valueOf(firstPage);
	}

	public void setFirstPage(int firstPage) {
		this.firstPage = firstPage;
	}
	
	public void setPrevPage(int prevPage) {
		this.prevPage = prevPage;
	}
	
	public String getPrevPage() {
		return String.valueOf(prevPage);
	}
	
	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
	
	public String getNextPage() {
		return String.valueOf(nextPage);
	}
	
	public void setLastPage(int lastPage) {
		this.lastPage = lastPage;
	}
	
	public String getLastPage() {
		return String.valueOf(lastPage);
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * Page numbers and totals are returned as String, while the setters take int.
	 */
	public String getCurrentPage() {
		return (String.valueOf(currentPage));
	}

	public int getPageRecorders() {
		return pageRecorders;
	}

	public void setPageRecorders(int pageRecorders) {
		this.pageRecorders = pageRecorders;
	}

	public int getPageEndRow() {
		return pageEndRow;
	}

	public int getPageStartRow() {
		return pageStartRow;
	}

	public String getTotalPages() {
		return (String.valueOf(totalPages));
	}

	public String getTotalRows() {
		return (String.valueOf(totalRows));
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public boolean isHasPreviousPage() {
		return hasPreviousPage;
	}

	public ArrayList getArrayList() {
		return arrayList;
	}

	public void setHasPreviousPage(boolean hasPreviousPage) {
		this.hasPreviousPage = hasPreviousPage;
	}

	public void setArrayList(ArrayList arrayList) {
		this.arrayList = arrayList;
	}

	public void setPageEndRow(int pageEndRow) {
		this.pageEndRow = pageEndRow;
	}

	public void setPageStartRow(int pageStartRow) {
		this.pageStartRow = pageStartRow;
	}
	
	
	/**
	 *分页参数地址--即页面中的form表单的action属性值 
	 */
	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return url;
	}
}
