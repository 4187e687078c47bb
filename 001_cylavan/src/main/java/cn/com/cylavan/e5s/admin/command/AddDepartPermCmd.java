/*
 * Grants a list of permissions to a department by giving them to the department's default manager
 * role. execute asks OrgMgr for that role using selectDepart's id, then passes the role id,
 * permissions and userView to RoleMgr.grantRolePermission. Set selectDepart, permissions and
 * userView before calling execute. A RemoteException is converted to a GeneralException by
 * GeneralExceptionHandler, and a GeneralException is rethrown as is.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * This is a description for class AddDepartPermCmd.
 */
public class AddDepartPermCmd extends CommandBase {

    private DepartmentView selectDepart;
    private UserView userView;
    private ArrayList permissions;

    public void execute() throws GeneralException {
        try {
            EJBFactory ejbFactory = EJBFactory.getSingleton();

            // department permissions are granted to the department's default manager role
            OrgMgr orgMgr=ejbFactory.getOrgMgr();
            // selectDepart must be set before execute, because its department id is used for the
            // lookup.
            RoleView role=orgMgr.getDefaultManager(this.selectDepart.getDepartmentId());
            RoleMgr roleMgr=ejbFactory.getRoleMgr();
            roleMgr.grantRolePermission(role.getRoleId(),this.permissions,this.userView);
        } catch (GeneralException ge) {
            // Rethrown unchanged; only RemoteException is passed through the handler.
            throw ge;
        } catch (RemoteException re) {
            GeneralExceptionHandler geh = new GeneralExceptionHandler();
            throw geh.Handle(re);
        }

    }

    /**
     * Reports ready regardless of which fields have been set.
     */
    public boolean isReadyToCallExecute() {
        return true;
    }
    public void setSelectDepart(DepartmentView selectDepart) {
        this.selectDepart = selectDepart;
    }

    public DepartmentView getSelectDepart() {
        return this.selectDepart;
    }
    public void setUserView(UserView userView) {
        this.userView = userView;
    }

    public UserView getUserView() {
        return this.userView;
    }
    public void setPermissions(ArrayList permissions) {
        this.permissions = permissions;
    }

    public ArrayList getPermissions() {
        return this.permissions;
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
        // Returns a fixed command label, written as a Unicode-escaped string.
        return "\u6dfb\u52a0\u90e8\u95e8\u6743\u9650";
    }

    /**
     * Method is overrided
     */
    public int getAuditLevel() {
        // The add commands in this package all report ADDLEVEL.
        return BusinessConstant.ADDLEVEL;
    }

}
