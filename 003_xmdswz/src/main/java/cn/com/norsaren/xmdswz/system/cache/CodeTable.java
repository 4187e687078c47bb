/*
 * Holds one code table in memory: column names, JDBC column types, and a list of rows, each a
 * Vector of string values in column order. It is filled from a ResultSet or row by row through
 * add. It is read by row index and column name, or by key through getCodeValueText. clone copies
 * each row Vector but shares the column arrays. sort orders a clone, so the original's row order
 * is unchanged.
 */
package cn.com.norsaren.xmdswz.system.cache;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * 缓存的一张代码表：按行保存查询结果，每行为按列顺序排列的字符串，列名大写
 */
public class CodeTable implements Serializable, Cloneable {

    /**
     * Upper-cased labels; index i names the value at index i of every row.
     */
    private String[] colNames = new String[0];

    /**
     * java.sql.Types code of each column, at the same indexes as colNames.
     */
    private int[] colTypes = new int[0];

    private ArrayList rows = new ArrayList();

    public CodeTable() {
    }

    public CodeTable(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int cols = meta.getColumnCount();
        colNames = new String[cols];
        colTypes = new int[cols];
        for (int ii = 0; ii < cols; ii++) {
            // Labels are used rather than names, so a SELECT alias becomes the column name.
            // Upper-casing matters for sort, which finds columns with an exact indexOf.
            colNames[ii] = meta.getColumnLabel(ii + 1).toUpperCase();
            colTypes[ii] = meta.getColumnType(ii + 1);
        }
        while (rs.next()) {
            Vector row = new Vector(cols);
            for (int ii = 1; ii <= cols; ii++) {
                // Every value is read as a string whatever its SQL type; SQL NULL stays null.
                row.add(rs.getString(ii));
            }
            rows.add(row);
        }
    }

    public int size() {
        return rows.size();
    }

    /**
     * 取第row行(从0起)colName列的值，没有该列时返回null
     */
    public String getString(int row, String colName) {
        // Case-insensitive linear scan. A name that matches no column returns null before the row
        // index is ever used.
        for (int ii = 0; ii < colNames.length; ii++) {
            if (colNames[ii].equalsIgnoreCase(colName)) {
                return getString(row, ii);
            }
        }
        return null;
    }

    /**
     * 取第row行第col列(都从0起)的值
     */
    public String getString(int row, int col) {
        // Throws IndexOutOfBoundsException when row or col is past the end.
        Object value = ((Vector) rows.get(row)).get(col);
        return value == null ? null : value.toString();
    }

    /**
     * 取keyCol列的值为keyValue的第一行的valueCol列的值，没有这样的行时返回null
     */
    public String getCodeValueText(String keyCol, String keyValue, String valueCol) {
        for (int ii = 0; ii < rows.size(); ii++) {
            // A null keyValue never matches, not even a row whose key column is null. With several
            // matches, the first row in list order wins.
            if (keyValue != null && keyValue.equals(getString(ii, keyCol))) {
                return getString(ii, valueCol);
            }
        }
        return null;
    }

    public String[] getColNames() {
        return colNames;
    }

    /**
     * Existing rows are not touched, so each row's length must still equal the new column count.
     */
    public void setColNames(String[] colNames) {
        this.colNames = colNames;
    }

    public void setColTypes(int[] colTypes) {
        this.colTypes = colTypes;
    }

    public int getCols() {
        return colNames.length;
    }

    /**
     * 追加一行，值按列顺序排列
     */
    public void add(Vector row) {
        // The caller's Vector itself is stored, so later changes the caller makes to it appear in
        // the table.
        rows.add(row);
    }

    public void remove(int row) {
        rows.remove(row);
    }

    public void clear() {
        rows.clear();
    }

    /**
     * 按colName列排序的副本：order为"DESC"时降序，否则升序；空值在最前
     */
    public CodeTable sort(String colName, String order) {
        CodeTable table = (CodeTable) clone();
        // An unknown column gives -1, and the copy is returned in its original order.
        final int col = java.util.Arrays.asList(colNames).indexOf(colName.toUpperCase());
        final boolean desc = "DESC".equalsIgnoreCase(order);
        if (col >= 0) {
            Collections.sort(table.rows, new Comparator() {
                public int compare(Object a, Object b) {
                    String x = (String) ((Vector) a).get(col);
                    String y = (String) ((Vector) b).get(col);
                    // Null sorts before any string, and the order is String.compareTo, so "10"
                    // comes before "9". For example, "B", null, "A" sort ascending to null, "A",
                    // "B", and with DESC to "B", "A", null. Collections.sort is stable, so equal
                    // keys keep their relative order.
                    int c = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                    return desc ? -c : c;
                }
            });
        }
        return table;
    }

    public Object clone() {
        CodeTable table = new CodeTable();
        // Both tables share these arrays, so changing an element of one table's names array shows
        // up in the other.
        table.colNames = colNames;
        table.colTypes = colTypes;
        for (int ii = 0; ii < rows.size(); ii++) {
            // Each row gets its own Vector, so sorting or removing rows in the copy leaves the
            // original alone. The string values themselves are shared.
            table.rows.add(new Vector((Vector) rows.get(ii)));
        }
        return table;
    }
}
