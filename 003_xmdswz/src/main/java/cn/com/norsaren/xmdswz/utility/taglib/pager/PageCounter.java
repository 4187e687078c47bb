/*
 * Records and reads site-visit statistics through CommDao, using a connection from
 * DBManager.getConnOfWZ. doInsertData runs deleteByLoginID for the login and then inserts a
 * WZ_ONLINECOUNT row with the login, the current time, the page ID and the client IP, in one
 * transaction. doUpdateData runs the updateAccessCount method. doSearchData returns counts in a
 * HashMap under the keys onlineCount, activeCount, thispageCount and accessCount, only for the
 * flags that are true. Each method opens its own connection, releases it through dbMgr.cleanup in
 * finally, and logs every failure before wrapping it in UniversalException.
 */
package cn.com.norsaren.xmdswz.utility.taglib.pager;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.commons.dao.DoublePrimaryKeyException;
import cn.com.cylavan.commons.dao.MethodNotFoundException;
import cn.com.cylavan.commons.dao.NotUniqueException;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.utility.DateUtil;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class PageCounter {

	/**
	 * doInsertData uses this instance to stamp ONLINETIME; doSearchData creates its own local
	 * DateUtil.
	 */
	private DateUtil du = new DateUtil();

	private Logger log = Logger.getLogger(PageCounter.class);

	public void doInsertData(String login_id, String khd_ip,
			String currentPageId) throws UniversalException {
		DBManager dbMgr = null;
		Connection conn = null;
		try {
			dbMgr = new DBManager();
			conn = dbMgr.getConnOfWZ();
			CommDao dao = new CommDao(conn);
			ArrayList paraList = new ArrayList();
			// Auto-commit is turned off so that the delete and the insert are committed together,
			// or rolled back together in the catch blocks.
			conn.setAutoCommit(false);
			ValueObject vo = new ValueObject("WZ_ONLINECOUNT");
			paraList.add(login_id);
			// The login ID is the only parameter of the named method deleteByLoginID, which runs
			// before the new row is inserted.
			dao.deleteByMethod("WZ_ONLINECOUNT_EXT", "deleteByLoginID",
					paraList);
			vo.setString("LOGINID", login_id);
			// The timestamp is the current date-time, formatted as a string by DateUtil and stored
			// with setDate.
			vo.setDate("ONLINETIME", du.datetimeToString(du.getToday()));
			vo.setString("PAGEID", currentPageId);
			vo.setString("KHD_IP", khd_ip);
			dao.insert(vo);
			// The delete and insert are committed before auto-commit is turned back on.
			conn.commit();
			conn.setAutoCommit(true);
		} catch (MethodNotFoundException ex) {
			try {
				if (conn != null) {
					log.error("conn rollback.......", ex);
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} catch (SQLException ex2) {
				log.error("conn rollback fail......", ex2);
			}
			throw new UniversalException("", ex);
		} catch (SQLException ex) {
			try {
				if (conn != null) {
					log.error("conn rollback.......", ex);
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} catch (SQLException ex2) {
				log.error("conn rollback fail......", ex2);
			}
			throw new UniversalException("", ex);
		} catch (NotUniqueException ex) {
			try {
				if (conn != null) {
					log.error("conn rollback.......", ex);
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} catch (SQLException ex2) {
				log.error("conn rollback fail......", ex2);
			}
			throw new UniversalException("", ex);
		} catch (DoublePrimaryKeyException ex) {
			try {
				if (conn != null) {
					log.error("conn rollback.......", ex);
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} catch (SQLException ex2) {
				log.error("conn rollback fail......", ex2);
			}
			throw new UniversalException("", ex);
		} catch (Exception ex) {
			try {
				if (conn != null) {
					log.error("conn rollback.......", ex);
					conn.rollback();
					conn.setAutoCommit(true);
				}
			} catch (SQLException ex2) {
				log.error("conn rollback fail......", ex2);
			}
			throw new UniversalException("", ex);
		} finally {
			// Runs on both success and failure and releases the connection through DBManager.
			dbMgr.cleanup(conn, null);
		}

	}

	public void doUpdateData() throws UniversalException {
		DBManager dbMgr = null;
		Connection conn = null;
		try {
			dbMgr = new DBManager();
			conn = dbMgr.getConnOfWZ();
			CommDao dao = new CommDao(conn);
			conn.setAutoCommit(false);
			// updateAccessCount is called with no parameter list (null).
			dao.updateByMethod("WZ_ACCESSCOUNT_EXT", "updateAccessCount", null);
			conn.commit();
			conn.setAutoCommit(true);
		} catch (MethodNotFoundException ex) {
			log.error("", ex);
			throw new UniversalException("", ex);
		} catch (SQLException ex) {
			
			log.error("", ex);
			throw new UniversalException("", ex);
		} catch (Exception ex) {
			log.error("", ex);						
			throw new UniversalException("", ex);
		} finally {
			dbMgr.cleanup(conn, null);
		}

	}

	public HashMap doSearchData(String currentPageId,
			boolean showOnlineSessions, boolean showActiveSessions,
			boolean showThisPageSessions, boolean showAccessCount)
			throws UniversalException {
		DBManager dbMgr = null;
		Connection conn = null;
		HashMap map = new HashMap();
		ArrayList paraList = new ArrayList();
		ArrayList resultList = new ArrayList();
		String onlineCount = "";
		String activeCount = "";
		String thispageCount = "";
		String accessCount = "";
		// 根据配置项REFRESH_TIME设定在线用户状态时间
			SystemConfig conf=new SystemConfig();
			String refresh_time =conf.parseParam("REFRESH_TIME",false);
			// A missing or empty REFRESH_TIME is treated as "0" and passed to the queries as their
			// second parameter.
			if(StringUtil.isEmpty(refresh_time))refresh_time="0";
		try {
			dbMgr = new DBManager();
			conn = dbMgr.getConnOfWZ();
			CommDao dao = new CommDao(conn);
			DateUtil du = new DateUtil();
			// paraList holds the current date-time followed by refresh_time and is shared by the
			// first three queries. The this-page query adds currentPageId as a third parameter, so
			// it runs with three values.
			paraList.add(du.datetimeToString(du.getToday()));
			paraList.add(refresh_time);
			if (showOnlineSessions) {
				resultList = dao.findByMethod(new ValueObject(
						"WZ_ONLINECOUNT_EXT"), "getCountByPageId", paraList);
				// Only the CNT value of the first row is read. A key is left out of the map when
				// its flag is false or its query returns null.
				if (resultList != null) {
					onlineCount = ((ValueObject) resultList.get(0))
							.getString("CNT");
					map.put("onlineCount", onlineCount);
				}
			}
			if (showActiveSessions) {
				resultList = dao.findByMethod(new ValueObject(
						"WZ_ONLINECOUNT_EXT"), "getActiveCountByPageId",
						paraList);
				if (resultList != null) {
					activeCount = ((ValueObject) resultList.get(0))
							.getString("CNT");
					map.put("activeCount", activeCount);
				}
			}
			if (showThisPageSessions) {
				paraList.add(currentPageId);
				resultList = dao.findByMethod(new ValueObject(
						"WZ_ONLINECOUNT_EXT"), "getThisPageCountByPageId",
						paraList);
				if (resultList != null) {
					thispageCount = ((ValueObject) resultList.get(0))
							.getString("CNT");
					map.put("thispageCount", thispageCount);
				}
			}
			if (showAccessCount) {
				resultList = dao.findByMethod(new ValueObject(
						"WZ_ACCESSCOUNT_EXT"), "getAccessCount", null);
				if (resultList != null) {
					accessCount = ((ValueObject) resultList.get(0))
							.getString("CNT");
					map.put("accessCount", accessCount);
				}
			}
		} catch (MethodNotFoundException ex) {
			log.error("", ex);
			throw new UniversalException("", ex);
		} catch (SQLException ex) {
			log.error("", ex);
			throw new UniversalException("", ex);
		} catch (Exception ex) {
			log.error("", ex);
			throw new UniversalException("", ex);
		} finally {
			dbMgr.cleanup(conn, null);
		}
		// The map may be empty when every flag is false, and callers get null from it for any
		// count not requested.
		return map;
	}
}
