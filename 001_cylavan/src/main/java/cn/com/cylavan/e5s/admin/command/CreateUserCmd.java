/*
 * Creates an ordinary user inside a department through UserMgr. The caller sets newUser and
 * department, then calls execute, which writes fixed values onto the user before calling
 * createUser. It follows the same pattern as CreateAdminCmd, which uses type "0" and
 * createAdminUser instead. A GeneralException is logged and rethrown. A RemoteException is turned
 * into a GeneralException by GeneralExceptionHandler.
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

public class CreateUserCmd extends CommandBase
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.CreateUserCmd");

    private UserView newUser;
    private DepartmentView department;

    public CreateUserCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            // User id, user type and org id are written onto the caller's UserView before
            // createUser, replacing any values it held in these fields; the empty id makes
            // createUser issue a new one.
            newUser.setUserId("");
            // Type "1" marks accounts made here apart from those CreateAdminCmd makes with "0".
            newUser.setUserType("1");
            // department must have been set. If it is null, this line throws NullPointerException
            // after the blank id and the type have already been written onto newUser.
            newUser.setOrgId(department.getDepartmentId());
            userMgr.createUser(newUser);
        }
        catch (GeneralException e)
        {
            cat.error(e);
            throw e;
        }
        catch (RemoteException e)
        {
            // A RemoteException comes out as the GeneralException that Handle returns, which
            // matches the throws clause of execute.
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    /**
     * Returns true whether or not newUser and department have been set.
     */
    public boolean isReadyToCallExecute()
    {
        return true;
    }

    public void setNewUser(UserView newUser)
    {
        this.newUser = newUser;
    }

    public UserView getNewUser()
    {
        return this.newUser;
    }

    public void setDepartment(DepartmentView department)
    {
        this.department = department;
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
        return "\u521b\u5efa\u7528\u6237";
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
