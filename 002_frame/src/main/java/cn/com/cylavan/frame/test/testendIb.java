/*
 * Business step that runs the sql2 statement from the form map on a connection from
 * DBConnectionMgr and records "+-" in the map under key 1. When testexception is 1 it then throws
 * a GeneralException. The statement and connection are closed in finally.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Category;

public class testendIb extends IBusiness {
	protected transient Category cat = Category.getInstance( this.getClass() );
	/**
	 * A void method sharing the class name; it is not a constructor and runs only when called
	 * explicitly.
	 */
	public void testendIb() {
	}

	public void execute() throws GeneralException {
    	Connection conn = null;
	    PreparedStatement ps = null;
		try {
			cat.debug( "+++++++++++++++++++++++++++++" );
			DBConnectionMgr dbmgr = new DBConnectionMgr();
			conn = dbmgr.getConnection();
        	String sql = (String)getFormHM().get( "sql2" );
        	cat.debug( sql );
        	ps = conn.prepareStatement( sql );
        	ps.execute();
        	getFormHM().put( "1", "+-" );
			// This check comes after the statement has executed and key 1 has been set. A value
			// other than 1, or no value at all, lets the step end normally.
			if ( (String)getFormHM().get( "testexception" )!=null&&((String)getFormHM().get( "testexception" )).equals("1") )
				throw new GeneralException("","this is exception ok !","","");
		}
		catch( GeneralException e ) {
			e.printStackTrace();
			throw e; 
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			GeneralExceptionHandler handle = new GeneralExceptionHandler();
			throw handle.Handle( ex );
		}
    	finally {
    		try {
    			// A failure while closing is only printed; if ps.close throws, conn.close is
    			// skipped.
    			if (ps != null) ps.close();
    			if (conn != null) conn.close();
    			
    		}
    		catch(Exception e){
    			e.printStackTrace();
    		}
    	}
    }

}
