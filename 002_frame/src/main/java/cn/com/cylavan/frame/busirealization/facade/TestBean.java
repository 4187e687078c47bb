/*
 * Session bean whose execute runs the test004 business step on a connection from DBConnectionMgr.
 * It returns the caller's view with the step's result added; the lifecycle callbacks do nothing.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.test.test004;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.sql.Connection;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Sample bean: runs the test004 step on its own connection and returns its rows under "list".
 */
public class TestBean implements SessionBean {

	public void setSessionContext(SessionContext ctx) {
	}

	public void ejbCreate() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void ejbRemove() {
	}

	public TransInfoView execute(TransInfoView tv) throws GeneralException {
		DBConnectionMgr dbConn = new DBConnectionMgr();
		Connection conn = dbConn.getConnection();
		try {
			test004 trans = new test004();
			trans.setFormHM(tv.getFormHM());
			trans.setFrameconn(conn);
			trans.execute();
			// The step's result under "retlist" is republished under "list" in the map returned to
			// the caller.
			tv.getFormHM().put("list", trans.getFormHM().get("retlist"));
			return tv;
		} finally {
			// Runs in finally so the connection is released even when the step throws.
			dbConn.cleanup(conn, null);
		}
	}
}
