/*
 * Looks up a user id by logon name through the user-manager EJB, with no password check. Callers
 * set userName, call execute and read getUserId. A missing EJB raises GeneralException, which is
 * logged and rethrown, and RemoteException is converted into a GeneralException by
 * GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class GetUserByNameForQryCmd extends CommandBase
{

    /**
     * log4j category used for the debug traces in execute.
     */
    Category cat = Category.getInstance(
            "cn.com.cylavan.e5s.admin.command.GetUserByNameCmd");

    /**
     * userName
     */
    private String userName;

    /**
     * userPass
     */
    private String userPass;

    /** userId
     * return userId found by userName
     */
    private String userId;

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setUserPass(String userPass)
    {
        this.userPass = userPass;
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            UserMgr userMgr = ejbFactory.getUserMgr();

            // The factory can return null when the EJB is unavailable; this guard turns that into
            // a GeneralException before findByLogonName is called.
            if (userMgr == null)
            {
                cat.debug("the EJB is null to get out");
                throw(new GeneralException("err.system.EJBException"));

            }

            // The id comes straight from findByLogonName, so any name known to the EJB yields its
            // id without credentials.
            userId = userMgr.findByLogonName(userName);
        }
        catch (cn.com.cylavan.e5s.exception.GeneralException e)
        {
            cat.debug(
                    "-----------------------------login generalexception command");
            cat.debug(e);
            e.printStackTrace();
            // GeneralException from the guard or the EJB is logged and passed on unchanged.
            throw(e);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
            GeneralExceptionHandler eh = new GeneralExceptionHandler();
            // Remote failures are wrapped by the handler so execute only ever throws
            // GeneralException.
            throw(eh.Handle(e));
        }
    }

    public boolean isReadyToCallExecute()
    {
        return true;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getModuleName()
    {
        return "系统管理";
    }
    public String getCommandName()
    {
        return "由用户名查询用户";
    }
    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
