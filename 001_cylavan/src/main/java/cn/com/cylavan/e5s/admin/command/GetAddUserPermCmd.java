/*
 * Lists the permissions the acting user may grant to another user. execute gets the user EJB,
 * calls getAddedPermissionList with both user ids, and flattens the returned groups through
 * processGroup into permissions. Debug lines go to a log4j category before and after the remote
 * call. On failure the stack trace is printed, then the exception is rethrown or converted by
 * GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * this command is used to query the permissions that can be added to a user
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAddUserPermCmd extends GetPermGroupCommand
{
    
    /**
     * Log category used only for the debug lines in execute.
     */
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.GetPermGroupCommand");
    /**
     * queries the permissions that the user can add to the selected user.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            
            UserMgr userMgr = ejbFactory.getUserMgr();

            cat.debug("\n\n create userMgr succed here in GetAddUserPermCmd");
             
            // The groups themselves are not kept: permGroups stays as the caller set it, and
            // permissions is replaced by a new list on each run.
            permissions = processGroup(userMgr.getAddedPermissionList(user.getUserId(),selectUser.getUserId()));
            
            cat.debug("\n\n execute succed here in GetAddUserPermCmd");

            return;
        }
        catch (GeneralException e)
        {
            e.printStackTrace();
            throw e;
        }catch(RemoteException re)
        {
            re.printStackTrace();
            GeneralExceptionHandler exptHandler = new GeneralExceptionHandler();
            throw exptHandler.Handle(re);
        }
    }
    
    public boolean isReadyToCallExecute() 
    {
        return true;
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
    
    

    /**
     * The user the query is about. Both it and user must be set before execute, since both ids are
     * read in one expression.
     */
    private UserView selectUser;


    public void setSelectUser(UserView selectUser)
    {
        this.selectUser = selectUser;
    }

    public UserView getSelectUser()
    {
        return selectUser;
    }
    /**
     * Starts as an empty list, so getPermissions returns an empty list, not null, if it is read
     * before execute succeeds.
     */
    private ArrayList permissions = new ArrayList();
    
    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询用户可添加权限";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
