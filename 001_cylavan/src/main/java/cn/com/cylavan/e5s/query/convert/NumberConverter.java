/*
 * Formats numbers with a DecimalFormat pattern set by the constructor or initial; without a
 * pattern, and for null, empty or "0" input, values pass through unchanged, while others are
 * parsed as double and formatted.
 */
package cn.com.cylavan.e5s.query.convert;

import java.text.DecimalFormat;

public class NumberConverter implements Converter {
	
	DecimalFormat df;
	
	public NumberConverter(){
		
	}
	
	public NumberConverter(String format){
		initial(format);
	}
	
	
	public void initial(String format){
		if(format==null||format.equals("")){
			return;
		}
		df = new DecimalFormat(format);
	}
	
	public Object convert(Object value){
		if(df==null){
			return value;
		}
		
		if(value==null || "".equals(value) || "0".equals(value) ){
			return value;
		}
		double dvalule = Double.parseDouble(String.valueOf(value));
		return df.format(dvalule);
	}

}
