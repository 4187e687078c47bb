/*
 * Writes a code list as a JavaScript array instead of a select. doStartTag outputs what the
 * inherited renderCodeArray builds for arrayName, and doEndTag only lets the page continue.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;

/**
 * 将代码表转换成为JavaScript的数组形式
 * <p>调用属性：</p>
 * <table border='1'>
 * <tr><td><b>属性名</b></td><td><b>说明</b></td></tr>
 * <tr><td><b>arrayName</b></td><td>数组变量名</td></tr>
 * </table>
 */
public class CodeToJSArrayTag extends SingleCodeListTag {

	private static Log log =LogFactory.getLog(CodeToJSArrayTag.class);
	
	private static final String lineEnd = "\r\n";   
    protected String arrayName;

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}
    
	public String getArrayName() {
		return this.arrayName;
	}
	
	public int doStartTag() throws JspException {

        // write the full tag
		TagUtils.getInstance().write(pageContext, renderScriptArray());

		// The tag body is never evaluated.
		return SKIP_BODY;
	}

	/**
	 * Only the script is written: no select to close.
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public void release() {
		super.release();
		// Cleared after the inherited reset so a reused instance does not keep the previous array
		// name.
		this.arrayName = null;
	}

	protected String renderScriptArray() throws JspException {
		StringBuffer result = new StringBuffer();

		result.append(renderCodeArray(arrayName));

		return result.toString();
	}
}
