/*
 * Counts a taxpayer's tax-arrears records by running the getNsrqsList finder on QSGG_NSRQS over
 * getConnOfZG and taking the size of the returned list.
 */
package cn.com.norsaren.xmdswz.qsgg.service;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 欠税公告服务
 */
public class QsSvc {

	private static Logger log = Logger.getLogger(QsSvc.class);

	/**
	 * 纳税人(识别号nsrsbh)的欠税记录数，出错时记日志并返回0
	 */
	public static int getNsrqsListLength(String nsrsbh) {
		DBManager db = null;
		Connection conn = null;
		try {
			db = new DBManager();
			conn = db.getConnOfZG();
			ArrayList paraList = new ArrayList();
			paraList.add(nsrsbh);
			return new CommDao(conn).findByMethod(new ValueObject("QSGG_NSRQS"), "getNsrqsList", paraList).size();
		} catch (Exception ex) {
			log.error("", ex);
			// Every failure, including a failed connection, returns zero. Callers therefore cannot
			// tell an error from a taxpayer with no arrears.
			return 0;
		} finally {
			if (db != null)
				db.closeConnection(conn);
		}
	}
}
