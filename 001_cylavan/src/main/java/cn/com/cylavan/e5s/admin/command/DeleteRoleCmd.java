/*
 * Deletes a batch of roles through RoleMgr. The caller hands an ArrayList to setDeleteRoles and
 * calls execute, which logs the list size and passes the list unchanged to deleteRoleList. The
 * list must therefore hold whatever element type that method expects. Both exception kinds have
 * their stack traces printed: a GeneralException is rethrown, and a RemoteException is converted
 * by GeneralExceptionHandler. A userView with accessors is kept but not read by execute.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

public class DeleteRoleCmd extends CommandBase
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.DeleteRoleCmd");

    private UserView userView = null;

    public UserView getUserView()
    {
        return userView;
    }

    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public DeleteRoleCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            RoleMgr roleMgr = ejbFactory.getRoleMgr();
            // This log line also dereferences deleteRoles, so an unset list fails with
            // NullPointerException here, before deleteRoleList runs.
            cat.debug("deleteRoles.size()=" + deleteRoles.size());
            roleMgr.deleteRoleList(deleteRoles);
        }
        catch (GeneralException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            // The stack trace is printed before the exception is converted, so the original remote
            // failure shows on the console even though callers see only the GeneralException.
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    public boolean isReadyToCallExecute()
    {
        return true;
    }

    /**
     * The setter stores the caller's reference, so changes the caller makes to the list before
     * execute are what get deleted.
     */
    private ArrayList deleteRoles;

    public void setDeleteRoles(ArrayList deleteRoles)
    {
        this.deleteRoles = deleteRoles;
    }

    public ArrayList getDeleteRoles()
    {
        return this.deleteRoles;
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
        return "\u5220\u9664\u89d2\u8272";
    }

    /**
     * 返回审计级别
     * @return int
     */
    public int getAuditLevel()
    {
        return BusinessConstant.DELETELEVEL;
    }
}
