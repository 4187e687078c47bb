/*
 * Lists the roles the acting user may add to another user. execute calls the user EJB's
 * getAddedRolesList with the acting user's id and the selected user's id, and stores the result
 * through setRoles. A debug line with both ids is logged before the remote call. A
 * GeneralException is logged at error level before it is rethrown, and a RemoteException is
 * converted by GeneralExceptionHandler.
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

import org.apache.log4j.Category;

/**
 * this command is used to query the roles that can be added to a user
 * @see     cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAddUserRoleCmd extends CommandBase 
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.GetAddUserRoleCmd");

    private UserView selectUser;
    
    /**
     * queries the roles that the user can add to the selected user.
     *
     * @throws GeneralException if the EJB call fails
     */
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            
            UserMgr userMgr = ejbFactory.getUserMgr();
            // The message is built before the remote call whether or not debug logging is on.
            // Reading both ids here means user and selectUser must already be set.
            cat.debug(new StringBuffer("start to invoke the EJB here ")
                .append(user.getUserId()).append("   ").append(selectUser.getUserId()).toString());
            
            // The EJB's list becomes roles exactly as returned; roles stays null until the first
            // successful execute or a setRoles call.
            this.setRoles(userMgr.getAddedRolesList(user.getUserId(),selectUser.getUserId()));
            return;
        }
        catch (GeneralException e)
        {
            e.printStackTrace();
            cat.error(e.getMessage());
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

    
    public void setSelectUser(UserView selectUser)
    {
        this.selectUser = selectUser;
    }

    public UserView getSelectUser()
    {
        return selectUser;
    }

    /**
     * The acting user; its id is passed first to getAddedRolesList.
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
    
    private ArrayList roles;

    public void setRoles(ArrayList roles)
    {
        this.roles = roles;
    }

    public ArrayList getRoles()
    {
        return roles;
    }
    
    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询用户可添加角色";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
