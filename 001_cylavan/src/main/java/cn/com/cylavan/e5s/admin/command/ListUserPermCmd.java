/*
 * Fetches the permissions a selected user already holds. execute asks UserMgr, from the EJBFactory
 * singleton, for the permission list of the user set through setSelectUser and stores it through
 * setUserPerms. Unlike the limited-permission command, userPerms has no initial list, so
 * getUserPerms returns null until execute or setUserPerms runs.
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

/** 查询用户已有权限 */
public class ListUserPermCmd extends CommandBase {
  public ListUserPermCmd() {
  }

  public void execute() throws GeneralException {
      try {
        EJBFactory ejbFactory=EJBFactory.getSingleton();
        UserMgr userMgr=ejbFactory.getUserMgr();
        // selectUser must be set first, since its user id is the only input to the lookup.
        this.setUserPerms(userMgr.getUserPermList(this.selectUser.getUserId()));
      }catch (GeneralException exp) {
        throw exp;
      } catch (RemoteException ex) {
        GeneralExceptionHandler geh=new GeneralExceptionHandler();
        throw geh.Handle(ex);
      }
  }

  public boolean isReadyToCallExecute() {
        return true;
  }

  public void setUserPerms(ArrayList userPerms) {
      this.userPerms = userPerms;
  }

  public ArrayList getUserPerms() {
      return userPerms;
  }

  private ArrayList userPerms;
  private UserView selectUser;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询用户已有权限";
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
