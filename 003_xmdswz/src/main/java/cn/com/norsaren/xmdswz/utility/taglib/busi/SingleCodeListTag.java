/*
 * Builds the options of an HTML select from a cached code table named by codeName, and can also
 * write the same sorted and filtered rows as a JavaScript array. renderSelectStartElement appends
 * the output of prepareOptions to the base class's opening markup. prepareOptions gets the table
 * from getCodeTable, which throws JspException when codeName is empty or not in the cache, and
 * passes it to renderOptions. renderOptions and renderCodeArray both sort by the DM column when
 * sortOrder is set, and both filter rows through willShow. release clears codeName and sortOrder
 * so a reused tag instance starts without them.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;
import cn.com.norsaren.xmdswz.system.cache.CodeTable;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 单一代码表列表Tag
 */
public class SingleCodeListTag extends BaseSelectTag {

	private Log log = LogFactory.getLog(SingleCodeListTag.class);

	protected String codeName = null;

	protected String sortOrder = null;

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public String getCodeName() {
		return codeName;
	}

	/**
	 * Sets the sortOrder, either "asc" or "desc".
	 * 如果需要按照指定的顺序输出，设置这个sortOrder（按DM排序）
	 * 
	 * @param sortOrder
	 *            normally asc or desc
	 */
	public void setSortOrder(String sortOrder) {
		// A null argument keeps the earlier value. Other values are upper-cased, so "asc" is
		// stored as "ASC" before it is passed to CodeTable.sort.
		if (sortOrder != null)
			this.sortOrder = sortOrder.toUpperCase();
	}

	public String getSortOrder() {
		return sortOrder;
	}

	/**
	 * We override this to clean up our member variables.
	 */
	@Override
	public void release() {
		// The base class resets its own state first, then this class clears its two attributes.
		super.release();
		codeName = null;
		sortOrder = null;
	}

	/**
	 * 构造select标签起始部分
	 * 
	 * @return java.lang.String
	 */
	protected String renderSelectStartElement() throws JspException {

		StringBuffer result = new StringBuffer();

		result.append(super.renderSelectStartElement());

		result.append(prepareOptions());

		return result.toString();

	}

	/**
	 * List entries are trimmed before comparison but the code is not, so " 01" never matches "01".
	 * A null code never matches.
	 */
	private boolean inList(String code, String[] list) {
		for (int ii = 0; ii < list.length; ii++) {
			if (list[ii].trim().equals(code))
				return true;
		}
		return false;
	}

	protected boolean willShow(String code) {
		// The inherited showValues list takes precedence: when it is set, hiddenValues is not
		// consulted. For example, with showValues {"01","02"} and hiddenValues {"01"}, "01" is
		// shown. When neither list is set, every code is shown.
		if (showValues != null) {
			if (!inList(code, showValues))
				return false;
		}

		else if (hiddenValues != null) {
			if (inList(code, hiddenValues))
				return false;
		}

		return true;
	}

	/**
	 * 
	 * @return java.lang.String
	 */
	protected String prepareOptions() throws JspException {
		CodeTable table = getCodeTable();
		return renderOptions(table);
	}

	/**
	 * 得到对应的代码表CodeTable，如果取不到回报例外
	 */
	protected CodeTable getCodeTable() throws JspException {
		if (this.codeName == null || this.codeName.equals(""))
			throw new JspException("Code name is null,can't create list");

		// 判断代码表是否存在
		if (!CachedTableMgr.getCache().isContain(codeName)) {
			throw new JspException("[" + this.codeName
					+ "] not exist in cached tables.");
		}
		CodeTable table = CachedTableMgr.getCache().getCodeTable(codeName);
		return table;
	}

	/**
	 * 构造select标签options,
	 * 
	 * @return java.lang.String
	 */
	protected String renderOptions(CodeTable table) throws JspException {

		StringBuffer result = new StringBuffer();
		if (table == null)
			throw new JspException("Cached table [" + codeName + "] in null.");

		// The sorted table returned by sort replaces the local variable. Both the filtering and
		// the option order below use this sorted table.
		if (sortOrder != null)
			table = table.sort("DM", sortOrder);

		if (blankOpt != null) {
			// The blank option is written first, with blankOpt[0] as its value and blankOpt[1] as
			// its text. It is never marked selected.
			result.append(prepareOption(blankOpt[0], blankOpt[1], ""));
		}

		String thisData = null;
		thisData = super.getThisData();
		// A non-empty thisData is copied into defaultID. When thisData is null or empty, the
		// inherited defaultID alone decides which option is selected.
		if (thisData != null && !thisData.equals("")) {
			setDefaultID(thisData);
		}
		for (int ii = 0; ii < table.size(); ii++) {
			String DM = table.getString(ii, "DM");
			// Rows without a DM produce no option.
			if (DM == null)
				continue;
			String DMZW_MC = table.getString(ii, "DMZW_MC");
			if (DMZW_MC == null)
				DMZW_MC = "";
			DMZW_MC = DMZW_MC.trim();
			String selected = "";
			// The name is trimmed before the code is added, so a code "01" gives the label "01-"
			// plus the trimmed name. Filtering and selection still compare only DM, never the
			// label.
			if (this.showCode)
				// 在显示代码的时候，显示为代码－明文
				DMZW_MC = DM + "-" + DMZW_MC;

			if (willShow(DM)) {
				if (DM.equals(thisData))
					selected = "selected";
				else if (DM.equals(defaultID))
					selected = "selected";

				result.append(prepareOption(DM, DMZW_MC, selected));
			}

		} // for

		return result.toString();

	}

	/**
	 * 在jsp中生成javascript的代码数组,代码数组中的字段已经过sort和filter
	 * 如果指定arrayName，生成的数组名为arrayName，否则为codeName
	 */
	protected String renderCodeArray(String arrayName) throws JspException {
		// A blank codeName returns an empty string instead of throwing. A codeName that is not in
		// the cache still throws through getCodeTable.
		if (this.codeName == null || this.codeName.trim().equals(""))
			return "";
		CodeTable table = getCodeTable();
		String colNames[] = table.getColNames();

		StringBuffer result = new StringBuffer();
		result
				.append("<script type=\"text/javascript\" language=\"javascript\">")
				.append(lineEnd);
		result.append("//字段名： ");
		for (int ii = 0; ii < colNames.length; ii++) {
			result.append(colNames[ii]);
			if (ii < colNames.length - 1)
				result.append(", ");
		}
		result.append(lineEnd);

		// The array takes arrayName when it is given and not empty; otherwise it takes codeName.
		if (arrayName != null && !arrayName.equals(""))
			result.append("var ").append(arrayName).append(" = new Array( ")
					.append(lineEnd);
		else
			result.append("var ").append(this.codeName).append(
					" = new Array( ").append(lineEnd);

		if (sortOrder != null)
			table = table.sort("DM", sortOrder);

		// 生成代码数组
		for (int ii = 0; ii < table.size(); ii++) {
			String DM = table.getString(ii, "DM");
			// Unlike renderOptions, rows with a null DM are not skipped here. Such a row passes
			// willShow when only hiddenValues is set. Each shown row becomes an inner array of all
			// getCols() columns in column order, with null cells written as empty strings.
			if (willShow(DM)) {
				int cols = table.getCols();

				result.append("new Array(");
				for (int jj = 0; jj < cols; jj++) {
					if (jj < cols - 1)
						result.append("\"").append(MakeDefaultSkssqTag.escapeJs(StringUtils.defaultString(table.getString(ii, jj))))
								.append("\", ");
					else
						result.append("\"").append(MakeDefaultSkssqTag.escapeJs(StringUtils.defaultString(table.getString(ii, jj))))
								.append("\"");
				}

				result.append("),");
				result.append(lineEnd);
			}

		}

		// 删除数组的最后一个元素的逗号
		if (result.charAt(result.length() - lineEnd.length() - 1) == ',')
			result.deleteCharAt(result.length() - lineEnd.length() - 1);

		// If every row is filtered out, the character checked just above is the space in "new
		// Array( ", so nothing is deleted and the result is an empty array.
		result.append("); ").append(lineEnd);
		result.append("</script>").append(lineEnd);

		return result.toString();
	}

}
