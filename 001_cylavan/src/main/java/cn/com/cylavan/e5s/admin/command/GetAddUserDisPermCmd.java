/*
 * Lists the permissions the acting user may restrict for another user. execute passes both user
 * ids to the user EJB's getAddedLimitPermList and flattens the returned groups with processGroup
 * straight into permissions. Unlike the role and department commands, it does not store the groups
 * themselves, so permGroups keeps whatever a caller set. A remote failure reaches the caller as a
 * GeneralException through GeneralExceptionHandler.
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

/**
 * this command is used to query the permissions that can be restricted for a user
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAddUserDisPermCmd extends GetPermGroupCommand
{
    /**
     * queries the permissions that the user can restrict for the selected user.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();
            // The acting user's id comes first and the selected user's id second; both fields must
            // be set or this line fails before the remote call.
            permissions = processGroup(userMgr.getAddedLimitPermList(user.getUserId(),selectUser.getUserId()));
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

    private UserView user;
    
    public void setUser(UserView user)
    {
        this.user = user;
    }

    public UserView getUser()
    {
        return user;
    }
    
    /**
     * execute never writes this field; it holds only what setPermGroups stored.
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
    
    public void setPermissions(ArrayList permissions)
    {
        this.permissions = permissions;
    }

    public ArrayList getPermissions()
    {
        return permissions;
    }
    
    private ArrayList permissions;
    

    /**
     * The user the query is about. It must be set before execute, together with user.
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

    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询用户可限制权限";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
