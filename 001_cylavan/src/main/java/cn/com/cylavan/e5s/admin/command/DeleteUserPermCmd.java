/*
 * Revokes a list of permissions from one user through UserMgr.revokeUserPermissions. The caller
 * sets selectUser and deletePerms. execute fetches UserMgr and raises a GeneralException keyed
 * "err.system.EJBException" if the bean is null. It then logs the list size and sends the user id,
 * the list and the flag true. DeleteUserDisPermCmd shares this layout but targets
 * cancelUserPermLimit. Any GeneralException, including the one for a null bean, is rethrown
 * unchanged; a RemoteException is converted by GeneralExceptionHandler.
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

public class DeleteUserPermCmd extends CommandBase
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.DeleteUserPermCmd");

    private UserView userView = null;
    public UserView getUserView()
    {
        return userView;
    }
    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public DeleteUserPermCmd()
    {
    }
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();

            UserMgr userMgr = ejbFactory.getUserMgr();
            // A null bean is reported as a GeneralException with the same key DeleteUserDisPermCmd
            // uses. The catch below then passes it through unchanged.
            if (userMgr == null)
            {
                cat.debug("EJB is null kKKKKKKKK");
                throw new GeneralException("err.system.EJBException");
            }
            if (selectUser == null)
                cat.debug("selectUser is null kKKKKKKKK");
            // Reading the size here requires deletePerms to be set; an unset list throws
            // NullPointerException before revokeUserPermissions is reached.
            cat.debug("deletePerms.size()=" + deletePerms.size());
            // The third argument is always true; no field or setter lets a caller choose another
            // value.
            userMgr.revokeUserPermissions(selectUser.getUserId(),
                                          deletePerms, true);
        }
        catch (GeneralException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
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

    /**
     * execute reads only getUserId from this UserView.
     */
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
        return "\u5220\u9664\u7528\u6237\u6743\u9650";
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
