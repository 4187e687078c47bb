/*
 * Business step that looks up the WZ_TEST row whose ID comes from GenId, sets its NAME to the
 * current system time, saves it with updateValueObject and reports the returned count as jls.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.commons.dao.ContentDAO;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.utility.GenId;

import org.apache.log4j.Category;

public class test003 extends IBusiness {

	protected transient Category cat = Category.getInstance( this.getClass() );
	
	public void execute() throws GeneralException {
		ValueObject vo = new ValueObject( "WZ_TEST" );
		try {
			String id = GenId.getId( "wz_update_2006", getFrameconn(), 10 );
			vo.setString( "ID", id );
			cat.debug("  update id = "+id );
	    	ContentDAO dao = new ContentDAO( getFrameconn() );
	    	// NAME is changed on the object the lookup returned, so the other columns passed to
	    	// the update are those the lookup filled in.
	    	vo=dao.findByPrimaryKey( vo );
			vo.setString( "NAME", DateStyle.getSystemTime() );
	    	int jls = dao.updateValueObject( vo );
			getFormHM().put( "jls", Integer.toString( jls ) );
		}
		catch( Exception e ) {
			e.printStackTrace();
			if( e instanceof GeneralException ) {
				throw (GeneralException) e;
			}
			throw new RuntimeException( e );
		}
	}
}
