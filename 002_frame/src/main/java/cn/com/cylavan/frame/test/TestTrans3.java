/*
 * Business step that reads t_wjbm from the inherited form map and prints it to standard output; a
 * missing key prints as null.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.exception.GeneralException;

public class TestTrans3 extends IBusiness{
	
	public void execute() throws GeneralException {
		String t_wjbm = (String)formHM.get("t_wjbm");
		System.out.print( new StringBuffer( "t_wjbm=" ).append( t_wjbm ).toString() );
	}

}
