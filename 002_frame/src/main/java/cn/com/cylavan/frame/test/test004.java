/*
 * Business step that runs a fixed query over WZ_TEST, copies the ID, NAME, ADDRESS and DM_FLAG
 * columns of each row into a new ValueObject, and puts the resulting list in the form map as
 * retlist, where testForm hands it to its list form.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.commons.dao.ContentDAO;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;

import java.util.ArrayList;

public class test004 extends IBusiness {
	public void execute() throws GeneralException {
		ContentDAO dao = new ContentDAO( getFrameconn() );
		ArrayList list = new ArrayList();
		try {
			// The rownum < 500 condition limits the result to at most 499 rows.
			String sql = " select * from WZ_TEST where rownum < 500 ";
			// The result set is kept in the inherited holder through setFrameros, and each row is
			// then read back through getFrameros.
			setFrameros( dao.search( sql, new ArrayList() ) );
			while( getFrameros().next() ) {
				ValueObject vo = new ValueObject( "WZ_TEST" );
				vo.setString( "ID", getFrameros().getString( "ID" ) );
				vo.setString( "NAME", getFrameros().getString( "NAME" ) );
				vo.setString( "ADDRESS", getFrameros().getString( "ADDRESS" ) );
				vo.setString( "DM_FLAG", getFrameros().getString( "DM_FLAG" ) );
				list.add( vo );
			}
			getFormHM().put( "retlist", list );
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
