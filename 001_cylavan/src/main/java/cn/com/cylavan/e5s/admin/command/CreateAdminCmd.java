/*
 * Creates an administrator account through the UserMgr bean as a command object: the caller sets
 * the user and the department, then calls execute. execute copies the department id onto the user
 * as its org id, sets the user type "0", and hands the user to createAdminUser. A GeneralException
 * from the bean is logged and rethrown unchanged. A RemoteException is turned by
 * GeneralExceptionHandler into the GeneralException that execute declares.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

public class CreateAdminCmd extends CommandBase
{
    /**
     * Logger named after this class; the field is not static, so each command instance looks it up
     * when it is constructed.
     */
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.CreateAdminCmd");

    private UserView newAdmin;
    private DepartmentView department;

    public CreateAdminCmd()
    {
        cat.debug("create the command");
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();

            // Both setters must have been called before execute, because newAdmin and department
            // are dereferenced here without a check; a missing one raises NullPointerException,
            // which neither catch clause handles.
            newAdmin.setOrgId(department.getDepartmentId());
            // Type "0" is fixed here, while CreateUserCmd writes "1". The caller's own UserView is
            // changed in place before it is passed on.
            newAdmin.setUserType("0");
            userMgr.createAdminUser(newAdmin);
            cat.debug("administrator create succed");
        }

        catch (GeneralException e)
        {
            cat.error(e);
            throw e;
        }
        catch (RemoteException e)
        {
            // A RemoteException from the bean lookup or the call comes out as the value Handle
            // returns, so callers deal only with GeneralException.
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    /**
     * Returns true whether or not newAdmin and department have been set.
     */
    public boolean isReadyToCallExecute()
    {
        return true;
    }

    public void setNewAdmin(UserView newAdmin)
    {
        this.newAdmin = newAdmin;
    }

    public UserView getNewAdmin()
    {
        return this.newAdmin;
    }

    public void setDepartment(DepartmentView Department)
    {
        this.department = Department;
    }

    public DepartmentView getDepartment()
    {
        return this.department;
    }

    /**
     * 返回模块名称
     * @return String
     */
    public String getModuleName()
    {
        return "\u7cfb\u7edf\u7ba1\u7406";
    }

    /**
     * 返回命令名称
     * @return String
     */
    public String getCommandName()
    {
        return "\u521b\u5efa\u7ba1\u7406\u5458\u7528\u6237";
    }

    /**
     * 返回审计级别
     * @return int
     */
    public int getAuditLevel()
    {
        return BusinessConstant.ADDLEVEL;
    }
}
