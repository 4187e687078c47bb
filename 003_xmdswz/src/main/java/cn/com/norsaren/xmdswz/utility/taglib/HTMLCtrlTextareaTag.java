/*
 * Renders a Struts textarea with the usual name, access, size, event and style attributes plus
 * three extra ones: a CJKCharset marker, a required flag and a requiredMsg text. When required is
 * true, it puts a bold red asterisk after the closing textarea tag.
 */
package cn.com.norsaren.xmdswz.utility.taglib;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.html.TextareaTag;

public class HTMLCtrlTextareaTag extends TextareaTag {

	private static Log log =LogFactory.getLog(HTMLCtrlTextareaTag.class);

	protected boolean CJKCharset = true;
	

	protected Boolean required = new Boolean(false);
	public boolean isCJKCharset() {
		return CJKCharset;
	}
	public void setCJKCharset(boolean cJKCharset) {
		CJKCharset = cJKCharset;
	}
	public Boolean getRequired() {
		return required;
	}
	public void setRequired(Boolean required) {
		this.required = required;
	}
	protected String requiredMsg = "该项目必须填写";
	public String getRequiredMsg() {
		return requiredMsg;
	}
	public void setRequiredMsg(String requiredMsg) {
		this.requiredMsg = requiredMsg;
	}
	protected String renderTextareaElement() throws JspException {
        StringBuffer results = new StringBuffer("<textarea");

        prepareAttribute(results, "name", prepareName());
        prepareAttribute(results, "accesskey", getAccesskey());
        prepareAttribute(results, "tabindex", getTabindex());

        prepareAttribute(results, "cols", getCols());
        prepareAttribute(results, "rows", getRows());
        prepareAttribute(results, "maxlength", getMaxlength());
        // CJKCharset is written only when the flag is true, which is the default. required and
        // requiredMsg are always passed with their current values, so a false required is passed
        // too.
        if(isCJKCharset()){
        	prepareAttribute(results, "CJKCharset", "true");
        }
        prepareAttribute(results, "required", getRequired());
        prepareAttribute(results,"requiredMsg",getRequiredMsg());
            
        results.append(prepareEventHandlers());
        results.append(prepareStyles());
        prepareOtherAttributes(results);

        results.append(">");
        results.append(renderData());
        results.append("</textarea>");
        
        // The asterisk goes after </textarea>, outside the element, so it shows beside the field
        // rather than as its content.
        if (getRequired()) {
			results.append("<font style=\"font-weight: bold; color: red\">*</font>");
		}
        return results.toString();
        
    }
}
