/*
 * Creates EJB objects through their home interfaces. One lazily created instance keeps the
 * HomeFactory singleton. Each getter looks up a home by a name from SystemConfig (the report
 * getter uses a fixed name) and SystemConfig's XML path, casts it and calls create(). Any
 * exception, including a failed cast, is printed and passed to GeneralExceptionHandler.Handle; if
 * Handle returns, the getter returns null, so callers check for null.
 */
package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.commons.report.ejb.ReportMgrHome;
import cn.com.cylavan.commons.report.ejb.ReportMgrRemote;
import cn.com.cylavan.e5s.admin.ejb.OperationMgr;
import cn.com.cylavan.e5s.admin.ejb.OperationMgrHome;
import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.ejb.OrgMgrHome;
import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.ejb.RoleMgrHome;
import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.e5s.admin.ejb.UserMgrHome;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgr;
import cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgrHome;

public class EJBFactory{

    /**
     * Every lookup goes through the HomeFactory fetched here once.
     */
    public EJBFactory() {        
        home = HomeFactory.getSingleton();
    }
  
    private static EJBFactory singleton = null;
    private HomeFactory home = null;
    
    /**
     * The first call builds the instance and later calls return it; the null check takes no lock.
     */
    public static EJBFactory getSingleton(){
        if(singleton == null){
            singleton = new EJBFactory();
        }  
        return singleton;
    }
    
    /**
     * Each call runs lookupHome and create() again, returning a new UserMgr or null.
     */
    public UserMgr getUserMgr() throws GeneralException {
		UserMgr userMgr = null;

        try {
            UserMgrHome currentHome  = (UserMgrHome) home.lookupHome(SystemConfig.getUserMgrHome(), SystemConfig.getXmlPath());        	
        	userMgr = currentHome.create();
		} catch (Exception e) {
		  e.printStackTrace();
		  GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
		  exceptionHandler.Handle(e);
		  userMgr = null;
		}
		return userMgr;
	}
    
    /**
     * Follows the same lookup, create and handle sequence as getUserMgr, for OperationMgr.
     */
    public OperationMgr getOperationMgr() throws GeneralException {
		OperationMgr operationMgr = null;

        try {
            OperationMgrHome currentHome  = (OperationMgrHome) home.lookupHome(SystemConfig.getOperationMgrHome(), SystemConfig.getXmlPath());        	
        	operationMgr = currentHome.create();
		} catch (Exception e) {
		  e.printStackTrace();
		  GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
		  exceptionHandler.Handle(e);
		  operationMgr = null;
		}
		return operationMgr;
	}
  
    
    /**
     * Follows the same sequence, for RoleMgr.
     */
    public RoleMgr getRoleMgr() throws GeneralException {
		RoleMgr roleMgr = null;

        try {
            RoleMgrHome currentHome = (RoleMgrHome) home.lookupHome(SystemConfig.getRoleMgrHome(), SystemConfig.getXmlPath());
			roleMgr = currentHome.create();
		} catch (Exception e) {
		  e.printStackTrace();
		  GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
		  exceptionHandler.Handle(e);
		  roleMgr = null;
		}
		return roleMgr;
	}
  
  
    /**
     * Follows the same sequence, for OrgMgr.
     */
    public OrgMgr getOrgMgr() throws GeneralException {
		OrgMgr orgMgr = null;
        try {
            OrgMgrHome currentHome = (OrgMgrHome) home.lookupHome(SystemConfig.getOrgMgrHome(), SystemConfig.getXmlPath());
			orgMgr = currentHome.create();
		} catch (Exception e) {
		  e.printStackTrace();
		  GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
		  exceptionHandler.Handle(e);
		  orgMgr = null;
		}
		return orgMgr;
	}  
    
    /**
     * 取得CodeMgr
     */
    public CodeMgr getCodeManager() throws GeneralException
    {
       // Follows the same sequence, for CodeMgr, with the home name from
       // SystemConfig.getCodeManagerHome().
       CodeMgr codeManager = null;       
       try
       {
           CodeMgrHome currentHome = (CodeMgrHome) home.lookupHome(SystemConfig.getCodeManagerHome(), SystemConfig.getXmlPath());   
           codeManager = currentHome.create();
       }
       catch(Exception ex)
       {
           ex.printStackTrace();
           GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
           exceptionHandler.Handle(ex);
           codeManager = null;
       }
       return codeManager;
    }

    public ReportMgrRemote getReportMgrRemote() throws GeneralException
    {
        ReportMgrRemote reportMgrRemote = null;
        try
        {
            // The home name here is the literal "ReportMgrHome", not a SystemConfig value.
            ReportMgrHome reportMgrHome = (ReportMgrHome) home.lookupHome("ReportMgrHome", SystemConfig.getXmlPath());
            reportMgrRemote = reportMgrHome.create();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            GeneralExceptionHandler exceptionHandler = new GeneralExceptionHandler();
            exceptionHandler.Handle(ex);
            reportMgrRemote = null;
        }
        return reportMgrRemote;
    }
}
