/*
 * Looks up a taxpayer's bank accounts by running the generic DAO's named finder getUserYhzhxx on
 * model DJ_NSRYHZH, with dwsbh as the single parameter. The connection comes from getConnOfZG and
 * is handed to closeConnection in finally, whether the query succeeds or fails.
 */
package cn.com.norsaren.xmdswz.login.service;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 纳税人信息服务
 */
public class NsrInfoSvc {

	private static Logger log = Logger.getLogger(NsrInfoSvc.class);

	/**
	 * 纳税人(单位识别号dwsbh)的银行账号，每行有YH_DM(开户银行)、YHZH(账号)、ZHBZ_DM(账户标志)，按账户标志排列
	 */
	public ArrayList getUserYhzhxx(String dwsbh) throws GeneralException {
		DBManager db = new DBManager();
		Connection conn = null;
		try {
			conn = db.getConnOfZG();
			ArrayList paraList = new ArrayList();
			paraList.add(dwsbh);
			return new CommDao(conn).findByMethod(new ValueObject("DJ_NSRYHZH"), "getUserYhzhxx", paraList);
		} catch (GeneralException ex) {
			throw ex;
		} catch (Exception ex) {
			log.error("", ex);
			throw new GeneralException("error.NsrInfoSvc.getUserYhzhxx", "纳税人信息", ex.getMessage());
		} finally {
			db.closeConnection(conn);
		}
	}
}
