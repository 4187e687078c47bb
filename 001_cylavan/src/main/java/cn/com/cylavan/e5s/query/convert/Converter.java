/*
 * Contract for a value converter configured once by initial, then applied by convert.
 */
package cn.com.cylavan.e5s.query.convert;

public interface Converter {
	
	public void initial(String format);
	
	public Object convert(Object value);

}
