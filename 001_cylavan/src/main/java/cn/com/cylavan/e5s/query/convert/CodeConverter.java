/*
 * Turns a code number into its code name through CodeManager, using the code type set by initial;
 * a blank type or an unknown code returns the value unchanged.
 */
package cn.com.cylavan.e5s.query.convert;

import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;

public class CodeConverter implements Converter {
	
	String codeType;
	
	public void initial(String format){
		codeType = format;
	}
	
	public Object convert(Object value){
		if(codeType==null||codeType.equals("")){
			return value;
		}
		
		CodeItem codeItem = CodeManager.getCodeItemByNo(codeType,(String)value);
		if(codeItem==null){
			System.out.println("can't find code type='"+codeType+"'");
			return value;
		}
		
		return codeItem.getCodeName();
	}

}
