/*
 * Revokes a set of roles from one user through the user-manager EJB. A caller sets selectUser and
 * deleteRoles, then calls execute, which sends the user's id and the role list to revokeUserRoles
 * in a single remote call. A GeneralException is rethrown as it is, and a RemoteException is
 * converted by GeneralExceptionHandler into the exception that execute throws.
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

/**
 * this command is used to revoke roles from a user
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class DeleteUserRoleCmd extends CommandBase 
{
    private UserView userView = null;


    public UserView getUserView() {
		return userView;
	}

	public void setUserView(UserView userView) {
		this.userView = userView;
	}

	/**
     * invoke the user EJB to revoke the given roles from the selected user.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        // Both selectUser and deleteRoles must be set beforehand. isReadyToCallExecute always
        // answers true, so nothing checks them before the remote call.
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            userMgr.revokeUserRoles(selectUser.getUserId(),deleteRoles);
            return;
        }
        catch (GeneralException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            GeneralExceptionHandler exptHandler = new GeneralExceptionHandler();
            throw exptHandler.Handle(e);
        }
    }
    
    public boolean isReadyToCallExecute() 
    {
        return true;
    }

    private ArrayList deleteRoles;
    
    public void setDeleteRoles(ArrayList deleteRoles)
    {
        this.deleteRoles = deleteRoles;
    }

    public ArrayList getDeleteRoles()
    {
        return deleteRoles;
    }
    
    /**
     * The user whose roles are revoked; only its id is sent to the EJB.
     */
    private UserView selectUser;
    
    public void setSelectUser(UserView selectUser)
    {
        this.selectUser = selectUser;
    }

    public UserView getSelectUser()
    {
        return selectUser;
    }
    
    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "删除用户角色";
    }

    /**
     * Reports the delete audit level, while the query commands in this package report the query
     * level.
     */
    public int getAuditLevel()
    {
        return BusinessConstant.DELETELEVEL;
    }
}
