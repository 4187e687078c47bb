/*
 * Finds the permissions that can be added to a department by way of the department's default
 * manager role. execute asks the organisation EJB for that role, then asks the user EJB which
 * permission groups the acting user may add to it. The groups are kept in permGroups and flattened
 * by the inherited processGroup into permissions, so both lists hold the same permission objects.
 * user and selectDepart must be set before execute.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * this command is used to query the permissions that can be added to a department
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAddDepartPermCmd extends GetPermGroupCommand 
{
    /**
     * looks up the default manager role of the selected department and
     * queries the permission groups that the user can add to that role.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            OrgMgr orgMgr = ejbFactory.getOrgMgr();
            // Permissions are queried for the department's default manager role, not for the
            // department itself. This takes two remote calls in this order, because the second
            // call needs the role id from the first.
            RoleView admin = orgMgr.getDefaultManager(selectDepart.getDepartmentId());
            UserMgr userMgr = ejbFactory.getUserMgr();
            permGroups = userMgr.getAddedRolePermissionList(user.getUserId(),admin.getRoleId());
            // processGroup sets the group name on the first permission of each group, so those
            // objects also change inside permGroups.
            permissions = processGroup(permGroups);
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

    /**
     * The acting user; its id is sent first to getAddedRolePermissionList.
     */
    private UserView user;
    
    public void setUser(UserView user)
    {
        this.user = user;
    }

    public UserView getUser()
    {
        return user;
    }
    
    private DepartmentView selectDepart;
    
    public void setSelectDepart(DepartmentView selectDepart)
    {
        this.selectDepart = selectDepart;
    }

    public DepartmentView getSelectDepart()
    {
        return selectDepart;
    }
    
    
    private ArrayList permissions;    
    
    

    public void setPermissions(ArrayList permissions)
    {
        this.permissions = permissions;
    }

    public ArrayList getPermissions()
    {
        return permissions;
    }
    
    /**
     * Written by every successful execute with the EJB's result before it is flattened.
     */
    private ArrayList permGroups;

    
    public void setPermGroups(ArrayList permGroups)
    {
        this.permGroups = permGroups;
    }

    public ArrayList getPermGroups()
    {
        return permGroups;
    }

    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询部门可添加权限";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
