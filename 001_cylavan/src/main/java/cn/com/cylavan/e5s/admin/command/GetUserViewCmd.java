/*
 * Loads the full UserView for a user id from the user-manager EJB. Callers set userId, call
 * execute, then read getUserView. GeneralException is logged and rethrown, and RemoteException is
 * converted into a GeneralException by GeneralExceptionHandler.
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

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class GetUserViewCmd extends CommandBase {

  Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.GetUserViewCmd");

  private String userId;
  /**
   * Overwritten by execute with whatever getUserInfor returns for userId.
   */
  private UserView userView;


  public GetUserViewCmd()
  {

  }


  public String getUserId()
   {
      return userId;
   }


  public void setUserId(String userId)
  {
    this.userId=userId;
  }


  public void setUserView(UserView userView)
  {
    this.userView=userView;
  }

  public UserView getUserView()
  {
    return userView;
  }

  public void execute() throws GeneralException {
    try
    {
    	
    	EJBFactory ejbFactory = EJBFactory.getSingleton();
      UserMgr userMgr = ejbFactory.getUserMgr();

      // Relies on the factory returning a user manager; the result replaces any view set earlier
      // through setUserView.
      userView = userMgr.getUserInfor(userId);
     
    }
    catch (GeneralException e)
    {
      cat.debug("-----------------------------login generalexception command");
      cat.debug(e);
      e.printStackTrace();
      // Logged at debug level and rethrown unchanged.
      throw (e);
    }
    catch (RemoteException e)
    {
      GeneralExceptionHandler eh = new GeneralExceptionHandler();
      e.printStackTrace();
      // Remote failures are wrapped so execute only throws GeneralException.
      throw (eh.Handle(e));
    }

  }
  public boolean isReadyToCallExecute()
  {
    return true;
  }
  public String getModuleName()
  {
	  return "系统管理";
  }

public String getCommandName()
{
  return "查询用户";
}
public int getAuditLevel()
{
  return BusinessConstant.QUERYLEVEL;
}
}
