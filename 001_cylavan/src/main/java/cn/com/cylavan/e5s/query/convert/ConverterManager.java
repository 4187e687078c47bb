/*
 * Picks a converter for an output column: numeric types get a NumberConverter built from the
 * column format, which wins even for coded columns, coded columns get a CodeConverter, and
 * anything else, including null, gets null.
 */
package cn.com.cylavan.e5s.query.convert;

import cn.com.cylavan.e5s.query.util.ParameterType;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;

public class ConverterManager {
	

	public static Converter getConverter(ParameterOfOutDef columnDef){
		if(columnDef==null)return null;

		String type = columnDef.getParameterType();
		if(ParameterType.isNumber(type)){
			String format = columnDef.getParameterFormat();
			Converter convertor = new NumberConverter(format);
			return convertor;
		}
		
		if("1".equals(columnDef.getHasCode())){
			String format = columnDef.getCodeType();
			CodeConverter codec = new CodeConverter();
			codec.initial(format);
			return codec;
		}
		
		return null;
		
	}
	


}
