/*
 * Describes one column of a dynamic report: the database column it reads, inherited from DBColumn,
 * plus a display title, display length, position, formatting flags and a stored total. compareTo
 * orders columns by showOrder, and PageLayout.setColumns relies on that when it sorts a column
 * list. equals matches columns by database column name alone, whatever their display settings.
 */
package cn.com.cylavan.report.dynamic.pdf;

import cn.com.cylavan.report.dynamic.db.DBColumn;

import java.io.Serializable;

public class ReportColumn extends DBColumn implements Serializable,Comparable{
    private String showColumnName = null;

    private int showLength = 0;

    private int showOrder = 0;

    private boolean colStatFlag = false;

    private boolean commaFormatFlag = false;//千分位格式化标志

    private String dataFormat;//格式化规则

    /**
     * Holds whatever total callers store with setSum; nothing in this class adds to it.
     */
    private double tmpSum = 0;

    public ReportColumn() {
    }

    /**
     * Passes the database name and type to DBColumn and sets the display fields here; the comma
     * flag, data format and sum keep their defaults.
     */
    public ReportColumn(String columnName, String columnType, String showColumnName,int showLength,
        int showOrder, boolean colStatFlag) {
        super(columnName, columnType);
        this.showColumnName = showColumnName;
        this.showLength = showLength;
        this.showOrder = showOrder;
        this.colStatFlag = colStatFlag;
    }

    public String getShowColumnName() {
        return showColumnName;
    }

    public void setShowColumnName(String showColumnName) {
        this.showColumnName = showColumnName;
    }

    public int getShowLength() {
        return showLength;
    }

    public void setShowLength(int showLength) {
        this.showLength = showLength;
    }

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public boolean getColStatFlag() {
        return colStatFlag;
    }

    public void setColStatFlag(boolean colStatFlag) {
        this.colStatFlag = colStatFlag;
    }

    public boolean getCommaFormatFlag() {
        return commaFormatFlag;
    }

    public void setCommaFormatFlag(boolean commaFormatFlag) {
        this.commaFormatFlag = commaFormatFlag;
    }



    public double getSum() {
        return tmpSum;
    }

    public void setSum(double tmpSum) {
        this.tmpSum = tmpSum;
    }

    /**
     * Prints only name, type, display name, length and order; the flags, data format and sum are
     * omitted.
     */
    public String toString() {
        String sRet = new StringBuffer("DB COLUMN NAME:= ").append(getColumnName()).append("; COLUMN TYPE:=").
            append(getColumnType()).append("; SHOW COLUMN NAME:= ").
            append(showColumnName).append("; SHOW COLUMN LENGTH:=").append(showLength).append("; SHOW COLUMN ORDER:= ").
            append(showOrder).append("\n").toString();
        return sRet;
    }

    /**
     * Returns -1, 0 or 1 from showOrder alone, e.g. 2 against 5 gives -1 and 5 against 2 gives 1.
     * An object that is not a ReportColumn also gives -1.
     */
    public int compareTo(Object o) {
        int iRet = -1;
        if (o instanceof ReportColumn) {
            ReportColumn reportColumn = (ReportColumn) o;
            if (this.showOrder == reportColumn.getShowOrder()) {
                iRet = 0;
            }
            if (this.showOrder > reportColumn.getShowOrder()) {
                iRet = 1;
            }
        }
        return iRet;
    }

    /**
     * Empty when either the database column name or the display name is null; an empty string
     * still counts as set.
     */
    public boolean isEmpty() {
        if (getColumnName() != null && showColumnName != null) {
            return false;
        }
        return true;
    }

    public boolean equals(Object o) {
        boolean bRet = false;
        if (o instanceof ReportColumn) {
            ReportColumn reportColumn = (ReportColumn) o;
            if (reportColumn.getColumnName().equals(this.getColumnName())) {
                bRet = true;
            }
        }
        return bRet;
    }
    public String getDataFormat() {
        return dataFormat;
    }
    public void setDataFormat(String dataFormat) {
        this.dataFormat = dataFormat;
    }
}
