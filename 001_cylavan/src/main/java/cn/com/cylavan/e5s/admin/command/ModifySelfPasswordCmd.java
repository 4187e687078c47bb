/*
 * Lets a user change their own password. execute passes the user view from the getUserView
 * inherited from CommandBase, together with the old and new password strings, to UserMgr from the
 * EJBFactory singleton. execute does not use the userId field or its accessors. Which user is
 * changed depends only on what getUserView returns.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.UserMgr;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

/**
 * 用户自己修改口令
 */
public class ModifySelfPasswordCmd extends CommandBase {



  public ModifySelfPasswordCmd() {
  }
  public void execute() throws GeneralException {
      try {
          EJBFactory ejbFactory = EJBFactory.getSingleton();
          UserMgr userMgr = ejbFactory.getUserMgr();
          // Both password fields are passed as set, or as null if their setters were never called.
          // A GeneralException from modifyUserPwd is rethrown unchanged, and a RemoteException is
          // converted by GeneralExceptionHandler.
          userMgr.modifyUserPwd(this.getUserView(), oldPassword, newPassword);

      } catch (GeneralException exp) {
          throw exp;
      } catch (RemoteException ex) {
          GeneralExceptionHandler geh = new GeneralExceptionHandler();
          throw geh.Handle(ex);
      }
  }
  public boolean isReadyToCallExecute() {

    return true;

  }

  public String getModuleName(){
    return "系统管理";
  }

  public String getCommandName(){
    return "修改用户密码";
  }

  public int getAuditLevel(){
    return BusinessConstant.MODIFYLEVEL;
  }

  public void setOldPassword(String oldPassword) {
    this.oldPassword = oldPassword;
  }
  public String getOldPassword() {
    return oldPassword;
  }
  public void setNewPassword(String newPassword) {
    this.newPassword = newPassword;
  }
  public String getNewPassword() {
    return newPassword;
  }
  public void setUserId(String userId) {
    this.userId = userId;
  }
  public String getUserId() {
    return userId;
  }
  private String oldPassword;
  private String newPassword;
  private String   userId;

}
