/*
 * Revokes permissions from a department by acting on its default manager role. The caller sets
 * selectDepart and deletePerms. execute asks OrgMgr for the department's default manager RoleView,
 * then passes that role's id and the permission list to RoleMgr.revokeRoleGrant with the flag
 * true. Both beans come from the same factory singleton, and OrgMgr is called first because its
 * result supplies the role id. DeleteRolePermCmd makes the same revokeRoleGrant call with false
 * for a role chosen directly.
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

import java.rmi.RemoteException;
import java.util.ArrayList;

public class DeleteDepartPermCmd extends CommandBase
{
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            OrgMgr orgMgr = ejbFactory.getOrgMgr();
            // The role is found from the department id, so selectDepart must be set. If
            // getDefaultManager returns null, role.getRoleId throws NullPointerException, which
            // neither catch clause handles.
            RoleView role = orgMgr.getDefaultManager(selectDepart.
                getDepartmentId());

            RoleMgr roleMgr = ejbFactory.getRoleMgr();
            // The third argument is true here, while DeleteRolePermCmd passes false to the same
            // method. deletePerms goes to the bean as the caller's own list.
            roleMgr.revokeRoleGrant(role.getRoleId(),
                                    this.deletePerms, true);
        }
        catch (GeneralException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            // A RemoteException from either bean lookup or either call is turned into the
            // GeneralException that Handle returns.
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    /**
     * Returns true whether or not selectDepart and deletePerms have been set.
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

    private DepartmentView selectDepart;
    public void setSelectDepart(DepartmentView selectDepart)
    {
        this.selectDepart = selectDepart;
    }

    public DepartmentView getSelectDepart()
    {
        return this.selectDepart;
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
        return "\u5220\u9664\u90e8\u95e8\u6743\u9650";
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
