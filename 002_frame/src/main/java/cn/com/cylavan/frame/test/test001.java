/*
 * Business step that inserts one WZ_TEST row through ContentDAO and reports the count the DAO
 * returns under jls. The ID comes from GenId, NAME is the current system time, ADDRESS is that
 * time's first ten characters and DM_FLAG is 1.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.commons.dao.ContentDAO;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.utility.GenId;

public class test001 extends IBusiness {

	public void execute() throws GeneralException {
		ValueObject vo = new ValueObject( "WZ_TEST" );
		try {
	    	String id = GenId.getId( "wz_add_2006", getFrameconn(), 10 );
			vo.setString( "ID", id );
			vo.setString( "NAME", DateStyle.getSystemTime() );
			vo.setString( "ADDRESS", DateStyle.getSystemTime().substring( 0, 10 ) );
			vo.setString( "DM_FLAG", "1" );
	    	ContentDAO dao = new ContentDAO( getFrameconn() );
	    	int jls = dao.addValueObject( vo );
			getFormHM().put( "jls", Integer.toString( jls ) );
		}
		catch( Exception e ) {
			e.printStackTrace();
			// GeneralException is rethrown unchanged; any other failure is wrapped in an unchecked
			// RuntimeException, since execute declares only GeneralException.
			if( e instanceof GeneralException ) {
				throw (GeneralException) e;
			}
			throw new RuntimeException( e );
		}
	}
}
