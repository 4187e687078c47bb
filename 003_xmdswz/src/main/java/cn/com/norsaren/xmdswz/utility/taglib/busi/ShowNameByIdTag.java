package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.TextTag;

/**
 * 码转名称输出标签
 * 
 * <p>根据指定码表及代码值的key，查询出对应的名称进行输出。</p>
 */
public class ShowNameByIdTag extends TextTag {

    private static Log log = LogFactory.getLog(ShowNameByIdTag.class);

    // 用于参数设置,标识是否只显示lable。
    protected boolean showAsLabel = true;

    /**
     * @return	return the showAsLabel.
     */
    public boolean isShowAsLabel() {
        return (showAsLabel);
    }

    /**
     * @param showAsLabel The showAsLabel to set.
     */
    public void setShowAsLabel(boolean showAsLabel) {
        this.showAsLabel = showAsLabel;
    }

    // 码表名称，以配置使用。
    protected String codeName = null;

    /**
     * @return	return the codeName.
     */
    public String getCodeName() {
        return (codeName);
    }

    /**
     * @param codeName The codeName to set.
     */
    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    // 查询主键字段名，通常为代码字段。
    protected String codeField = "DM";

    /**
     * @return	return the codeField.
     */
    public String getCodeField() {
        return (codeField);
    }

    /**
     * @param codeField The codeField to set.
     */
    public void setCodeField(String codeField) {
        this.codeField = codeField;
    }

    // 查询返回的名称字段名。
    protected String nameField = "DMZW_MC";

    /**
     * @return	return the nameField.
     */
    public String getNameField() {
        return (nameField);
    }

    /**
     * @param nameField The nameField to set.
     */
    public void setNameField(String nameField) {
        this.nameField = nameField;
    }

    // 查询结果为空时，是否输出空值。
    // 默认为 false,即返回代码值。
    protected boolean allowNull = false;

    /**
     * @return	return the allowNull.
     */
    public boolean isAllowNull() {
        return (allowNull);
    }

    /**
     * @param allowNull The allowNull to set.
     */
    public void setAllowNull(boolean allowNull) {
        this.allowNull = allowNull;
    }

    /**
     * Render either the label text or an <code>input</code> element.
     *
     * @exception JspException if a JSP exception has occurred
     */
    protected String renderInputElement() throws JspException {
        // The label mode is the default and writes only text, with no input element.
        if (showAsLabel) {
            return (this.renderLabel());
        } else {
            return (this.renderInput());
        }
    }

    /**
     * Render an <code>input</code> element of the specified type.
     *
     * @exception JspException if a JSP exception has occurred
     */
    protected String renderInput() throws JspException {

        // Render an appropriate input element
        StringBuffer results = new StringBuffer();
        results.append("<input");
        this.prepareAttribute(results, "type", this.type);
        this.prepareAttribute(results, "name", prepareName());
        this.prepareAttribute(results, "accesskey", getAccesskey());
        this.prepareAttribute(results, "accept", getAccept());
        this.prepareAttribute(results, "maxlength", getMaxlength());
        this.prepareAttribute(results, "size", getCols());
        this.prepareAttribute(results, "tabindex", getTabindex());
        this.prepareValue(results);
        results.append(prepareEventHandlers());
        results.append(prepareStyles());
        prepareOtherAttributes(results);
        results.append(getElementClose());
        return (results.toString());
    }

    /**
     * Render the name of the code as plain text.
     *
     * @exception JspException if a JSP exception has occurred
     */
    protected String renderLabel() throws JspException {

        String valMC = this.codeToName();

        if (valMC == null) {
            if (!this.allowNull) {
                // When no name is found, the raw code is shown HTML-filtered, unless allowNull
                // asks for empty output.
                valMC = TagUtils.getInstance().filter(this.getThisValue());
            } else {
                valMC = "";
            }
        }

        StringBuffer results = new StringBuffer();
        results.append(valMC);
        return (results.toString());
    }

    /**
     * Prepare the output value for this <code>input</code> element.
     *
     * @param results StringBuffer accumulating our results
     * @exception JspException if a JSP exception has occurred
     */
    protected void prepareValue(StringBuffer results) throws JspException {

        String valMC = this.codeToName();

        if (valMC == null) {
            // The input falls back to the raw code, so the bean lookup below runs only when the
            // code value itself is null.
            valMC = this.getThisValue();
        }

        results.append(" value=\"");

        if (valMC != null) {
            results.append(formatValue(valMC));
        } else if (redisplay || !"password".equals(type)) {
            Object value = TagUtils.getInstance().lookup(pageContext, name,
                    property, null);
            results.append(formatValue(value));
        }

        results.append('"');

    }

    /**
     * <p>Help method used to process the code name.</p>
     *
     * @return
     */
    protected String codeToName() throws JspException {

        // A code table missing from the cache fails the whole tag in both label and input mode,
        // before any value is read.
        if (!CachedTableMgr.getCache().isContain(codeName)) {
            // Code Table not found.
            throw new JspException("Not specified code table name.");
        }

        String value = this.getThisValue();

        // An empty code field or name field logs an error and returns the raw code, so the code is
        // shown instead of a name.
        if (StringUtil.isEmpty(this.getCodeField())) {
            log.error("未指定查询的代码字段。");
            return (value);
        }

        if (StringUtil.isEmpty(this.getNameField())) {
            log.error("未指定查询的名称字段。");
            return (value);
        }

        // Looks up the row where codeField equals the value and returns its nameField; the
        // defaults are DM and DMZW_MC. A null result means no match.
        String mc = CachedTableMgr.getCache().getCodeValueText(codeName,
                this.getCodeField(), value, this.getNameField());

        return (mc);
    }

    /**
     * <p>Get the value for this tag.</p>
     *
     * @return
     * @throws JspException
     */
    protected String getThisValue() throws JspException {

        // An explicit value attribute wins over the bean lookup.
        if (this.value != null) {
            return (this.value);
        }

        Object value = TagUtils.getInstance().lookup(pageContext, name,
                property, null);

        // The looked-up property must be a String or null; any other type throws
        // ClassCastException here.
        return (String) value;
    }
}
