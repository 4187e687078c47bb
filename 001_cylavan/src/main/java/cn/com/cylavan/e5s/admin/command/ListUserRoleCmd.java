/*
 * Fetches the roles held by a selected user. execute asks UserMgr, from the EJBFactory singleton,
 * for the roles of the user set through setSelectUser, assigns the list to userRoles and logs the
 * count. userRoles starts as an empty list. The debug lines trace each stage of the lookup.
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

/** 查询用户拥有的角色 */
public class ListUserRoleCmd extends CommandBase {
  Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.ListUserRoleCmd");
  public ListUserRoleCmd() {
  }



  public void execute() throws GeneralException {
      try {
        EJBFactory ejbFactory=EJBFactory.getSingleton();
        cat.debug("get the home succed");
        UserMgr userMgr=ejbFactory.getUserMgr();
        // Assigns the field directly rather than through setUserRoles. The count logged next comes
        // from the fetched list, so a null result would throw NullPointerException on that line.
        // selectUser must already be set.
        this.userRoles=userMgr.getUserRoles(this.selectUser.getUserId());
        cat.debug(new StringBuffer("get user Roles succed roles count=").append(userRoles.size()).toString());
      }catch (GeneralException exp) {
         cat.error(exp);
        throw exp;

      } catch (RemoteException ex) {
        GeneralExceptionHandler geh=new GeneralExceptionHandler();
        throw geh.Handle(ex);
      }
  }

  public boolean isReadyToCallExecute() {
        return true;
  }

  public void setUserRoles(ArrayList userRoles) {
      this.userRoles = userRoles;
  }

  public ArrayList getUserRoles() {
      return userRoles;
  }

  private ArrayList userRoles=new ArrayList();
  private UserView selectUser;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询用户已有角色";
  }
  public int getAuditLevel(){
    return BusinessConstant.QUERYLEVEL;
  }

  public void setSelectUser(UserView selectUser) {
    this.selectUser = selectUser;
  }

  public UserView getSelectUser() {
    return selectUser;
  }
}
