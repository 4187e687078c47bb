/*
 * Runs SQL through one reader made in the constructor and bound to the given connection; each
 * search overwrites that shared reader's SQL and then fetches the rows.
 */
package cn.com.cylavan.report.dynamic.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DBQueryDAO {
    private Connection conn = null;
    private DBAccessor dbAccessor;
    private DBReader dbReader;

    public DBQueryDAO(Connection conn) {
        this.conn = conn;
        dbAccessor = new DBAccessor();
        dbReader = dbAccessor.createDBReader();
        dbReader.setConnection(conn);
    }


    public DBRowSet search(String sql, List values) throws SQLException {
        dbReader.setSql(sql);
        return dbReader.getData(values);
    }

    public DBRowSet search(String sql) throws SQLException {
        dbReader.setSql(sql);
        // Passes an empty list of bind values rather than null.
        return dbReader.getData(new ArrayList());
    }
}
