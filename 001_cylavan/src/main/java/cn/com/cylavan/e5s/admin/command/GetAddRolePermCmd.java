/*
 * Lists the permissions the acting user may add to a chosen role. execute sends the user id and
 * the role id to the user EJB in one remote call and stores the returned permission groups in
 * permGroups. It then flattens them with the inherited processGroup into permissions. Callers set
 * user and selectRole first and can read either list afterwards.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * this command is used to query the permissions that can be added to a role
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAddRolePermCmd extends GetPermGroupCommand 
{
    /**
     * queries the permission groups that the user can add to the selected role.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            // This is the same EJB query the department command makes, but here the caller picks
            // the role instead of a department's default manager role being looked up.
            permGroups = userMgr.getAddedRolePermissionList(user.getUserId(),selectRole.getRoleId());
            // permissions is rebuilt from the groups on every run, and only the first entry of
            // each group carries the group name.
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
     * The role whose addable permissions are queried; only its id is used.
     */
    private RoleView selectRole;
    
    public void setSelectRole(RoleView selectRole)
    {
        this.selectRole = selectRole;
    }

    public RoleView getSelectRole()
    {
        return selectRole;
    }
    
    private UserView user;
    
    public void setUser(UserView user)
    {
        this.user = user;
    }

    public UserView getUser()
    {
        return user;
    }
    
    private ArrayList permGroups;

    
    public void setPermGroups(ArrayList permGroups)
    {
        this.permGroups = permGroups;
    }

    public ArrayList getPermGroups()
    {
        return permGroups;
    }
    
    public void setPermissions(ArrayList permissions)
    {
        this.permissions = permissions;
    }

    public ArrayList getPermissions()
    {
        return permissions;
    }
    
    private ArrayList permissions;
    

    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询角色可添加权限";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
