/*
 * Revokes a list of permissions from a single role. The caller sets role and deletePerms, and then
 * execute passes the role id and the list to RoleMgr.revokeRoleGrant with the flag false.
 * Exceptions are handled like the other admin commands: a GeneralException is rethrown, and a
 * RemoteException is converted by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class DeleteRolePermCmd extends CommandBase
{
    public DeleteRolePermCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            RoleMgr roleMgr = ejbFactory.getRoleMgr();
            // The flag false sets this command apart from DeleteDepartPermCmd, which passes true
            // for a department's default manager role. role must be set, or getRoleId throws
            // NullPointerException.
            roleMgr.revokeRoleGrant(role.getRoleId(), this.deletePerms, false);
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
     * Returns true whether or not role and deletePerms have been set.
     */
    public boolean isReadyToCallExecute()
    {
        return true;
    }

    /**
     * execute reads only the role id from this RoleView; its other fields play no part.
     */
    private RoleView role;
    public void setRole(RoleView role)
    {
        this.role = role;
    }

    public RoleView getRole()
    {
        return this.role;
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
        return "\u5220\u9664\u89d2\u8272\u6743\u9650";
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
