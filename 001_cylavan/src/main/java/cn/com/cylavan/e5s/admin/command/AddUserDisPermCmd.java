/*
 * Passes selectUser's id and the addDisPerms list to UserMgr.limitUserPermission. execute reads
 * only selectUser and addDisPerms; userView is held for callers through its getter and setter. A
 * RemoteException becomes a GeneralException through GeneralExceptionHandler, and a
 * GeneralException is rethrown unchanged.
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

public class AddUserDisPermCmd extends CommandBase {
    private UserView selectUser;
	private UserView userView;
	private ArrayList addDisPerms;
    public void execute() throws GeneralException {
	    try {
		EJBFactory ejbFactory = EJBFactory.getSingleton();

		UserMgr userMgr = ejbFactory.getUserMgr();
		// selectUser must be set before execute, because its user id names the user whose
		// permissions are limited.
		userMgr.limitUserPermission(this.selectUser.getUserId(),this.addDisPerms);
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
     * Returns true without checking selectUser or addDisPerms, unlike the checks in AddUserPermCmd
     * and AddUserRoleCmd.
     */
    public boolean isReadyToCallExecute() {
	  return true;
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
    public void setAddDisPerms(ArrayList valuepackage) {
        this.addDisPerms=valuepackage;
    }

    public ArrayList getAddDisPerms() {
        return this.addDisPerms;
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
        // Returns a fixed command label specific to this command.
        return "\u6dfb\u52a0\u7528\u6237\u9650\u5236\u6743\u9650";
    }
    /**
     * Method is overrided
     */
    public int getAuditLevel() {
        // Returns the same ADDLEVEL audit level as the other add commands.
        return BusinessConstant.ADDLEVEL;
    }
}
