/*
 * Saves edited user details. execute asks UserMgr, from the EJBFactory singleton, to update the
 * user identified by the id of the UserView set through setUserDetail, passing the same view as
 * the new data.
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

/**
 * 修改用户信息
 */
public class ModifyUserCmd extends CommandBase {

  public ModifyUserCmd() {
  }



  public void execute() throws GeneralException {
    try {
      EJBFactory ejbFactory=EJBFactory.getSingleton();
      UserMgr userMgr=ejbFactory.getUserMgr();
      // userDetail supplies both the user id used as the key and the values written, so nothing
      // else needs to be set first.
      userMgr.modifyUserInfor(this.userDetail.getUserId(),userDetail);
    }catch (GeneralException exp) {
      throw exp;
    } catch (RemoteException ex) {
      GeneralExceptionHandler geh=new GeneralExceptionHandler();
      throw geh.Handle(ex);
    }
  }


  public void setUserDetail(UserView userDetail) {
      this.userDetail = userDetail;
  }

  public UserView getUserDetail() {
      return userDetail;
  }

  /**
   * The only readiness check among these commands that looks at state: it returns false until
   * setUserDetail has stored a non-null view, the object execute dereferences.
   */
  public boolean isReadyToCallExecute(){
    if (this.userDetail==null)
        return false;
      else
        return true;
  }

  private UserView userDetail;
  public String getModuleName(){
        return "系统管理";
      }
      public String getCommandName(){
        return "修改用户";
      }
      public int getAuditLevel(){
        return BusinessConstant.MODIFYLEVEL;
      }


}
