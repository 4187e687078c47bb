/*
 * Writes trade-start logs through TradeLogManager and keeps flow locks as rows in FR_TXLOCK keyed
 * by flow id. lock inserts a row, unlock deletes rows for that id, and islock counts them. Each
 * call takes its own connection from DBConnectionMgr and releases it in finally.
 */
package cn.com.cylavan.frame.busirealization.txslog;

import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.utility.DateStyle;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 交易日志的写入，以及流程锁(表FR_TXLOCK，一行一个被锁的流程)
 */
public class CommonTxsLog implements Serializable {

	/**
	 * 写交易开始日志
	 */
	public void insertLog(TxsLogView logView) throws GeneralException {
		new TradeLogManager("").insertTradeLog(logView);
	}

	/**
	 * 锁定流程
	 */
	public void lock(String id) throws GeneralException {
		// The lock time is the system time at insertion.
		update("insert into FR_TXLOCK(ID,LOCKTIME) values(?,?)", id, DateStyle.getSystemTime());
	}

	/**
	 * 解锁流程
	 */
	public void unlock(String id) throws GeneralException {
		// Removes every lock row for the id, not just one.
		update("delete from FR_TXLOCK where ID=?", id, null);
	}

	/**
	 * 流程是否已被锁，"1"已锁，"0"未锁
	 */
	public String islock(String id) throws GeneralException {
		DBConnectionMgr dbConn = new DBConnectionMgr();
		Connection conn = dbConn.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement("select count(*) from FR_TXLOCK where ID=?");
			ps.setString(1, id);
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Any row for the id means locked, so one or more rows give "1" and none gives "0".
			return rs.getInt(1) > 0 ? "1" : "0";
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			dbConn.cleanup(conn, ps);
		}
	}

	private void update(String sql, String id, String time) throws GeneralException {
		DBConnectionMgr dbConn = new DBConnectionMgr();
		Connection conn = dbConn.getConnection();
		PreparedStatement ps = null;
		try {
			ps = conn.prepareStatement(sql);
			ps.setString(1, id);
			// Only the insert has a second placeholder for the time.
			if (time != null)
				ps.setString(2, time);
			ps.executeUpdate();
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			dbConn.cleanup(conn, ps);
		}
	}
}
