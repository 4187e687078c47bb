/*
 * Hands out sequence identifiers from the ID_FACTORY table. Each row, keyed by SEQUENCE_NAME,
 * holds a current value, bounds, a direction, a step, a prefix, a suffix and a zero-pad length.
 * Both getId methods open a pooled connection with auto-commit off, call getIdByName, commit and
 * release, retrying on any exception. getIdByName loads the row into instance fields through
 * getRecordInfo, builds the IDs, and writes the last raw value back. Those fields also feed
 * getIDView, so they reflect only the most recent read by this bean instance.
 */
package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.admin.valueobject.IDView;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

public class IDManagerEJB implements SessionBean
{
	private Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.IDManagerEJB");
	/**
	 * Filled from the ID_FACTORY row by getRecordInfo on every read and kept between calls;
	 * getIdByName later reassigns seqNum to its trimmed starting value.
	 */
	private String seqNum = "";
	private String minValue = ""; //最小值
	private String maxValue = ""; //最大值
	private String increaseOrder = ""; //递增顺序
	private String autoIncrease = ""; //自增加步长
	private String prefix = ""; //前缀
	private String suffix = ""; //后缀
	/**
	 * Zero means generated numbers are not left-padded with zeros.
	 */
	private int    idLength = 0;
	SessionContext ctx = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	private DBConnectionMgr dbConn = null;
	/**
	 * Compared with the trimmed INCREASE_ORDER column; in getIdByName any other value counts down,
	 * and resumeId treats any other value as a downward sequence.
	 */
	private final String INCREASE = "0";
	private final String DECREASE = "1";
	public void ejbCreate() {}
	public IDManagerEJB() {}
	public void ejbRemove() {}
	public void ejbActivate() {}
	public void ejbPassivate() {}
	public void setSessionContext(SessionContext sc) {
		ctx = sc;
	}
	
	//根据ID名称获取对应的ID值
	public String getId(String seqName) throws GeneralException
	{
		Connection dbConnection = null;
		PreparedStatement ps = null;
		ArrayList seqNumList = null;
		// With retry starting at 1, the tenth failed attempt throws, so at most ten attempts are
		// made.
		int retryCount = 10;
		int retry = 1;
		while (true) {
			try {
				dbConn = new DBConnectionMgr();
				dbConnection = dbConn.getConnection();
				dbConnection.setAutoCommit(false);
				// Asks for a single ID; the list therefore has one element, which is returned
				// below.
				seqNumList = getIdByName(seqName, dbConnection, 1);
				dbConnection.commit();
				// Commit comes first, so the rollback inside release finds nothing left to undo.
				release(dbConnection, null);
				break;
			}
			catch (Exception e) {
				if (retry < retryCount) {
					// The rollback in release discards the partial update before the next attempt
					// opens a fresh connection.
					release(dbConnection, null);
					Thread.yield();
					Thread.yield();
				} else {
					try {
						dbConnection.commit();
						if (dbConnection != null) {
							release(dbConnection, null);
							dbConnection = null;
						}
					} catch (Exception ex) {
						cat.error(
								"eBIS Application Report:ERROR! "
								+ ex.getMessage());
						throw new GeneralException("get seq id failed");
					}
					throw new GeneralException("get seq id failed");
				}
			}
			retry++;
		}
		return (String)seqNumList.get(0);
	}
	
	//获取最近读取的ID配置信息
	public IDView getIDView(String seqName) throws RemoteException
	{
		// Built only from the fields set by the most recent getRecordInfo call on this instance;
		// no database read is made here.
		IDView idView = new IDView();
		idView.setAutoIncrease(autoIncrease);
		idView.setId(seqNum);
		idView.setMaxValue(maxValue);
		idView.setMinValue(minValue);
		idView.setOrder(increaseOrder);
		idView.setPrefix(prefix);
		idView.setSuffix(suffix);
		return idView;
	}
	
	//获取ID配置信息
	private void getRecordInfo(Connection dbConnection, String seqName,
			PreparedStatement ps) throws GeneralException
	{
		ResultSet rs = null;
		try {
			String strSQL = "select MIN_VALUE,MAX_VALUE,INCREASE_ORDER,AUTO_INCREASE,"
					+
					"PREFIX,SUFFIX,ID,ID_LENGTH FROM ID_FACTORY WHERE SEQUENCE_NAME = ?";
			ps = dbConnection.prepareStatement(strSQL);
			ps.setString(1, seqName);
			rs = ps.executeQuery();
			// If no row matches, the fields keep the values from any earlier read on this
			// instance.
			while (rs.next()) {
				minValue = rs.getString(1);
				maxValue = rs.getString(2);
				increaseOrder = rs.getString(3);
				autoIncrease = rs.getString(4);
				prefix = rs.getString(5);
				suffix = rs.getString(6);
				seqNum = rs.getString(7);
				idLength = rs.getInt(8);
			}
		} catch (Exception ex) {
			// The connection is rolled back and returned to the pool here, before the exception
			// reaches the caller.
			release(dbConnection, ps);
			cat.error("SQLException is in getRecordInfo:" +
					ex.getMessage());
			throw new GeneralException("get id view error");
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				// Closes the SELECT statement made in this method; the statement the caller passed
				// in is no longer referenced after the reassignment above.
				if (ps != null) {
					ps.close();
				}
			}
			catch (Exception e) {
				throw new GeneralException("close ResultSet error");
			}
		}
	}
	
	//一次性根据数据表标示和数量获取ID
	public ArrayList getId(String seqName, int idNum) throws GeneralException
	{
		Connection dbConnection = null;
		PreparedStatement ps = null;
		ArrayList seqNumList = null;
		int retryCount = 10;
		int retry = 1;
		while (true) {
			try {
				dbConn = new DBConnectionMgr();
				dbConnection = dbConn.getConnection();
				dbConnection.setAutoCommit(false);
				// Asks for idNum IDs in one transaction, so the stored value moves by idNum steps
				// at once.
				seqNumList = getIdByName(seqName, dbConnection,
						idNum);
				dbConnection.commit();
				release(dbConnection, null);
				break;
			}
			catch (Exception e) {
				// Same retry rule as the single-ID method: up to ten attempts, then
				// GeneralException.
				if (retry < retryCount) {
					release(dbConnection, null);
					Thread.yield();
					Thread.yield();
				} else {
					try {
						dbConnection.commit();
						if (dbConnection != null) {
							release(dbConnection, null);
							dbConnection = null;
						}
					} catch (Exception ex) {
						cat.error(
								"eBIS Application Report:ERROR! "
								+ ex.getMessage());
						throw new GeneralException("get seq id failed");
					}
					throw new GeneralException("get seq id failed");
				}
			}
			retry++;
		}
		return seqNumList;
	}
	
	//根据数据表标示保存ID值到数据库
	public void saveId(String seqName, String idValue)
	{
		Connection dbConnection = null;
		// Shadows the field, so the cached seqNum that getIDView reports is not changed here.
		String seqNum = null;
		PreparedStatement ps = null;
		try {
			dbConn = new DBConnectionMgr();
			dbConnection = dbConn.getConnection();
			dbConnection.setAutoCommit(false);
			ps = dbConnection.
					prepareStatement(
							"UPDATE ID_FACTORY SET ID = ? WHERE SEQUENCE_NAME = ?");
			ps.setString(1, idValue);
			ps.setString(2, seqName);
			int resultCount = ps.executeUpdate();
			// Commits only when exactly one row matched. Otherwise the SQLException is logged at
			// debug level, release rolls back, and the caller gets no error.
			if (resultCount != 1) {
				throw new SQLException("can not update sequence");
			} else {
				dbConnection.commit();
				if (ps != null) {
					ps.close();
					ps = null;
				}
				if (dbConnection != null) {
					release(dbConnection, null);
					dbConnection = null;
				}
			}
		} catch (SQLException sql) {
			cat.debug("sql exception:" +
					sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			release(dbConnection, ps);
		}
	}
	
	//ID恢复
	public void resumeId(String seqName) throws RemoteException
	{
		Connection dbConnection = null;
		PreparedStatement ps = null;
		String seqNum = null;
		int idLength = 0;
		try {
			dbConn = new DBConnectionMgr();
			dbConnection = dbConn.getConnection();
			// Loads the step and direction into the instance fields; the ID and length are then
			// read again below.
			getRecordInfo(dbConnection, seqName, ps);
			dbConnection.setAutoCommit(false);
			ps = dbConnection.
					prepareStatement(
							"SELECT ID,ID_LENGTH FROM ID_FACTORY WHERE SEQUENCE_NAME = ?");
			ps.setString(1, seqName);
			rs = ps.executeQuery();
			while (rs.next()) {
				seqNum = rs.getString(1);
				idLength = rs.getInt(2);
			}
			seqNum = seqNum.trim();
			long value = (new Long(seqNum)).
					longValue();
			// Undoes one step: for an upward sequence with ID "102" and step "1", the stored ID
			// becomes "101"; for a downward one it becomes "103".
			if (increaseOrder.trim().equals(INCREASE)) {
				value -= (new Long(autoIncrease)).
						longValue();
			} else {
				value += (new Long(autoIncrease)).
						longValue();
			}
			String newSeqNum = String.valueOf(value);
			ps.close();
			ps = dbConnection.
					prepareStatement(
							"UPDATE ID_FACTORY SET ID = ? WHERE SEQUENCE_NAME = ?");
			ps.setString(1, newSeqNum);
			ps.setString(2, seqName);
			int resultCount = ps.executeUpdate();
			if (resultCount != 1) {
				throw new SQLException("can not update sequence");
			} else {
				// All failures in this method are only logged, and the caller cannot tell whether
				// the ID was restored.
				dbConnection.commit();
			}
		} catch (SQLException sql) {
			cat.debug("sql exception:" +
					sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (this.rs != null) {
					this.rs.close();
					this.rs = null;
				}
				if (ps != null) {
					ps.close();
					ps = null;
				}
				if (dbConnection != null) {
					release(dbConnection, null);
					dbConnection = null;
				}
			}
			catch (Exception e) {
				cat.error(
						"eBIS Application Report:ERROR! " +
						e.getMessage());
			}
		}
	}

	//连接交还连接池前撤销未提交的工作，恢复自动提交
	private void release(Connection dbConnection, PreparedStatement ps)
	{
		try {
			if (dbConnection != null) {
				// Rolling back here discards whatever a failed attempt left uncommitted, and
				// resetting auto-commit returns the connection to the pool in its default mode.
				dbConnection.rollback();
				dbConnection.setAutoCommit(true);
			}
		} catch (Exception e) {
			cat.error(e);
		}
		dbConn.cleanup(dbConnection, ps);
	}

	/*********************************************
	
	  根据序列名称获取序列号
	
	 *********************************************/
	public ArrayList getIdByName(String seqName, Connection dbConnection,
			int num) throws GeneralException
	{
		PreparedStatement ps = null;
		ArrayList idList = new ArrayList();
		try {
			String seq = "";
			try {
				// A no-op update that makes this transaction write the row before reading it. In
				// databases with row write locks, this keeps concurrent callers from reading the
				// same current value. Zero matched rows means the sequence name is unknown.
				String strSQL =
						"UPDATE ID_FACTORY SET ID = ID WHERE SEQUENCE_NAME = ?";
				ps = dbConnection.prepareStatement(strSQL);
				ps.setString(1, seqName);
				int resultCount = ps.executeUpdate();
				if (resultCount == 0) {
					throw new SQLException("can not update sequence");
				}
				getRecordInfo(dbConnection, seqName, ps);
				// A null ID column starts from MIN_VALUE or MAX_VALUE. The step is applied before
				// the first ID is built, so with MIN_VALUE "1" and step "1" the first ID is 2.
				if (seqNum == null) {
					if (increaseOrder.trim().equals(INCREASE)) {
						seqNum = minValue;
					} else if (increaseOrder.trim().equals(
							DECREASE)) {
						seqNum = maxValue;
					}
				}
				seqNum = seqNum.trim();
				long value = (new Long(seqNum)).
						longValue();
				for (int i = 0; i < num; i++) {
					if (increaseOrder.trim()
							.equals(INCREASE)) {
						value += (new Long(autoIncrease)).
								longValue();
					} else {
						value -= (new Long(autoIncrease)).
								longValue();
					}
					String preStr = "";
					seq = String.valueOf(value);
					// Pads with zeros only when the number is shorter than ID_LENGTH; longer
					// numbers are kept whole because the loop runs zero times.
					if (idLength != 0) {
						int remainBits = idLength -
								seq.length();
						for (int j = 0; j < remainBits; j++) {
							preStr = preStr + "0";
						}
						seq = preStr + seq;
					}
					if (prefix != null) {
						// Example: ID "100", upward order, step "1", ID_LENGTH 6, prefix "A", null
						// suffix, num 2 gives "A000101" and "A000102".
						seq = prefix + seq;
					}
					if (suffix != null) {
						seq = seq + suffix;
					}
					String tempStr = seq;
					seq = "";
					idList.add(tempStr);
				}
				// Only the unpadded final number is stored, "102" in the example above, without
				// prefix, suffix or padding.
				String newSeqNum = String.valueOf(value);
				ps.close();
				strSQL =
						"UPDATE ID_FACTORY SET ID = ? WHERE SEQUENCE_NAME = ?";
				ps = dbConnection.prepareStatement(strSQL);
				ps.setString(1, newSeqNum);
				ps.setString(2, seqName);
				resultCount = ps.executeUpdate();
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure becomes GeneralException; the caller's retry loop then rolls back
				// and tries again.
				throw new GeneralException("get id failed");
				
			}
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (Exception e) {
				cat.error(e);
				throw new GeneralException(
						"close sql resource error");
			}
		}
		return idList;
	}
}
