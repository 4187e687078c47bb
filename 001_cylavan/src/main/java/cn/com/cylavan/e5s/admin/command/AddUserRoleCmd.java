/*
 * Assigns the roles in addRoles to the user in selectUser through UserMgr.allocateUserRoles.
 * isReadyToCallExecute requires selectUser with a non-null id and a non-empty addRoles. execute
 * uses only those two fields; userView is held for callers. A RemoteException is turned into a
 * GeneralException by GeneralExceptionHandler.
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

public class AddUserRoleCmd extends CommandBase {
    private UserView selectUser;
	private UserView userView;
	private ArrayList addRoles;
    public void execute() throws GeneralException {
	    try {
		EJBFactory ejbFactory = EJBFactory.getSingleton();

		UserMgr userMgr = ejbFactory.getUserMgr();
		// The user's id and the raw role list are passed to UserMgr unchanged.
		userMgr.allocateUserRoles(this.selectUser.getUserId(),this.addRoles);
	    }
	    catch(GeneralException ge) {
	        throw ge;
	    }
	    catch(RemoteException re){
	        GeneralExceptionHandler geh = new GeneralExceptionHandler();
		 throw geh.Handle(re);
	    }

	}

    /**
     * For example, a selected user with id set and two roles returns true. The same user with an
     * empty list returns false, and a null selectUser returns false before the list is checked.
     */
    public boolean isReadyToCallExecute() {
        //the userId must be setted, and at least one role must be setted.
	  if (selectUser == null || selectUser.getUserId() == null)
	  {
		return false;
	  }
	  else
	  {
		  if (addRoles == null || addRoles.size() == 0)
			  return false;
		  else
			  return true;

	  }
    }
  
    public void setSelectUser(UserView valuepackage) {
        this.selectUser=valuepackage;
    }
  
    public UserView getSelectUser() {
        return this.selectUser;
    }
    public void setUserView(UserView valuepackage) {
        this.userView=valuepackage;
    }
  
    public UserView getUserView() {
        return this.userView;
    }
    public void setAddRoles(ArrayList valuepackage) {
        this.addRoles=valuepackage;
    }

    public ArrayList getAddRoles() {
        return this.addRoles;
    }
    /**
     * Method is overrided
     */
    public String getModuleName() {
        // Returns a fixed module label written as a Unicode-escaped string.
        return "\u7cfb\u7edf\u7ba1\u7406";
    }
    /**
     * Method is overrided
     */
    public String getCommandName() {
        // Returns this command's fixed label, written as a Unicode-escaped string.
        return "\u6dfb\u52a0\u7528\u6237\u89d2\u8272";
    }
    /**
     * Method is overrided
     */
    public int getAuditLevel() {
        // The ADDLEVEL audit level is shared by every add command in this package.
        return BusinessConstant.ADDLEVEL;
    }
}
