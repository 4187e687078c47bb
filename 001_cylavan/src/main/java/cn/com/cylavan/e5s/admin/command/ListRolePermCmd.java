/*
 * Fetches the permissions already granted to one role. execute asks RoleMgr, from the EJBFactory
 * singleton, for the permission list of the role set through setRole and stores it in rolePerms.
 * test instead builds six sample PermissionView entries from the role id without a remote call.
 * getRolePerms returns whichever list was stored last.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * 查询角色已有权限
 */
public class ListRolePermCmd extends CommandBase {
  public ListRolePermCmd() {
  }



  public void execute() throws GeneralException {
      try {
        EJBFactory ejbFactory=EJBFactory.getSingleton();
        RoleMgr roleMgr=ejbFactory.getRoleMgr();
        // role must be set before execute; if it is null, this line throws NullPointerException.
        setRolePerms(roleMgr.getRolePermissionList(role.getRoleId()));
      }
      catch (GeneralException exp) {
        throw exp;
      } catch (RemoteException ex) {
        GeneralExceptionHandler geh=new GeneralExceptionHandler();
        throw geh.Handle(ex);
      }
  }

  public boolean isReadyToCallExecute() {
        return true;
  }

  // Fills rolePerms with sample permissions derived from the role id.
  public void test(){
    // Falls back to "0" when no role is set, so test works without setRole. Each id is the loop
    // index followed by the role id as text: role id "7" gives "07", "17" up to "57", and no role
    // gives "00" up to "50".
    String id = "0";
   if (role!=null) id = role.getRoleId();
    rolePerms = new ArrayList();
    for (int i=0;i<6;i++){
      PermissionView perm = new PermissionView();
      perm.setPermId(new StringBuffer().append(i).append(id).toString());
      perm.setPermDesc(new StringBuffer("perm descr ").append(i).append(id).toString());
      perm.setPermName(new StringBuffer("perm").append(i).append(id).toString());
      rolePerms.add(perm);
    }

  }

  public void setRole(RoleView role) {
      this.role = role;
  }

  public void setRolePerms(ArrayList rolePerms) {
      this.rolePerms = rolePerms;
  }

  public RoleView getRole() {
      return role;
  }

  public ArrayList getRolePerms() {
      return rolePerms;
  }

  private RoleView role;
  private ArrayList rolePerms;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询角色已有权限";
  }
  public int getAuditLevel(){
    return BusinessConstant.QUERYLEVEL;
  }

}
