/*
 * Extends the Struts text-field tag so that the whole input element, with extra validation-related
 * attributes, is written in doStartTag. The extras are datatype, min, max, precision, minlength,
 * onerrclear, required and requiredMsg, and they go into the HTML as plain attributes. Nothing is
 * checked here. doEndTag adds no output, and release clears part of the extra state for tag reuse.
 */
package cn.com.norsaren.xmdswz.utility.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.TextTag;

public class HTMLCtrlTextTag extends TextTag {
    private static Log log = LogFactory.getLog(HTMLCtrlTextTag.class);

    private String datatype = null;
    private String min = null;
    private String max = null;
    private String precision = null;
    /**
     * These three defaults are non-null, so their attributes are written on every element, for
     * example required="false".
     */
    protected Boolean onerrclear = new Boolean(false);
    protected Boolean required = new Boolean(false);
    protected String requiredMsg = "该项目必须填写";
    protected String minlength;

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getPrecision() {
        return precision;
    }

    public void setPrecision(String precision) {
        this.precision = precision;
    }

    public Boolean getOnerrclear() {
        return onerrclear;
    }

    public void setOnerrclear(Boolean onerrclear) {
        this.onerrclear = onerrclear;
    }

    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getRequiredMsg() {
        return requiredMsg;
    }

    public void setRequiredMsg(String requiredMsg) {
        this.requiredMsg = requiredMsg;
    }

    public String getMinlength() {
        return minlength;
    }

    public void setMinlength(String minlength) {
        this.minlength = minlength;
    }

    public int doStartTag() throws JspException {

        // Render the start of this form element
        TagUtils.getInstance().write(pageContext, this.renderInputElement());

        // The element is already complete here, so nothing waits for the end tag.
        return EVAL_BODY_TAG;

    }

    /**
     * Process the end of this tag.
     *
     * @throws JspException if a JSP exception has occurred
     */
    public int doEndTag() throws JspException {

        return EVAL_PAGE;

    }

    public void release() {
        super.release();
        // Restores the default Struts form bean key and clears four extras; onerrclear, required,
        // requiredMsg and minlength keep their last values across reuse.
        this.setName("org.apache.struts.taglib.html.BEAN");
        this.setDatatype(null);
        this.setMin(null);
        this.setMax(null);
        this.setPrecision(null);
    }


    protected String renderInputElement() throws JspException {

        // INPUT TYPE = 'TEXT'
        StringBuffer results = new StringBuffer();
        results.append("<input");
        prepareAttribute(results, "type", type);
        prepareAttribute(results, "name", prepareName());

        prepareAttribute(results, "accesskey", getAccesskey());
        prepareAttribute(results, "accept", getAccept());
        prepareAttribute(results, "size", getCols());
        prepareAttribute(results, "tabindex", getTabindex());
        // A datatype of "date" or "dateYM" (case-insensitive) overwrites any maxlength the page
        // set, with 10 or 7 characters respectively.
        if ("date".equalsIgnoreCase(getDatatype()))
            setMaxlength("10");
        if ("dateYM".equalsIgnoreCase(getDatatype()))
            setMaxlength("7");
        prepareAttribute(results, "minlength", getMinlength());
        prepareAttribute(results, "maxlength", getMaxlength());
        prepareAttribute(results, "datatype", getDatatype());
        prepareAttribute(results, "min", getMin());
        prepareAttribute(results, "max", getMax());
        prepareAttribute(results, "precision", getPrecision());
        prepareAttribute(results, "onerrclear", getOnerrclear());
        prepareAttribute(results, "required", getRequired());
        prepareAttribute(results, "requiredMsg", getRequiredMsg());

        prepareValue(results);
        results.append(prepareEventHandlers());
        results.append(prepareStyles());
        prepareOtherAttributes(results);
        results.append(this.getElementClose());

        // Unboxes the Boolean, so required must be non-null when rendering; when true, a red bold
        // asterisk follows the input.
        if (getRequired())
            results.append("<font style=\"font-weight: bold; color: red\">*</font>");

        return (results.toString());

    }

}
