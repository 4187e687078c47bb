package cn.com.norsaren.xmdswz.system.cache;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存的一张代码表：按行保存查询结果，列名大写，值为字符串
 */
public class CodeTable implements Serializable, Cloneable {

    private ArrayList rows = new ArrayList();

    public CodeTable() {
    }

    public CodeTable(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int cols = meta.getColumnCount();
        while (rs.next()) {
            HashMap row = new HashMap();
            for (int ii = 1; ii <= cols; ii++) {
                row.put(meta.getColumnLabel(ii).toUpperCase(), rs.getString(ii));
            }
            rows.add(row);
        }
    }

    public int size() {
        return rows.size();
    }

    /**
     * 取第row行(从0起)colName列的值
     */
    public String getString(int row, String colName) {
        return (String) ((HashMap) rows.get(row)).get(colName.toUpperCase());
    }

    /**
     * 取keyCol列的值为keyValue的第一行的valueCol列的值，没有这样的行时返回null
     */
    public String getCodeValueText(String keyCol, String keyValue, String valueCol) {
        for (int ii = 0; ii < rows.size(); ii++) {
            if (keyValue != null && keyValue.equals(getString(ii, keyCol))) {
                return getString(ii, valueCol);
            }
        }
        return null;
    }

    public Object clone() {
        CodeTable table = new CodeTable();
        for (int ii = 0; ii < rows.size(); ii++) {
            table.rows.add(new HashMap((HashMap) rows.get(ii)));
        }
        return table;
    }
}
