/*
 * Grants the permissions in addPerms directly to the user in selectUser through
 * UserMgr.grantUserPermission. isReadyToCallExecute requires selectUser with a non-null id and at
 * least one permission. The separate user field is stored for callers but is not passed to
 * UserMgr. A RemoteException is converted through GeneralExceptionHandler, and a GeneralException
 * passes through unchanged.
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
 * This is a description for class AddUserPermCmd.
 */
public class AddUserPermCmd extends CommandBase
{
  Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.AddUserPermCmd");
	private ArrayList addPerms;
	private UserView user;

	private UserView selectUser;

	public void execute() throws GeneralException
	{
     try
     {
        EJBFactory ejbFactory=EJBFactory.getSingleton();

        UserMgr userMgr=ejbFactory.getUserMgr();
        // The list is read through getAddPerms rather than the field, so any override of that
        // getter decides what is granted.
        userMgr.grantUserPermission(selectUser.getUserId(), this.getAddPerms());
     }
     catch (GeneralException re)
     {
         throw re;
     }
     catch (RemoteException re)
     {
         GeneralExceptionHandler geh=new GeneralExceptionHandler();

         throw geh.Handle(re);
     }

	}

	/**
	 * Both conditions must hold. For example, selectUser with id set but addPerms null returns
	 * false, and so does a selectUser whose id is null.
	 */
	public boolean isReadyToCallExecute()
	{
		//the userId must be setted, and the permission must be setted at least one.
		if (selectUser == null || selectUser.getUserId() == null)
		{
			return false;
		}
		else
		{
			if (addPerms == null || addPerms.size() == 0)
				return false;
			else
				return true;
		}
	}

	public void setAddPerms(ArrayList addPerms)
	{
		this.addPerms = addPerms;
	}

	public ArrayList getAddPerms()
	{
		return addPerms;
	}

	public void setUser(UserView user)
	{
		this.user = user;
	}

	public UserView getUser()
	{
		return user;
	}
	public void setSelectUser(UserView selectUser)
	{
		this.selectUser = selectUser;
	}
	public UserView getSelectUser()
	{
		return selectUser;
	}

	/**
	 * Method is overrided
	 */
	public String getModuleName()
	{
		// Returns a fixed module label written as a Unicode-escaped string.
		return "\u7cfb\u7edf\u7ba1\u7406";
	}

	/**
	 * Method is overrided
	 */
	public String getCommandName()
	{
		// Returns this command's fixed label, written as a Unicode-escaped string.
		return "\u6dfb\u52a0\u7528\u6237\u6743\u9650";
	}

	/**
	 * Method is overrided
	 */
	public int getAuditLevel()
	{
		// The audit level is shared with the other add commands.
		return BusinessConstant.ADDLEVEL;
	}
}
