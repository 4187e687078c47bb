package cn.com.cylavan.report.dynamic.db;

import java.io.Serializable;

/**
 * 数据库中的列信息封装对象。
 */
public class DBColumn implements Serializable {
    //列类型常量
    public static final String INT = "2";
    /**
     * FLOAT and DOUBLE share the code "3", so a column typed "3" cannot be told apart as float or
     * double.
     */
    public static final String FLOAT = "3";
    public static final String DOUBLE = "3";
    public static final String STRING = "1";

    public static final String DATE = "4";

    private String columnName = null;
    /**
     * Type codes are kept as strings, so compare them with equals against the constants, not ==.
     */
    private String columnType = null;  //字符串类型（1），整数类型（2），小数（3），日期（4）

    /**
     * Default Constructor.
     */
    public DBColumn() {
    }

    /**
     * Constructor.
     *
     * @param columnName java.lang.String
     * @param columnType java.lang.String
     */
    public DBColumn(String columnName, String columnType) {
        this.columnName = columnName;
        this.columnType = columnType;
    }

    /**
     * Return the columnName.
     *
     * @return java.lang.String
     */
    public String getColumnName() {
        return columnName;
    }

    /**
     * Set the column name.
     *
     * @param columnName java.lang.String
     */
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * Return the column type.
     *
     * @return java.lang.String
     */
    public String getColumnType() {
        return columnType;
    }

    /**
     * Set the column type.
     *
     * @param columnType java.lang.String
     */
    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    /**
     * Returns the column entity as string.
     *
     * @return java.lang.String
     */
    public String toString() {
        // The trailing newline puts each column on its own line when several are appended
        // together.
        return new StringBuffer("SHOW COLUMN NAME:= ").append(columnName)
                .append("; COLUMN TYPE:=")
                .append(columnType).append("\n").toString();
    }

    /**
     * Check is empty.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        // Only the name counts. A column with a type but no name is still empty.
        if (columnName == null) {
            return true;
        }
        return false;
    }

    /**
     * 判断类型是否为数字。
     *
     * @return boolean
     */
    public boolean isNumber() {
        if (INT.equals(columnType) || FLOAT.equals(columnType)
                || DOUBLE.equals(columnType)) {
            return true;
        }

        return false;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param   other   the reference object with which to compare.
     * @return  <code>true</code> if the other object is a column with the
     *          same column name; <code>false</code> otherwise.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof DBColumn) {
            DBColumn dbColumn = (DBColumn) other;
            // Equality uses the name alone and ignores the type. A column whose name is null
            // equals only another column without a name.
            if (dbColumn.getColumnName() == null ? columnName == null : dbColumn.getColumnName().equals(columnName)) {
                result = true;
            }
        }

        return result;
    }
}
