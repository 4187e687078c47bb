/*
 * Gives query and report code a JDBC connection from the standard data source and closes
 * statements and connections through DBConnectionMgr. The class has no fields.
 */
package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.Statement;

/**
 * 查询、报表的数据库连接：按system中datasoure_name_standard配置的JNDI名，由DBConnectionMgr取得
 * 数据源的连接。它的getConnection抛出e5s的GeneralException（调用者捕获的是它），所以不能继承
 * DBConnectionMgr。
 */
public class QRConnectionMgr implements Serializable {

	/**
	 * 取得数据库连接
	 */
	public Connection getConnection() throws GeneralException {
		try {
			// Looks up the data source by name on every call and asks it for a new connection.
			return DBConnectionMgr.getDataSource(SystemConfig.getDataSourceName_standard()).getConnection();
		} catch (Exception e) {
			// Any failure, whether in the lookup or in opening the connection, is turned into a
			// GeneralException by GeneralExceptionHandler.Handle.
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/**
	 * 关闭语句和连接，同DBConnectionMgr
	 */
	public void cleanup(Connection conn, Statement stmt) {
		// Builds a fresh DBConnectionMgr on each call just to reuse its cleanup.
		new DBConnectionMgr().cleanup(conn, stmt);
	}
}
