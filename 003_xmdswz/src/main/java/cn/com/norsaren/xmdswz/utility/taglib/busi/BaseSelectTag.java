/*
 * Base for select-list tags. Its setters split comma-separated attributes (hidden values, shown
 * values, a blank option) into arrays, and it holds a default selected ID and helpers that write
 * escaped option elements. doStartTag first takes the default ID from the bound bean property,
 * then writes the opening select element and stores itself in page scope under the Struts select
 * key.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.utility.StringUtil;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.Constants;
import org.apache.struts.taglib.html.SelectTag;

public class BaseSelectTag extends SelectTag {
	private Log log =LogFactory.getLog(BaseSelectTag.class);
    
    /**
     * Platform line separator appended after each option element.
     */
    protected static String lineEnd = System.getProperty("line.separator");
    
    protected String[] hiddenValues = null;
    protected String[] showValues = null;
    protected String[] blankOpt = null;
    protected String hiddenList = null;
    protected String defaultID = null;
    protected String showList = null;
    protected String blankOption = null;

    /**
     * The array is replaced only for a non-null value; setting null clears hiddenList but keeps
     * the earlier array.
     */
    public void setHiddenList(String val) {
    	this.hiddenList = val;
    	if (val != null) {
            this.hiddenValues = StringUtil.split(val, ",");
        }        
    }
    
    public String getHiddenList() {
        return this.hiddenList;
    }
    
    /**
     * null is ignored, so a default once set can only be replaced by another non-null value until
     * release.
     */
    public void setDefaultID(String val) {
    	if (val != null) {
            this.defaultID = val;
        }        
    }
    
    public String getDefaultID() {
        return this.defaultID;
    }
    
    public void setShowList(String val) {
        this.showList = val;
        if (val != null) {
            this.showValues = StringUtil.split(val, ",");
        }
    }
    
    public String getShowList() {
        return this.showList;
    }
    
    /*
     * 值用","分隔；以","开头时，空选项的值为空串，其后内容作为显示文本
     * */
    public void setBlankOption(String val) {
        this.blankOption = val;
        if (val != null) {
            this.blankOpt = StringUtil.split(val, ",");
            // With a leading comma, the array is rebuilt as exactly two items: an empty value
            // first and the split's first element as the text.
            if (val.indexOf(",") == 0) {
                String tmp = this.blankOpt[0];
                this.blankOpt = new String[2];
                this.blankOpt[0] = "";
                this.blankOpt[1] = tmp;
            }
        }
    }
    
    public String getBlankOption() {
        return this.blankOption;
    }
    
    protected boolean showCode = false;
    
    
    public void setShowCode(boolean val){
    	this.showCode=val;
    }
    public boolean isShowCode(){
    	return this.showCode;
    }
    /**
     * Prepare the starting coded of the input element.
     *
     * @exception JspException if a JSP exception has occurred
     */
    public int doStartTag() throws JspException {
        // prepare the value 
    	getDefaultId();
        // write the start of the select element
        TagUtils.getInstance().write(pageContext, renderSelectStartElement());
        // Nested option tags can reach this tag under that key, and EVAL_BODY_BUFFERED has the
        // body buffered.
        pageContext.setAttribute(Constants.SELECT_KEY, this);
         return (EVAL_BODY_BUFFERED);
    }
    
    /**
     * After the inherited reset, clears the default ID, the hidden and shown lists with their
     * arrays, and blankOption.
     */
    public void release() {
        super.release();
        this.defaultID = null;

        this.hiddenList = null;
        this.hiddenValues = null;
        this.showList = null;
        this.showValues = null;
        this.blankOption = null;
    }
    
    /**
     * A null or empty bound value leaves any earlier default in place instead of clearing it.
     */
    protected void getDefaultId() throws JspException{
    	String data = getThisData();
        if (data == null || data.equals("")){
        	
        }else{
        	setDefaultID(data);
        }
    }

    
    protected String prepareOption(String value, String data) {
        return prepareOption(value, data, null);
    }

    /**
     * Value and text are HTML-filtered by TagUtils, while flag is inserted raw. For example ("a",
     * "b", "selected") gives   <option value="a" selected>b</option> followed by the line end.
     */
    protected String prepareOption(String value, String data, String flag) {
        StringBuffer results = new StringBuffer();
        results.append("  <option value=\"").append(TagUtils.getInstance().filter(value)).append("\" ");
        if (flag != null) {
            results.append(flag);
        }
        results.append(">").append(TagUtils.getInstance().filter(data)).append("</option>");
        results.append(lineEnd);
        return results.toString();
    }

    /**
     * Same markup as the flag form, with "selected" written only when selected is true.
     */
    protected String prepareOption(String value, String data, boolean selected) {
        StringBuffer results = new StringBuffer();
        results.append("  <option value=\"").append(TagUtils.getInstance().filter(value)).append("\" ");
        if (selected) {
            results.append("selected");
        }
        results.append(">").append(TagUtils.getInstance().filter(data)).append("</option>");
        results.append(lineEnd);
        return results.toString();
    }
    
	/**
	 * A null bean name throws JspException; otherwise the inherited lookup decides the result.
	 */
	protected String lookupProperty(String beanName, String property)
			throws JspException {
		String data = this.value;
		if (beanName != null) {

			data = super.lookupProperty(beanName, property);
		} else {
			throw new JspException("BeanName is null.");
		}
		return data;
	}
    
    /**
     * Any lookup failure, including a null name, is logged and returns null, which callers treat
     * as no bound value.
     */
    protected String getThisData(){
    	try{
    		return lookupProperty(name, property);
    	}catch(JspException ex){
    		log.error(ex.getMessage());
    		return null;
    	}
   
    }
}
