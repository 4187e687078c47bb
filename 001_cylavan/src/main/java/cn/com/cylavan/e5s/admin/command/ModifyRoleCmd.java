/*
 * Saves changes to a role. execute asks RoleMgr, from the EJBFactory singleton, to modify the role
 * identified by the id of the RoleView set through setModifyRole, passing that same view as the
 * new data. The role can be set but not read back. The userView field is used only by its own
 * accessors.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;

/**
 * 修改角色
 */
public class ModifyRoleCmd extends CommandBase {
  private UserView userView = null;

  public UserView getUserView() {
    return userView;
  }
  public void setUserView(UserView userView) {
    this.userView = userView;
  }

  public ModifyRoleCmd() {
  }
  public void execute() throws GeneralException {
    try {
      EJBFactory ejbFactory=EJBFactory.getSingleton();
      RoleMgr roleMgr=ejbFactory.getRoleMgr();
      // modifyRole supplies both the key and the values, so it must be set before execute or this
      // line throws NullPointerException.
      roleMgr.modifyRole(this.modifyRole.getRoleId(),this.modifyRole);

    } catch (GeneralException exp) {
      throw exp;
    } catch (RemoteException ex) {
      GeneralExceptionHandler geh=new GeneralExceptionHandler();
      throw geh.Handle(ex);
    }
  }
  public boolean isReadyToCallExecute() {
    return true;
  }

  public void setModifyRole(RoleView modifyRole) {
    this.modifyRole = modifyRole;
  }
  private RoleView modifyRole;
  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "修改角色";
  }
  public int getAuditLevel(){
    return BusinessConstant.MODIFYLEVEL;
  }

}
