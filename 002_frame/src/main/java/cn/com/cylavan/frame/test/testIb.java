/*
 * Drives a remote command in two ways. main builds a TransInfoView around a form map holding two
 * SQL statements, a provider URL and a workflow id, then runs it on a Command2PcBean created in
 * this JVM. execute runs the sql1 statement from its form map on a connection from
 * DBConnectionMgr. It then opens a JNDI context at the map's url, looks up Command2Pc, creates the
 * remote command and passes it a view built from this step's form map and user. The statement,
 * connection and context are closed in finally.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.facade.Command2Pc;
import cn.com.cylavan.frame.busirealization.facade.Command2PcBean;
import cn.com.cylavan.frame.busirealization.facade.Command2PcHome;
import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.frame.valueobject.UserView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.HashMap;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Category;

public class testIb extends IBusiness {
	protected transient static Category cat =
		Category.getInstance( testIb.class );
	/**
	 * A void method sharing the class name; Java does not treat it as a constructor, so it runs
	 * only when called explicitly.
	 */
	public void testIb() {
	}

	public static void main( String[] args ) {
		try {
			cat.debug( "-----------------------------------------------" );
			String url = "t3://127.0.0.1:9001";
			String user = "system";
			String password = "<password>";

			TransInfoView tv = new TransInfoView();

			UserView uv = new UserView();
			uv.setUserId( "030406" );
			uv.setUserFullName( "demouser" );

			HashMap hm = new HashMap();
			hm.put( "test", "test---" );
			hm.put( "url", "t3://10.20.9.6:9001" );
			hm.put( "wrkid", "00000001" );

			String sql1 = "insert into test select sysdate,sysdate from dual";
			String sql2 =
				"insert into temp_zh1 select sysdate,sysdate from dual";

			hm.put( "sql1", sql1 );
			hm.put( "sql2", sql2 );

			tv.setFormHM( hm );
			tv.setUserView( uv );
			// The workflow id is read back from the map, so the view and the map carry the same
			// value.
			tv.setWorkFlowId( (String) hm.get( "wrkid" ) );

			cat.debug( "26" );

			cat.debug( "27" );

			Command2PcBean test = new Command2PcBean();
			// Calls the bean's execute directly, with no naming lookup, unlike the execute method
			// below.
			test.execute( tv );
			cat.debug( "28" );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}

	}

	public void execute() throws GeneralException {
		Connection conn = null;
		PreparedStatement ps = null;
		Context context = null;
		try {
			cat.debug( "-----------------------------------------------" );
			String url = (String) getFormHM().get( "url" );
			String user = "system";
			String password = "<password>";
			DBConnectionMgr dbmgr = new DBConnectionMgr();
			conn = dbmgr.getConnection();
			// The SQL text is whatever the form map holds under sql1, and it runs before the
			// remote lookup is attempted.
			String sql = (String) getFormHM().get( "sql1" );
			ps = conn.prepareStatement( sql );
			ps.execute();
			cat.debug( sql );
			cat.debug( "21 ------------- 1 " );
			Properties properties = null;
			properties = new Properties();
			cat.debug( "21 ------------- 2 " );

			properties.put( "java.naming.factory.initial",
					"weblogic.jndi.WLInitialContextFactory" );
			cat.debug( "21 ------------- 3 " );
			properties.put( "java.naming.provider.url", url );

			cat.debug( "22" );
			// user is set to a literal just above, so the principal and credentials are always
			// added; a null password would be sent as an empty string.
			if ( user != null ) {
				properties.put( "java.naming.security.principal", user );
				properties.put( "java.naming.security.credentials",
						password == null ? "" : password );
			}
			context = new InitialContext( properties );

			Object ref = context.lookup( "Command2Pc" );
			cat.debug( "23" );

			// narrow converts the looked-up reference to the home interface, as RMI-IIOP requires,
			// before create can be called on it.
			Command2PcHome commandHome = (Command2PcHome) PortableRemoteObject
			.narrow( ref, Command2PcHome.class );

			cat.debug( "24" );
			Command2Pc command = commandHome.create();
			cat.debug( "25" );
			TransInfoView tv = new TransInfoView();
			tv.setFormHM( getFormHM() );
			tv.setUserView( getUser() );
			tv.setWorkFlowId( (String) getFormHM().get( "wrkid" ) );

			cat.debug( "26" );
			// The remote command receives this step's form map, user and workflow id; its result
			// is assigned back to tv.
			tv = command.execute( tv );
			cat.debug( "27" );

		}
		catch( GeneralException ge ) {
			ge.printStackTrace();
			throw ge;
		}
		catch( Exception ex ) {
			ex.printStackTrace();
			GeneralExceptionHandler handle = new GeneralExceptionHandler();
			throw handle.Handle( ex );
		}
		finally {
			// The three closes share one try, so if one close throws, the failure is only printed
			// and the closes after it are skipped.
			try {
				if ( ps != null )
					ps.close();
				if ( conn != null )
					conn.close();
				if ( context != null )
					context.close();

			}
			catch( Exception e ) {
				e.printStackTrace();
			}
		}
	}
}
