/*
 * Renders a JSP tag that writes the explanation stored for the query id in its qryId attribute.
 * getQueryExplain opens a connection through DBManager.getConnOfZG and loads the WZ_QRY_QRYEXLPAIN
 * row by primary key QRYID with CommDao.findByPk. It returns the row's QRYEXPLAIN column, and
 * closeConn releases the connection in a finally block.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.commons.dao.FinderException;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.beanaction.BeanActionException;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.bean.WriteTag;

public class QryExplainTag extends WriteTag{
	private Logger log = Logger.getLogger(QryExplainTag.class);
	String qryId = "";
	
	public int doStartTag() throws JspException {
		String output = "";
		output = getQueryExplain(qryId);
		// The text is written exactly as stored in the column.
		TagUtils.getInstance().write(pageContext, output);
		return SKIP_BODY;
	}
	
	/**
	 * 获取查询说明
	 * @param qryId
	 * @return String
	 * @throws BeanActionException
	 */
	public String getQueryExplain(String qryId) throws BeanActionException {
		ValueObject qryExplain = new ValueObject("WZ_QRY_QRYEXLPAIN");
		Connection conn = null;
		try {
			conn = null;

			conn = getZGConn();

			CommDao dao = new CommDao(conn);

			qryExplain.setString("QRYID", qryId);

			qryExplain = dao.findByPk(qryExplain);
			return qryExplain.getString("QRYEXPLAIN");

		} catch (FinderException ex) {
			throw new BeanActionException("取查询说明记录失败", ex);
		} catch (SQLException ex) {
			throw new BeanActionException("取查询说明记录失败", ex);
		} catch (GeneralException ex) {
			throw new BeanActionException("取查询说明记录失败", ex);
		} finally {
			// This runs on both success and failure. Close errors are only logged inside
			// closeConn, so they never replace the returned text or the original exception.
			closeConn(conn);
		}
	}
	
	protected Connection getZGConn() throws GeneralException {
		DBManager db = new DBManager();
		return db.getConnOfZG();
	}

	protected void closeConn(Connection conn) {
		DBManager db = null;
		try {
			db = new DBManager();
			db.closeConnection(conn);
		} catch (GeneralException ex) {
			log.error("", ex);
		}
	}

	public String getQryId() {
		return qryId;
	}

	public void setQryId(String qryId) {
		this.qryId = qryId;
	}
}
