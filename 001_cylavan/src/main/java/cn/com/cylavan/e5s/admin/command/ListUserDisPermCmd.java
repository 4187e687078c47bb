/*
 * Fetches the permissions withheld from a selected user. execute asks UserMgr, from the EJBFactory
 * singleton, for the limited-permission list of the user set through setSelectUser and stores it
 * in userPerms. userPerms starts as an empty list, so getUserPerms is not null before execute
 * unless setUserPerms stored null.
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

/**
 * 查询指定用户被限制的权限
 */
public class ListUserDisPermCmd extends CommandBase {
  public ListUserDisPermCmd() {
  }


  public void execute() throws GeneralException {
      try {
        EJBFactory ejbFactory=EJBFactory.getSingleton();
        UserMgr userMgr=ejbFactory.getUserMgr();
        // selectUser must be set before execute; isReadyToCallExecute does not check it, so a
        // missing user throws NullPointerException here.
        this.setUserPerms(userMgr.getUserLimitPermList(this.selectUser.getUserId()));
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

  private ArrayList userPerms = new ArrayList();
  private UserView selectUser;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询用户被限制权限";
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
