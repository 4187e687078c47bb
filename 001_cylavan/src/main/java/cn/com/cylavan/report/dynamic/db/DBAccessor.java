/*
 * Holds a JDBC connection set by the caller, creates readers, and closes result sets and
 * statements while tolerating null; createDBReader does not pass this connection on, so callers
 * bind it to each reader themselves.
 */
package cn.com.cylavan.report.dynamic.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 数据库读取的基本类。
 */
public class DBAccessor {
    protected Connection conn;

    public Connection getConnection() {
        return conn;
    }

    public void setConnection(Connection conn) {
        this.conn = conn;
    }

    public DBReader createDBReader() {
        return new DBReader();
    }

    /**
     * 关闭ResultSet
     *
     * @param resultSet java.sql.ResultSet
     * @throws java.sql.SQLException
     */
    protected void closeResultSet(ResultSet resultSet)
            throws SQLException {
        // A null argument is skipped, so cleanup code can call this even when the result set or
        // statement was never created.
        if (resultSet != null) {
            resultSet.close();
        }
    }

    /**
     * 关闭Statement
     *
     * @param statement java.sql.Statement
     * @throws java.sql.SQLException
     */
    protected void closeStatement(Statement statement) throws SQLException {
        if (statement != null) {
            statement.close();
        }
    }

}
