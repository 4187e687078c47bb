/*
 * Standalone main that sends one request through MsgRouter. It fills a form map with two insert
 * statements, a provider URL, a workflow id and a testexception flag. It wraps the map and a user
 * in a TransInfoView with request and workflow ids, then runs the router with setTwoTran("1"). If
 * a GeneralException results, its error-map entry under key 1 is logged.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.HashMap;

import org.apache.log4j.Category;

public class testejb {
    protected static transient Category cat =
        Category.getInstance(testejb.class);
	public testejb() {
	}

	public static void main( String[] args ) throws Exception {
		try {
			cat.debug( "11" );
			UserView uv = new UserView();
			uv.setUserId( "030406" );
			uv.setUserFullName( "demouser" );

			HashMap hm = new HashMap();
			hm.put( "test", "test---" );
			// A step that checks this key, such as testendIb, throws its test exception only when
			// the value is 1, so 0 lets it finish normally.
			hm.put( "testexception", "0" );
			hm.put( "url", "t3://127.0.0.1:9001" );
			hm.put( "wrkid", "00000001" );

			String sql1 = "insert into test select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss'),to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual";
			String sql2 = "insert into temp_zh1 select to_char(sysdate,'yyyy-mm-dd'),to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual";

			hm.put( "sql1", sql1 );
			hm.put( "sql2", sql2 );

			TransInfoView tv = new TransInfoView();
			tv.setFormHM( hm );
			tv.setUserView( uv );
			tv.setRequestId( "00000000" );
			tv.setWorkFlowId( "00000000" );
			// The user's object value is cleared before the view is handed to the router.
			tv.getUserView().setObjectValue( null );

			cat.debug( "13" );
		 	MsgRouter mr = new MsgRouter();
		 	mr.setReqTransInfoView(tv);
		 	mr.setTwoTran("1");
		 	mr.execute();
			cat.debug( "14" );
		}
		catch( GeneralException ge ) {
			ge.printStackTrace();
			cat.debug( "-------------------------------------------" );
			cat.debug( ge.getErrorHm().get( "1" ) );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}
}
