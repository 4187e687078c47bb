/*
 * Fetches the list of permissions that actually apply to a user from the user-manager EJB. Callers
 * set userView, call execute, then read getPermissions. GeneralException is logged and rethrown,
 * and RemoteException is converted by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class GetUserIndeedPermCmd extends CommandBase
{
    Category cat = Category.getInstance(
            "cn.com.cylavan.e5s.admin.command.GetUserIndeedPermCmd");

    /**
     * user view
     */
    private UserView userView;

    /**
     * get out user indeed permission
     */
    private ArrayList permissions;

    /**
     * Fields stay null until the setters or execute fill them.
     */
    public GetUserIndeedPermCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();

            // userView must be set first; the list returned for its user id replaces any earlier
            // value of permissions.
            permissions = userMgr.getUserIndeedPermList(userView.getUserId());
        }
        catch (GeneralException e)
        {
            cat.debug(
                    "-----------------------------login generalexception command");
            cat.debug(e);
            e.printStackTrace();
            // Logged at debug level and rethrown unchanged.
            throw(e);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            GeneralExceptionHandler eh = new GeneralExceptionHandler();
            // Remote failures are wrapped so execute only throws GeneralException.
            throw(eh.Handle(e));
        }
    }

    public boolean isReadyToCallExecute()
    {
        return true;
    }

    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public UserView getUserView()
    {
        return userView;
    }

    public void setPermissions(ArrayList permissions)
    {
        this.permissions = permissions;
    }

    public ArrayList getPermissions()
    {
        return permissions;
    }
    public String getModuleName()
    {
        return "系统管理";
    }
    public String getCommandName()
    {
        return "获得用户实际权限";
    }
    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
