package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.constant.SystemConfig;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

/**
 * 查询、报表的数据库连接：按system中datasoure_name_standard配置的JNDI名取得数据源的连接
 */
public class QRConnectionMgr implements Serializable {

	private static DataSource dataSource = null;

	/**
	 * 取得数据库连接
	 */
	public Connection getConnection() throws GeneralException {
		try {
			if (dataSource == null) {
				dataSource = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName_standard());
			}
			return dataSource.getConnection();
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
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
		try {
			if (conn != null)
				conn.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
