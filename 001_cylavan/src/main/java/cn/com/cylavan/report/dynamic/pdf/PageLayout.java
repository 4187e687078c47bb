/*
 * Holds the settings for one report page: page size, the title, condition, body and footer areas,
 * which footer items to show, and report content such as title text, operator, query condition,
 * columns and a statistic flag. LayoutManager fills the page, title, body and footer values from
 * layout.xml. The condition area, text fields, columns and statFlag change only through their
 * setters. setColumns sorts the given list in place before keeping it, so getColumns returns
 * columns in the order set by that sort.
 */
package cn.com.cylavan.report.dynamic.pdf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PageLayout {
	/**
	 * Page-type codes. LayoutManager.getPageType maps "a1" to "a9" and "b1" to "b5" onto these,
	 * and nothing there yields A0 or B0. LayoutManager uses the chosen code both as pageType and
	 * as its map key.
	 */
	public static final int A0 = 3;
	public static final int A1 = 4;
	public static final int A2 = 5;
	public static final int A3 = 6;
	public static final int A4 = 7;
	public static final int A5 = 8;
	public static final int A6 = 9;
	public static final int A7 = 10;
	public static final int A8 = 11;
	public static final int A9 = 12;
	public static final int B0 = 13;
	public static final int B1 = 14;
	public static final int B2 = 15;
	public static final int B3 = 16;
	public static final int B4 = 17;
	public static final int B5 = 18;
	/**
	 * Values meant for statFlag, with SUM as the default; no code here checks that statFlag holds
	 * one of them.
	 */
	public final static String SUM = "sum";
	public final static String AVG = "avg";
	public final static String MIN = "min";
	public final static String MAX = "max";
	private String titleText;
	private String condiText;
	private String operator;
	/**
	 * Stays null until setColumns is called, and isEmpty tests exactly this.
	 */
	private List columns = null;
	/**
	 * Defaults to A4, the same code LayoutManager falls back to for an unknown type attribute.
	 */
	private int pageType = A4;
	private int pageWidth = 0;
	private int pageHeight = 0;
	private int titleX = 0;
	private int titleY = 0;
	private int titleWidth = 0;
	/**
	 * Backs getTitleHeight and setTitleHeight, and is printed by toString.
	 */
	private int titieHeight = 0;
	/**
	 * LayoutManager never sets the condi* area, so it stays 0 unless a caller sets it.
	 */
	private int condiX = 0;
	private int condiY = 0;
	private int condiWidth = 0;
	private int condiHeight = 0;
	private int bodyStartX = 0;
	private int bodyEndX = 0;
	private int bodyStartY = 0;
	private int bodyEndY = 0;
	private int bodyRowCount = 0;
	private int footerX = 0;
	private int footerY = 0;
	private int footerWidth = 0;
	private int footerHeight = 0;
	/**
	 * All three default to true. LayoutManager overwrites them whenever a footer element is
	 * present, setting false for any text other than "true".
	 */
	private boolean showOperator = true;
	private boolean showPageNo = true;
	private boolean showPrintDate = true;
	private String statFlag = SUM;
	/**
	 * Free text that toString does not print and no other member here reads.
	 */
	private String queryCondition; //查询条件

	/**
	 * Sets the three text fields to "", so getTitleText, getCondiText and getOperator return ""
	 * until set, while getQueryCondition returns null.
	 */
	public PageLayout() {
		titleText = "";
		condiText = "";
		operator = "";
	}
	public int getBodyEndX() {
		return bodyEndX;
	}
	public int getBodyEndY() {
		return bodyEndY;
	}
	public int getBodyRowCount() {
		return bodyRowCount;
	}
	public int getBodyStartX() {
		return bodyStartX;
	}
	public int getBodyStartY() {
		return bodyStartY;
	}
	/**
	 * Returns the stored list itself, and changes a caller makes to it are not re-sorted.
	 */
	public List getColumns() {
		return columns;
	}
	public int getFooterHeight() {
		return footerHeight;
	}
	public int getFooterWidth() {
		return footerWidth;
	}
	public int getFooterX() {
		return footerX;
	}
	public int getFooterY() {
		return footerY;
	}
	public String getOperator() {
		return operator;
	}
	public int getPageHeight() {
		return pageHeight;
	}
	public int getPageType() {
		return pageType;
	}
	public int getPageWidth() {
		return pageWidth;
	}
	public boolean getShowOperator() {
		return showOperator;
	}
	public boolean getShowPageNo() {
		return showPageNo;
	}
	public boolean getShowPrintDate() {
		return showPrintDate;
	}
	public String getStatFlag() {
		return statFlag;
	}
	public int getTitleHeight() {
		return titieHeight;
	}
	public String getTitleText() {
		return titleText;
	}

	public int getTitleWidth() {
		return titleWidth;
	}
	public int getTitleX() {
		return titleX;
	}
	public int getTitleY() {
		return titleY;
	}
	/**
	 * True only when setColumns was never called; after setColumns(new ArrayList()) it returns
	 * false although no columns exist.
	 */
	public boolean isEmpty() {
		if (columns == null) {
			return true;
		}
		return false;
	}

	public String getQueryCondition() {
		return queryCondition;
	}
	public void setQueryCondition(String queryCondition) {
		this.queryCondition = queryCondition;
	}

	public void setBodyEndX(int bodyEndX) {
		this.bodyEndX = bodyEndX;
	}
	public void setBodyEndY(int bodyEndY) {
		this.bodyEndY = bodyEndY;
	}
	public void setBodyRowCount(int bodyRowCount) {
		this.bodyRowCount = bodyRowCount;
	}
	public void setBodyStartX(int bodyStartX) {
		this.bodyStartX = bodyStartX;
	}
	public void setBodyStartY(int bodyStartY) {
		this.bodyStartY = bodyStartY;
	}
	/**
	 * The list is sorted in place and that same object is kept, so the caller's ArrayList is
	 * reordered too; a null argument throws NullPointerException at toArray.
	 */
	public void setColumns(ArrayList columns) {
		this.columns = toSort(columns);
	}

	public void setFooterHeight(int footerHeight) {
		this.footerHeight = footerHeight;
	}
	public void setFooterWidth(int footerWidth) {
		this.footerWidth = footerWidth;
	}
	public void setFooterX(int footerX) {
		this.footerX = footerX;
	}
	public void setFooterY(int footerY) {
		this.footerY = footerY;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public void setPageHeight(int pageHeight) {
		this.pageHeight = pageHeight;
	}
	public void setPageType(int pageType) {
		this.pageType = pageType;
	}
	public void setPageWidth(int pageWidth) {
		this.pageWidth = pageWidth;
	}
	public void setShowOperator(boolean showOperator) {
		this.showOperator = showOperator;
	}
	public void setShowPageNo(boolean showPageNo) {
		this.showPageNo = showPageNo;
	}
	public void setShowPrintDate(boolean showPrintDate) {
		this.showPrintDate = showPrintDate;
	}
	public void setStatFlag(String statFlag) {
		this.statFlag = statFlag;
	}
	public void setTitleHeight(int titieHeight) {
		this.titieHeight = titieHeight;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
	public void setTitleWidth(int titleWidth) {
		this.titleWidth = titleWidth;
	}
	public void setTitleX(int titleX) {
		this.titleX = titleX;
	}
	public void setTitleY(int titleY) {
		this.titleY = titleY;
	}
	/*
	 *  排序方法：按自然顺序就地排序并返回同一列表
	 */
	private ArrayList toSort(ArrayList aList) {
		// Arrays.sort needs mutually Comparable elements or throws ClassCastException. For
		// ReportColumn elements with showOrder 3, 1, 2, the list becomes 1, 2, 3. Equal showOrder
		// values keep their prior order because this object sort is stable.
		Object[] tmp = aList.toArray();
		Arrays.sort(tmp);
		// Refilling the same list, rather than building a new one, is what makes the sort visible
		// to whoever passed it in.
		aList.clear();
		for (int i = 0; i < tmp.length; i++) {
			aList.add(tmp[i]);
		}
		return aList;
	}
	/**
	 * Writes one "label:= value" line per layout field, condition area included; operator,
	 * columns, statFlag and queryCondition are left out.
	 */
	public String toString() {
		StringBuffer sRet = new StringBuffer();
		sRet.append(new StringBuffer("Title Text:= ").append(titleText).append(
			"\n").
					toString());
		sRet.append(new StringBuffer("Condi Text:= ").append(condiText).append(
			"\n").
					toString());
		sRet.append(new StringBuffer("Page Type:= ").append(pageType).append(
			"\n").
					toString());
		sRet.append(new StringBuffer("Page Width:= ").append(pageWidth).append(
			"\n").
					toString());
		sRet.append(new StringBuffer("Page height:= ").append(pageHeight).append(
			"\n").
					toString());
		sRet.append(new StringBuffer("Title X:= ").append(titleX).append("\n").
					toString());
		sRet.append(new StringBuffer("Title Y:= ").append(titleY).append("\n").
					toString());
		sRet.append(new StringBuffer("Title Width:= ").append(titleWidth).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Tithl Height:= ").append(titieHeight).
					append(
			"\n").toString());
		sRet.append(new StringBuffer("Condi X:= ").append(condiX).append("\n").
					toString());
		sRet.append(new StringBuffer("Condi Y:= ").append(condiY).append("\n").
					toString());
		sRet.append(new StringBuffer("Condi Width:= ").append(condiWidth).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Condi Height:= ").append(condiHeight).
					append("\n").toString());
		sRet.append(new StringBuffer("Body Start X:= ").append(bodyStartX).
					append(
			"\n").toString());
		sRet.append(new StringBuffer("Body End X:=").append(bodyEndX).append("\n").
					toString());
		sRet.append(new StringBuffer("Body Start Y:=").append(bodyStartY).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Body End Y:=").append(bodyEndY).append("\n").
					toString());
		sRet.append(new StringBuffer("Body Row Count:=").append(bodyRowCount).
					append("\n").toString());
		sRet.append(new StringBuffer("Footer X:= ").append(footerX).append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Y:=").append(footerY).append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Width:= ").append(footerWidth).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Height:= ").append(footerHeight).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Show Operator:= ").append(showOperator).
					append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Show No:= ").append(showPageNo).append("\n").
					toString());
		sRet.append(new StringBuffer("Footer Show Date:= ").append(showPrintDate).
					append("\n").toString());
		return sRet.toString();
	}
    /**
     * Accessors for the condition area; only callers of these setters give it non-zero values.
     */
    public int getCondiHeight() {
        return condiHeight;
    }
    public void setCondiHeight(int condiHeight) {
        this.condiHeight = condiHeight;
    }
    public String getCondiText() {
        return condiText;
    }
    public void setCondiText(String condiText) {
        this.condiText = condiText;
    }
    public int getCondiWidth() {
        return condiWidth;
    }
    public void setCondiWidth(int condiWidth) {
        this.condiWidth = condiWidth;
    }
    public int getCondiX() {
        return condiX;
    }
    public void setCondiX(int condiX) {
        this.condiX = condiX;
    }
    public int getCondiY() {
        return condiY;
    }
    public void setCondiY(int condiY) {
        this.condiY = condiY;
    }
}
