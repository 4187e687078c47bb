package cn.com.cylavan.commons.report.ejb;

import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.ArrayList;

/**
 * Remote interface for Enterprise Bean: ReportMgr
 */  
public interface ReportMgrRemote extends javax.ejb.EJBObject {
    /**
     *根据查询条件，创建Report
     */
    public void createReport(String reportId,
                              ArrayList paramOfInValues,
                              String queryRemark,
                              UserView userView) throws
            java.rmi.RemoteException, GeneralException;

    /**
     * 根据reportId + locale 返回带参数定义的报表对象..
     */
    public ReportDefView getReportDefView(String reportId, String locale) throws
            java.rmi.RemoteException, GeneralException;

    /**
     * 根据报表分类获取报表
     */
    public ArrayList searchReportByCls(String aClsId, String locale) throws java.rmi.RemoteException, GeneralException;
    /**
     *查询报表查询历史信息
     */
     public ArrayList searchReportHistoryById(String aReportId,UserView userView) throws java.rmi.RemoteException, GeneralException ;
     
     /**
      * 根据报表ID,返回参数列表
     */
     public ArrayList searchParamInDefs(String aReportId) throws java.rmi.RemoteException, GeneralException;
     
     
     /**
      * 检测数据权限
     */
       public void checkDataPermission(ArrayList userIdList, ArrayList paramOfInValues, UserView userView)throws java.rmi.RemoteException, GeneralException;
}
