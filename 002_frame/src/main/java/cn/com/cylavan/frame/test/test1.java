/*
 * Standalone main that logs, at debug level, the result of DateStyle.minusDays for two fixed date
 * strings, converted to text.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.utility.DateStyle;

import org.apache.log4j.Category;

public class test1 {
    protected static transient Category cat =
        Category.getInstance(test1.class);
	public static void main(String[] args) throws Exception {
		cat.debug( new StringBuffer( DateStyle.minusDays( "2007-04-27","2005-09-05" )+"" ).toString() );

	}
}
