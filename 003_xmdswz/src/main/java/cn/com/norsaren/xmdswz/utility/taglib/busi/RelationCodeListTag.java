package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;
import cn.com.norsaren.xmdswz.system.cache.CodeTable;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.taglib.util.TagResUtil;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>Provide relation codetable listbox display. 显示级联列表</p>
 */
public class RelationCodeListTag extends SingleCodeListTag {

    private static Log log = LogFactory.getLog(RelationCodeListTag.class);

    // Javascript name.
    protected static final String jsName = "/cn/com/norsaren/xmdswz/utility/taglib/resources/RelationListCtrl.js";

    // 父对象id，用于切换数据时获取数据。
    protected String parentObjID = null;

    /**
     * @return the parentObjID
     */
    public String getParentObjID() {
        return parentObjID;
    }

    /**
     * @param parentObjID the parentObjID to set
     */
    public void setParentObjID(String parentObjID) {
        this.parentObjID = parentObjID;
    }

    /**
     * @return the childObjID
     */
    public String getChildObjID() {
        return childObjID;
    }

    /**
     * @param childObjID the childObjID to set
     */
    public void setChildObjID(String childObjID) {
        this.childObjID = childObjID;
    }

    /**
     * @return the parentDefaultValue
     */
    public String getParentDefaultValue() {
        return parentDefaultValue;
    }

    /**
     * @return the dataArray
     */
    public String getDataArray() {
        return dataArray;
    }

    /**
     * @param parentDefaultValue the parentDefaultValue to set
     */
    public void setParentDefaultValue(String parentDefaultValue) {
        this.parentDefaultValue = parentDefaultValue;
    }

    /**
     * @param dataArray the dataArray to set
     */
    public void setDataArray(String dataArray) {
        this.dataArray = dataArray;
    }

    // 子对象id，用于切换数据时获取数据。
    protected String childObjID = null;

    // 父对象初始时默认值，只显示此父对象默认级联的项。
    protected String parentDefaultValue = null;

    // 本对象数据数组。
    protected String dataArray = null;

    /**
     * Render the javascript data array of the code table, once per page.
     *
     * @return		the data array script, or an empty string if already rendered.
     * @throws JspException
     */
    protected String renderDataArray() throws JspException {
        // The page attribute keyed by codeName marks that this code table's data array is already
        // on the page. Only the first tag for a given code table on a page writes the array; later
        // tags with the same codeName write nothing and use that first array.
        String dataArrayName = codeName;
        String result = "";
        Boolean initData = (Boolean) pageContext.getAttribute(dataArrayName);
        if (initData == null) {
            // Add datadic data js.
            result = super.renderCodeArray(dataArrayName);
            pageContext.setAttribute(dataArrayName, new Boolean(true));
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Prepare the javascript routine
     *
     * @return the javascript routine
     * @throws JspException if a JSP exception has occurred
     */
    public String prepareJavaScript() throws JspException {
        StringBuffer jsScript = new StringBuffer();
        // Add relation-list control script
        Boolean initData = (Boolean) this.pageContext.getAttribute(jsName);
        if (initData == null) {
            jsScript.append(TagResUtil.loadJSFromClasspath(this.pageContext,
                    "/cn/com/norsaren/xmdswz/utility/taglib/resources/", "RelationListCtrl.js", false));
            this.pageContext.setAttribute(jsName, new Boolean(true));
        }
        return jsScript.toString();
    }

    /**
     * Render the data array, the control script and the select start element.
     *
     * @return		the rendered start of the select.
     * @throws JspException
     */
    protected String renderSelectStartElement() throws JspException {
        StringBuffer result = new StringBuffer();
        // Order matters: the data array and the control script are written ahead of the select
        // element they serve.
        result.append(renderDataArray());
        result.append(prepareJavaScript());
        result.append(super.renderSelectStartElement());
        return result.toString();
    }

    /**
     * Define the rendering the select body.
     *
     * @exception JspException Thrown if we get an exception generating the
     * option elements.
     * @return String 
     * @throws JspException
     */
    protected String prepareOptions() throws JspException {
        CodeTable table = this.getCodeTable();
        // The copy is taken before filtering, because cleanCodetable clears or removes rows of the
        // table it is given.
        CodeTable table_tmp = (CodeTable) table.clone();
        // Filter the table by the parent value, then put the unfiltered copy back into the cache
        cleanCodetable(table);
        String str = this.renderOptions(table);
        // The unfiltered copy, not the filtered table, is stored back under codeName, so the cache
        // holds every row after this tag renders. If renderOptions throws, this put does not
        // happen.
        CachedTableMgr.getCache().putCodeTable(codeName, table_tmp);
        return str;
    }

    /**
     * Remove the rows whose parent code does not match the parent default value.
     *
     * @param sb The code table to filter.
     * @throws JspException
     */
    protected void cleanCodetable(CodeTable sb) throws JspException {

        // Filtering only applies when a parent select is named; without parentObjID every row is
        // rendered.
        if (this.parentObjID != null && !this.parentObjID.trim().equals("")) {
            String thisData = getThisData();

            if (thisData == null) {
                thisData = "";
            }

            // Finds the row whose DM equals the current value and takes its SJDM, which is the
            // parent code of the current value.
            String parentDM = sb.getCodeValueText("DM", thisData, "SJDM");

            if (parentDM == null) {
                parentDM = "";
            }

            // A parent code found for the current value overrides any configured
            // parentDefaultValue.
            if (!parentDM.equals("")) {
                this.parentDefaultValue = parentDM; // 如果当前值有对应的父代码，以其作为父对象默认值
            }

            if (this.parentDefaultValue == null) {
                this.parentDefaultValue = "";
            }

            // With no parent value at all, every row is dropped, so the list starts with no code
            // rows.
            if (this.parentDefaultValue.equals("")) {
                sb.clear();
            }

            // Rows with a null SJDM are always kept; every other row must match
            // parentDefaultValue.
            for (int ii = 0; ii < sb.size(); ii++) {
                String SJDM = sb.getString(ii, "SJDM");
                if (SJDM != null && !SJDM.equals(this.parentDefaultValue)) {
                    // The ii-- keeps the row that shifts into index ii from being skipped. For
                    // SJDM values A, B, A and parent A: index 1 (B) is removed, and the loop then
                    // checks the former index 2 at index 1 and keeps it.
                    sb.remove(ii--);
                }
            }

            return;
        }
    }

    /**
     * <p>Render the onchange attribute using global javascript code.</p>
     * @return
     */
    public String getOnchange() {
        String onChange = super.getOnchange();

        if (onChange == null) {
            onChange = "";
        }

        // The relay call always runs first, followed by the tag's own onchange text. A null
        // onchange is treated as empty so that "null" is not appended.
        return new StringBuffer().append("if(relSelect) {relSelect.selectChanged(this);}").append(onChange).toString();
    }

    /**
     * Prepare other attributes.
     *
     * @param handlers
     */
    protected void prepareOtherAttributes(StringBuffer handlers) {
        // Each attribute is written only when non-empty, so unset relation settings leave no
        // attribute on the select.
        if (!StringUtil.isEmpty(this.id)) {
            this.prepareAttribute(handlers, "id", id);
        }
        if (!StringUtil.isEmpty(this.parentObjID)) {
            this.prepareAttribute(handlers, "parentObjID", this.parentObjID);
        }
        if (!StringUtil.isEmpty(this.childObjID)) {
            this.prepareAttribute(handlers, "childObjID", this.childObjID);
        }
        if (!StringUtil.isEmpty(this.parentDefaultValue)) {
            this.prepareAttribute(handlers, "parentDefaultValue", this.parentDefaultValue);
        }
        if (!StringUtil.isEmpty(this.blankOption)) {
            this.prepareAttribute(handlers, "blankOption", this.blankOption);
        }
        if (!StringUtil.isEmpty(this.dataArray)) {
            this.prepareAttribute(handlers, "dataArray", this.dataArray);
        }
        if (!StringUtil.isEmpty(this.defaultID)) {
            this.prepareAttribute(handlers, "defaultID", this.defaultID);
        }
    }
}
