/*
 * Answers mailbox queries on WZ_MAIL through named finders of the generic DAO. Both query methods
 * delegate to find, which binds the unit id and then the login id as the finder's two parameters.
 * getNsrId decides from the user type which id a user is known by.
 */
package cn.com.norsaren.xmdswz.mail.service;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 站内邮件服务：收件人为纳税人(单位识别号)或登录号的邮件(WZ_MAIL)
 */
public class MailService {

	private static Logger log = Logger.getLogger(MailService.class);

	/**
	 * 纳税人用户取其单位识别号(DWSBH)，其他用户取登录号(LOGIN_ID)
	 */
	public String getNsrId(ValueObject voUser, String usertype) {
		if (UserInfo.USER_TYPE_NSR.equals(usertype))
			return voUser.getString("DWSBH");
		return voUser.getString("LOGIN_ID");
	}

	/**
	 * 未读邮件数：一行，NEW_COUNT
	 */
	public ArrayList getNewMailsInfo(String dwsbh, String login_id) throws UniversalException {
		return find("getNewMailsInfo", dwsbh, login_id);
	}

	/**
	 * 未读邮件(MAIL_ID、MAIL_NAME)，新的在前
	 */
	public ArrayList getNewMailsInfo1(String dwsbh, String login_id) throws UniversalException {
		return find("getNewMailsInfo1", dwsbh, login_id);
	}

	private ArrayList find(String methodName, String dwsbh, String login_id) throws UniversalException {
		DBManager db = null;
		Connection conn = null;
		try {
			db = new DBManager();
			conn = db.getConnOfWZ();
			ArrayList paraList = new ArrayList();
			paraList.add(dwsbh);
			paraList.add(login_id);
			// methodName serves both as the DAO finder name and as the suffix of the error key.
			// For example, a failure in getNewMailsInfo1 reports
			// error.MailService.getNewMailsInfo1.
			return new CommDao(conn).findByMethod(new ValueObject("WZ_MAIL"), methodName, paraList);
		} catch (UniversalException ex) {
			// A UniversalException is rethrown as is, so it is neither logged again nor
			// re-wrapped.
			throw ex;
		} catch (Exception ex) {
			log.error("", ex);
			throw new UniversalException("error.MailService." + methodName, ex);
		} finally {
			// db is null only if the DBManager constructor threw, and then no connection was
			// opened.
			if (db != null)
				db.closeConnection(conn);
		}
	}
}
