/*
 * Looks up a department's permissions through its default manager role. execute reads the
 * department set through setDepartment and asks OrgMgr for that department's default manager role.
 * It then asks RoleMgr for that role's permission list and stores it in departmentPerms, which
 * getDepartmentPerms returns. Both managers come from the shared EJBFactory singleton. test fills
 * the same field with six generated entries and makes no remote call.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * 根据机构查找对应的权限
 */
public class ListDepartPermCmd extends CommandBase {
  Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.ListDepartPermCmd");
  public ListDepartPermCmd() {
  }




  public void execute() throws GeneralException {
    try {
      EJBFactory ejbFactory = EJBFactory.getSingleton();
      OrgMgr orgMgr = ejbFactory.getOrgMgr();
      cat.debug(new StringBuffer("department id in here is ::").append(department.getDepartmentId()).toString());
      // The department's permissions are taken from this role's permission list rather than looked
      // up for the department directly.
      RoleView adminRole=orgMgr.getDefaultManager(department.getDepartmentId());
      if (adminRole==null) cat.debug("Role is null here please check");
      cat.debug(new StringBuffer("role id in here adminRole.getRoleId()").append(adminRole.getRoleId()).toString());
      RoleMgr roleMgr = ejbFactory.getRoleMgr();
      this.setDepartmentPerms(roleMgr.getRolePermissionList(adminRole.getRoleId()));
    }catch (GeneralException exp) {
      throw exp;
    } catch (RemoteException ex) {
      GeneralExceptionHandler geh = new GeneralExceptionHandler();
      throw geh.Handle(ex);
    }

  }

  /**
   * Always reports ready without checking department, so setDepartment must be called before
   * execute or the first access to department throws NullPointerException.
   */
  public boolean isReadyToCallExecute() {
        return true;
  }

  // Fills departmentPerms with sample permissions derived from the department id.
  public void test(){
    // Replaces any list stored earlier through setDepartmentPerms or execute.
    departmentPerms = new ArrayList();
    // The department id must parse as an int, or NumberFormatException is thrown before any entry
    // is added. For example, id "3" gives id*i = 0, 3, 6, 9, 12, 15 for i = 0..5, so the first
    // entry is always 0 whatever the id.
    int id = Integer.parseInt(department.getDepartmentId());
    for (int i = 0; i < 6; i++) {
      PermissionView permissionView = new PermissionView();
      permissionView.setPermDesc(new StringBuffer("admin'perm descr ").append(id * i).toString());
      permissionView.setPermId(new StringBuffer().append(id * i).toString());
      permissionView.setPermName(new StringBuffer("perm").append(id * i).toString());
      departmentPerms.add(permissionView);
    }
  }

  public void setDepartment(DepartmentView department) {
      this.department = department;
  }

  public void setDepartmentPerms(ArrayList departmentPerms) {
      this.departmentPerms = departmentPerms;
  }

  public DepartmentView getDepartment() {
      return department;
  }

  public ArrayList getDepartmentPerms() {
      return departmentPerms;
  }

  private DepartmentView department;
  private ArrayList departmentPerms;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询部门已有权限";
  }
  /**
   * Uses the query audit level from BusinessConstant, next to the fixed module and command names
   * above.
   */
  public int getAuditLevel(){
    return BusinessConstant.QUERYLEVEL;
  }
}
