package cn.com.cylavan.commons.report.ejb;

/**
 * ReportMgr Home interface for Enterprise Bean: ReportMgr
 */
public interface ReportMgrHome extends javax.ejb.EJBHome {
/**
 * Creates an instance of Enterprise Bean: ReportMgr
 */
public cn.com.cylavan.commons.report.ejb.ReportMgrRemote create() throws java.rmi.RemoteException,javax.ejb.CreateException;


}
