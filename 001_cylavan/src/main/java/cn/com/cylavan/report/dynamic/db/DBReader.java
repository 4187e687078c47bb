/*
 * Runs the query set by setSql, with positional parameters, on the connection inherited from
 * DBAccessor. It copies the whole result into a DBRowSet: one DBColumn per result column with a
 * coarse type, and every value read as a string. setSql must be called before getData.
 */
package cn.com.cylavan.report.dynamic.db;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * 执行查询SQL，把结果读成DBRowSet（值均为字符串）。
 */
public class DBReader extends DBAccessor {
    private String sql;

    public void setSql(String sql) {
        this.sql = sql;
    }

    /**
     * @param values List SQL中?依次对应的值
     */
    public DBRowSet getData(List values) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            ps = conn.prepareStatement(sql);
            for (int i = 0; i < values.size(); i++) {
                ps.setObject(i + 1, values.get(i));
            }
            rs = ps.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            List columns = new ArrayList();
            for (int i = 1; i <= meta.getColumnCount(); i++) {
                // Uses the column label, so an alias such as "total" in the SQL becomes the
                // DBRowSet column name.
                columns.add(new DBColumn(meta.getColumnLabel(i), columnType(meta.getColumnType(i))));
            }
            List rows = new ArrayList();
            while (rs.next()) {
                List row = new ArrayList();
                for (int i = 1; i <= columns.size(); i++) {
                    // Every value is fetched with getString whatever the column type; SQL NULL
                    // becomes null.
                    row.add(rs.getString(i));
                }
                rows.add(row);
            }
            return new DBRowSet(columns, rows);
        } finally {
            // Closed in finally so the statement is released even when execution or reading
            // throws.
            closeResultSet(rs);
            closeStatement(ps);
        }
    }

    /**
     * Maps a java.sql.Types code to a DBColumn type: DECIMAL gives FLOAT, TIMESTAMP gives DATE,
     * and anything unlisted, such as CHAR or BLOB, gives STRING.
     */
    private static String columnType(int sqlType) {
        switch (sqlType) {
            case Types.INTEGER: case Types.SMALLINT: case Types.TINYINT: case Types.BIGINT:
                return DBColumn.INT;
            case Types.NUMERIC: case Types.DECIMAL: case Types.FLOAT: case Types.REAL: case Types.DOUBLE:
                return DBColumn.FLOAT;
            case Types.DATE: case Types.TIMESTAMP:
                return DBColumn.DATE;
            default:
                return DBColumn.STRING;
        }
    }
}
