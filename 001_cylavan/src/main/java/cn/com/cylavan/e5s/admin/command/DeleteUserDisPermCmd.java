/*
 * Cancels permission limits for one user through UserMgr.cancelUserPermLimit. The caller sets
 * selectUser and deletePerms. execute fetches UserMgr and rejects a null bean with a
 * GeneralException keyed "err.system.EJBException". It then logs the list size and passes the user
 * id and the list to the bean. DeleteUserPermCmd has the same layout but calls
 * revokeUserPermissions. A userView with accessors is kept but not read by execute.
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

public class DeleteUserDisPermCmd extends CommandBase
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.DeleteUserDisPermCmd");

    private UserView userView = null;
    public UserView getUserView()
    {
        return userView;
    }
    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public DeleteUserDisPermCmd()
    {
    }
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();

            UserMgr userMgr = ejbFactory.getUserMgr();
            // A null bean from the factory becomes a GeneralException, which the catch below
            // rethrows unchanged. Callers therefore see the same exception type as for a failure
            // inside the bean.
            if (userMgr == null)
            {
                cat.debug("EJB is null kKKKKKKKK");
                throw new GeneralException("err.system.EJBException");
            }
            if (selectUser == null)
                cat.debug("selectUser is null kKKKKKKKK");
            // deletePerms must not be null, because its size is read for this log line before the
            // bean is called.
            cat.debug("deletePerms.size()=" + deletePerms.size());
            // Only selectUser's id is sent, and the permission list goes to the bean as the
            // caller's own object.
            userMgr.cancelUserPermLimit(selectUser.getUserId(), deletePerms);
        }
        catch (GeneralException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            // A RemoteException from the lookup or the cancel call becomes the GeneralException
            // that Handle returns.
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    /**
     * Returns true whether or not selectUser and deletePerms have been set.
     */
    public boolean isReadyToCallExecute()
    {
        return true;
    }

    private ArrayList deletePerms;
    public void setDeletePerms(ArrayList deletePerms)
    {
        this.deletePerms = deletePerms;
    }

    public ArrayList getDeletePerms()
    {
        return this.deletePerms;
    }

    private UserView selectUser;
    public void setSelectUser(UserView selectUser)
    {
        this.selectUser = selectUser;
    }

    public UserView getSelectUser()
    {
        return this.selectUser;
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
        return "\u53d6\u6d88\u7528\u6237\u9650\u5236\u6743\u9650";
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
