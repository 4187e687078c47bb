package cn.com.cylavan.commons.report.util;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.ArrayList;

import sun.jdbc.rowset.CachedRowSet;

/**
 * 创建报表的基类
 */
public interface ReportBase {

    /**
     *打印报表
     */
    public void printReport(String aReportId, String aFileName, CachedRowSet aCachedRowSet) throws
            GeneralException;

    /**
     * 打印报表
     */
    public void printReport(String aReportId, String aFileName, ArrayList aParams,
                             UserView aUserView) throws
            GeneralException;


}
