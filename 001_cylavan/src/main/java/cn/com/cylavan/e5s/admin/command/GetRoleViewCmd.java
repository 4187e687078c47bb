/*
 * Loads one role's details. execute calls the role EJB's getRoleInfor with roleId and stores the
 * returned RoleView, which callers read through getRoleView. A remote failure is converted to a
 * GeneralException by GeneralExceptionHandler.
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

/**
 * this command is used to query the details of a role.
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetRoleViewCmd extends CommandBase 
{
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            RoleMgr roleMgr = ejbFactory.getRoleMgr();
            
            // The returned object replaces roleView outright, including the default instance made
            // at construction.
            roleView = roleMgr.getRoleInfor(roleId);
            return;
        }
        catch (GeneralException e)
        {
            throw e;
        }catch(RemoteException re)
        {
            GeneralExceptionHandler exptHandler = new GeneralExceptionHandler();
            throw exptHandler.Handle(re);
        }
    }

    public boolean isReadyToCallExecute() 
    {
        return true;
    }
    
    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public String getRoleId()
    {
        return roleId;
    }
    
    public void setRoleView(RoleView roleView)
    {
        this.roleView = roleView;
    }

    public RoleView getRoleView()
    {
        return roleView;
    }
    /**
     * These start as an empty id and a new RoleView, so the getters return non-null values before
     * execute unless a setter stores null.
     */
    private String roleId = "";
    private RoleView roleView = new RoleView();
    
    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询角色";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
