/*
 * Business step that squares the numeric ID from the form map and stores the result under NAME,
 * formatted by DateFormat.formatdouble with 2 as its second argument.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DateFormat;

public class test000 extends IBusiness {
	public test000() {}

	/**
	 * 业务处理
	 */
	public void execute() throws GeneralException {
		String xh = (String)getFormHM().get( "ID" );
		// Without an ID it squares 123, so NAME gets the formatted 15129; a non-numeric ID makes
		// parseDouble throw NumberFormatException.
		if ( xh==null ) xh = "123";
		
		double dxh = Double.parseDouble( xh );
		dxh *= Double.parseDouble( xh );
		DateFormat df = new DateFormat();
		getFormHM().put( "NAME", df.formatdouble( dxh, 2 ) );
	}
}
