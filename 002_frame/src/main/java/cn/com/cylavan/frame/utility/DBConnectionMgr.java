/*
 * Hands out JDBC connections from a DataSource found by JNDI under the configured name, and closes
 * statement and connection afterwards. The DataSource is looked up on the first getConnection call
 * and kept in a static field shared by every instance.
 */
package cn.com.cylavan.frame.utility;

import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * 数据库连接管理：按system中datasoure_name配置的JNDI名取得数据源的连接
 */
public class DBConnectionMgr implements Serializable {

	private static DataSource dataSource = null;

	/**
	 * 取得数据库连接
	 */
	public Connection getConnection() throws GeneralException {
		try {
			// A failed lookup throws before assignment, leaving the field null, so the next call
			// tries the lookup again.
			if (dataSource == null) {
				dataSource = getDataSource(SystemConfig.getDataSourceName());
			}
			return dataSource.getConnection();
		} catch (GeneralException e) {
			// GeneralException passes through unchanged; everything else, such as NamingException
			// or SQLException, is wrapped by the handler.
			throw e;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/**
	 * 按JNDI名取得数据源
	 */
	public static DataSource getDataSource(String name) throws NamingException {
		return (DataSource) new InitialContext().lookup(name);
	}

	/**
	 * 关闭语句和连接，关闭时的错误只打印
	 */
	public void cleanup(Connection conn, Statement stmt) {
		try {
			if (stmt != null)
				stmt.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Separate try blocks so a statement that fails to close still lets the connection close.
		try {
			if (conn != null)
				conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
