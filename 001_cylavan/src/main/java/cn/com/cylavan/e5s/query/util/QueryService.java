/*
 * Formats query result rows for display from per-column output definitions, through one shared
 * instance returned by getInstance. The list form formats each ResultRow by position: the n-th
 * ParameterOfOutDef in the collection governs the n-th column value, which is passed through the
 * Converter that ConverterManager returns for that definition. After all rows are formatted,
 * addCount may append a totals row labelled 合计 in its first column, built from each column's
 * stored sumValue.
 */
package cn.com.cylavan.e5s.query.util;

import cn.com.cylavan.e5s.query.convert.Converter;
import cn.com.cylavan.e5s.query.convert.ConverterManager;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.ResultRow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * <p>查询服务类: 向servlet或view提供查询的服务</p>
 */
public class QueryService {
    static QueryService _instance = new QueryService();

    public static QueryService getInstance() {
        return _instance;
    }

    /**
     * 格式化数据行
     * @param row ResultRow
     * @param paramOfOutDefs Collection
     * @return ResultRow
     */
    public ResultRow format(ResultRow row, Collection paramOfOutDefs) {
        if (row == null)
            return null;

        if (paramOfOutDefs == null)
            return row;

        Iterator iter = paramOfOutDefs.iterator();
        ArrayList list = new ArrayList();
        int index = 0;
        while (iter.hasNext()) {
            ParameterOfOutDef columnDef = (ParameterOfOutDef) iter.next();
            // Columns are matched by position, so the definitions must be in column order; a row
            // with fewer values than definitions makes ArrayList.get throw
            // IndexOutOfBoundsException.
            String oldValue = row.getColValue(index++);
            //格式化
            Object newValue = null;

            Converter converter = ConverterManager.getConverter(columnDef);
            if(converter == null) {
                // With no converter for the column, the raw string is kept.
                newValue = oldValue;
            }else {
                newValue = converter.convert(oldValue);
            }

            list.add(newValue);
        }
        return new ResultRow(list);
    }

    /**
     * 格式化数据行
     * @param rows ResultRow
     * @param paramOfOutDefs Collection
     * @return ArrayList (ResultRow)
     */
    public ArrayList format(ArrayList rows, Collection paramOfOutDefs) {
        // Null rows or null definitions return the input as it is, and no totals row is added.
        if (rows == null || paramOfOutDefs==null)
            return rows;

        ArrayList newRows = new ArrayList();
        Iterator iter = rows.iterator();
        while (iter.hasNext()) {
            ResultRow row = (ResultRow) iter.next();
            row = format(row, paramOfOutDefs);
            newRows.add(row);
        }

        //计算合计行
        addCount(newRows, paramOfOutDefs);
        return newRows;
    }

    protected void addCount(ArrayList newRows, Collection paramOfOutDefs) {
        ArrayList countList = new ArrayList();
        Iterator columnIter = paramOfOutDefs.iterator();
        // The first column is consumed here and gets the label instead of a sum.
        if (columnIter.hasNext()) {
            columnIter.next();
            countList.add("合计");
        }

        boolean hasCount = false;
        while (columnIter.hasNext()) {
            ParameterOfOutDef parameter = (ParameterOfOutDef) columnIter.next();
            // A column contributes its sumValue when hasList is "1" and isSum is anything other
            // than "0"; for example hasList "1", isSum "1", sumValue "120" puts "120" in that
            // position, and any other combination puts "".
            if(parameter.getHasList().equals("1")&&!parameter.getIsSum().equals("0")){
                countList.add(parameter.getSumValue());
                hasCount = true;
            }
            else{
                countList.add("");
            }
        }
        // If no column qualified, the row list is left unchanged.
        if(hasCount) {
            ResultRow value = new ResultRow(countList);
            newRows.add(value);
        }
    }


}
