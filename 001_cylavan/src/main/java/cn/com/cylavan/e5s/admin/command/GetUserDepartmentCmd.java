/*
 * Finds the organisation unit a user belongs to and wraps it in a DepartmentView. Callers set
 * userView, call execute, then read getDepartment. The user-manager EJB supplies the OrgView, and
 * RemoteException is converted into GeneralException by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class GetUserDepartmentCmd extends CommandBase
{
    /**
     * use log to debug
     */
    Category cat = Category.getInstance(
            "cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd");

    /**
     * set userView to getuserDepartment from userView.userId
     */
    private DepartmentView department;
    /**
     * Must be set before execute; only its user id is used, to pick the organisation.
     */
    private UserView userView;

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            // A new DepartmentView is built on every run, replacing any value given through
            // setDepartment.
            department = new DepartmentView();
            // userView must be non-null here, since getUserId is called on it directly.
            OrgView tempOrg = userMgr.getUserOrg(userView.getUserId());
            // The department takes its data from the attached OrgView, which is why the debug line
            // after it can report a department id.
            department.setOrgView(tempOrg);
            cat.debug(new StringBuffer("department ID get out is").append(department.getDepartmentId()).
                    toString());
        }
        catch (GeneralException e)
        {
            e.printStackTrace();

            // GeneralException from the EJB is printed and rethrown unchanged.
            throw(e);
        }
        catch (RemoteException re)
        {
            re.printStackTrace();
            GeneralExceptionHandler eh = new GeneralExceptionHandler();
            // Remote failures are wrapped so callers only see GeneralException.
            throw(eh.Handle(re));
        }
    }
    public boolean isReadyToCallExecute()
    {
        return true;
    }
    public void setDepartment(DepartmentView department)
    {
        this.department = department;
    }
    public DepartmentView getDepartment()
    {
        return department;
    }
    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }
    public UserView getUserView()
    {
        return userView;
    }
    public String getModuleName()
    {
        return "系统管理";
    }
    public String getCommandName()
    {
        return "查询银行所属部门";
    }
    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
