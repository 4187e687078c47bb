/*
 * Loads the details of one department. execute asks the organisation EJB for the details of
 * departmentId, wraps them in a new DepartmentView, and stores that view for the caller to read
 * through getDepartmentView. departmentId must be set before execute. A remote failure reaches the
 * caller as a GeneralException through GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

/**
 * this command is used to query the details of a department.
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetDepartViewCmd extends CommandBase 
{
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            OrgMgr orgMgr = ejbFactory.getOrgMgr();
            
            // A new view is made on each run, so a DepartmentView returned by an earlier
            // getDepartmentView call keeps its old contents.
            DepartmentView departTemp = new DepartmentView();
            departTemp.setOrgView(orgMgr.getOrgDetails(departmentId));
            this.setDepartmentView(departTemp);
            return;
        }
        catch (GeneralException e)
        {
            throw e;
        }catch(RemoteException re)
        {
            GeneralExceptionHandler exptHandler = new GeneralExceptionHandler();
            throw exptHandler.Handle(re);
        }
    }

    public boolean isReadyToCallExecute() 
    {
        return true;
    }
    
    /**
     * Sent unchanged to getOrgDetails; nothing in this class checks it.
     */
    private String departmentId;
    
    public void setDepartmentId(String departmentId)
    {
        this.departmentId = departmentId;
    }

    public String getDepartmentId()
    {
        return departmentId;
    }
    
    /**
     * Stays null until execute succeeds or a caller sets it.
     */
    private DepartmentView departmentView;
    
    public void setDepartmentView(DepartmentView departmentView)
    {
        this.departmentView = departmentView;
    }

    public DepartmentView getDepartmentView()
    {
        return departmentView;
    }

    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询部门";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
