/*
 * Standalone main that calls SystemConfig.setSessionMap with the keys 1 through 30 in turn and
 * logs each key next to the returned value at debug level.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;

import org.apache.log4j.Category;

public class test2 {
	protected static transient Category cat =
        Category.getInstance(test2.class);

	public static void main( String[] arg )throws GeneralException {
		for ( int i = 1; i <= 30; i++ ) {
			String xh = Integer.toString( i );
			cat.debug( new StringBuffer( xh+"-----"+SystemConfig.setSessionMap( xh ) ).toString() );
		}

	}

}
