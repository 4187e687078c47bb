package cn.com.norsaren.xmdswz.utility.taglib;

import cn.com.norsaren.xmdswz.utility.DateUtil;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import java.util.Date;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.bean.WriteTag;

/**
 * 格式化输出标签
 */
public class HTMLCtrlWriteTag extends WriteTag {
	
	private static Log log =LogFactory.getLog(HTMLCtrlWriteTag.class);
	
	private Object value = null; 
    public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * A value that parses to something is formatted directly. Otherwise, if a bean name is set,
	 * the standard WriteTag lookup takes over. Without one, a value that did not parse is printed as
	 * given, and with no value either the current date is printed.
	 */
	public int doStartTag() throws JspException {
 
        Object val=parseValue(value);
       // Look up the requested property value
        String output = null;
        if(val!=null){
        	 output = formatValue(val);
        }
        else{
            if (name != null){
            		return super.doStartTag();
                }else{
                	// Without a bean name, a value that did not parse is printed as given. If no value is
                	// present either, the current date and time are formatted.
                	val=(value!=null&&!StringUtil.isEmpty(value.toString().trim()))?value:new Date();
                	output = formatValue(val);
                }
        }
       


       
        // Print this property value to our output writer
        if (filter)   
            TagUtils.getInstance().write(pageContext,
                                         TagUtils.getInstance().filter(output));
        else
            TagUtils.getInstance().write(pageContext, output);

        // Continue processing this page
        return (SKIP_BODY);
    }

    /**
     * Only non-blank strings are parsed, and any other type gives null. A numeric string
     * containing "." becomes a Double, for example "12.5" gives 12.5. Other numeric strings become
     * an Integer, for example "42" gives 42. Non-numeric strings are tried as dates. If nothing
     * parses, the result is null.
     */
    protected Object parseValue(Object val){
    	if(val instanceof String){
    		if(StringUtil.isEmpty(((String)val).trim())){
    			return null;
    		}
    		else{
    		String temp=((String)val).trim();
    		Object retVal=null;
    		try{
    		if(StringUtil.isNumeric(temp)){
    			if(temp.indexOf(".")>=0){
    				retVal=Double.valueOf(temp);
    			}
    			else{
    				// An integer beyond int range throws here. The exception is caught below and
    				// the result is null.
    				retVal=Integer.valueOf(temp);
    			}
    		}else{
    		Date dateVal=parseDate(temp);
    		if(dateVal!=null){
    			retVal=dateVal;
    		}
    		}
    		
    		}catch(Exception ex){
    			log.debug(ex.getMessage());
    		}
    		return retVal;
    		}
    	}else{
    		return null;
    	}
    	
    }
    
	/**
	 * Strings shorter than 10 characters are parsed as a date, and longer ones as a date-time. A
	 * parse failure is logged and gives null.
	 */
	protected Date parseDate(String dateStr){
    	if(dateStr==null){
    		return null;
    	}
    	DateUtil dateUtil=new DateUtil();
    	Date dateVal=null;
    	try{
		if(dateStr.length()<10){
			dateVal=dateUtil.stringToDate(dateStr);
		}else{
			dateVal=dateUtil.stringToDatetime(dateStr);
		}
    	}catch(Exception ex){
    		log.debug(ex.getMessage());
    	}
		return dateVal;
	}
}
