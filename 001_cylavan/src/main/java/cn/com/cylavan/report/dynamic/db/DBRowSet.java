/*
 * Holds a report result as column descriptors plus a list of rows, each row a List aligned with
 * the columns; both lists are kept by reference.
 */
package cn.com.cylavan.report.dynamic.db;

import java.io.Serializable;
import java.util.List;

/**
 * 报表数据集：列（DBColumn）和行（每行一个List，与列一一对应）。
 */
public class DBRowSet implements Serializable {
    private List columns;
    private List rows;

    public DBRowSet(List columns, List rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    /**
     * 所有行，每行一个List
     */
    public List getRows() {
        return rows;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Object getValueAt(int row, int col) {
        return ((List) rows.get(row)).get(col);
    }

    /**
     * 按列名取值，列名不存在时返回null
     */
    public Object getValueAt(int row, String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            // Linear, case-sensitive search; the first column with this name wins and the value
            // comes from that index.
            if (columnName.equals(((DBColumn) columns.get(i)).getColumnName())) {
                return getValueAt(row, i);
            }
        }
        return null;
    }
}
