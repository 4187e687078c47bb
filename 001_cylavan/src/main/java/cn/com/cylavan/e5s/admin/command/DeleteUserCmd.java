/*
 * Deletes a batch of users through UserMgr. The caller sets deleteUsers to an ArrayList of
 * UserView objects. execute copies their user ids, in list order, into a String array and passes
 * that array to deleteUser in one call. A GeneralException passes through unchanged, and a
 * RemoteException is converted by GeneralExceptionHandler.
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

public class DeleteUserCmd extends CommandBase
{
    private UserView userView = null;

    public UserView getUserView()
    {
        return userView;
    }

    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public DeleteUserCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            // The array is sized from the list before the loop. For example, three UserViews give
            // an array of length 3, filled at indexes 0 to 2. An empty list gives an empty array,
            // which is still sent to deleteUser.
            String[] userIds = new String[deleteUsers.size()];
            for (int i = 0; i < deleteUsers.size(); i++)
            {
                // Each element must be a UserView, or the cast throws ClassCastException. Only the
                // id is taken from each user, and a null id is copied as null.
                userIds[i] = ( (UserView) deleteUsers.get(i)).getUserId();
            }
            userMgr.deleteUser(userIds);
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

    public boolean isReadyToCallExecute()
    {
        return true;
    }

    /**
     * Must not be null by the time execute runs, since its size is read to build the id array.
     */
    private ArrayList deleteUsers;
    public void setDeleteUsers(ArrayList deleteUsers)
    {
        this.deleteUsers = deleteUsers;
    }

    public ArrayList getDeleteUsers()
    {
        return this.deleteUsers;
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
        return "\u5220\u9664\u7528\u6237";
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
