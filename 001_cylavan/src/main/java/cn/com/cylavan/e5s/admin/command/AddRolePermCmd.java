/*
 * Grants the permissions in addPerms to a single role through RoleMgr.grantRolePermission, passing
 * user along with the role id. isReadyToCallExecute demands a role with a non-null id and a
 * non-empty addPerms. Before the grant, execute logs each permission id at debug level. A
 * RemoteException is converted through GeneralExceptionHandler after its stack trace is printed.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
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
 * This is a description for class AddRolePermCmd.
 */
public class AddRolePermCmd extends CommandBase {
	/**
	 * log4j logger named after this class; it receives only the debug lines written in execute.
	 */
	private Category cat = Category
			.getInstance("cn.com.cylavan.e5s.admin.command.AddRolePermCmd");

	private RoleView role;

	private ArrayList addPerms;

	private UserView user;

	public void execute() throws GeneralException {
		try {
			EJBFactory ejbFactory = EJBFactory.getSingleton();
			RoleMgr roleMgr = ejbFactory.getRoleMgr();
			cat.debug("start to add permission to role here in command");
			// This loop only writes debug lines. Each element is cast to PermissionView, so a list
			// holding another type fails here with ClassCastException before anything is granted.
			for (int i = 0; i < addPerms.size(); i++) {
				cat.debug("the add permission id is"
						+ ((PermissionView) addPerms.get(i)).getPermId());
			}
			roleMgr.grantRolePermission(role.getRoleId(), addPerms, user);

		} catch (GeneralException ge) {
			// Prints the stack trace, then rethrows the same exception to the caller.
			ge.printStackTrace();
			throw ge;

		} catch (RemoteException re) {
			re.printStackTrace();
			GeneralExceptionHandler geh = new GeneralExceptionHandler();
			throw geh.Handle(re);
		}

	}

	/**
	 * Returns true only when both checks pass. For example, a role with id set and an empty
	 * addPerms returns false, and so does a null role, whatever the list holds.
	 */
	public boolean isReadyToCallExecute() {

		//if the role id is null or the permission is null, return false
		if ((role == null) || (role.getRoleId() == null))
			return false;
		else {
			if ((addPerms == null) || (addPerms.size() == 0))
				return false;
			else
				return true;
		}
	}

	public void setRole(RoleView role) {
		this.role = role;
	}

	public RoleView getRole() {
		return role;
	}

	public void setAddPerms(ArrayList addPerms) {
		this.addPerms = addPerms;
	}

	public ArrayList getAddPerms() {
		return addPerms;
	}

	public void setUser(UserView user) {
		this.user = user;
	}

	public UserView getUser() {
		return user;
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
		return "\u6dfb\u52a0\u89d2\u8272\u6743\u9650";
	}

	/**
	 * Method is overrided
	 */
	public int getAuditLevel() {
		return BusinessConstant.ADDLEVEL;
	}
}
