/*
 * Lists the roles attached to a department. execute takes the department set through setDepartment
 * and asks OrgMgr, from the EJBFactory singleton, for the roles of its department id. It stores
 * the result in roles and logs the count. Callers read the result with getRoles after execute;
 * before that, roles is null.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * 列示部门已有的角色
 */
public class ListDepartmentRoleCmd extends CommandBase {
  Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.ListDepartmentRoleCmd");
  public ListDepartmentRoleCmd() {
  }



  public void execute() throws GeneralException {
    try {
      EJBFactory ejbFactory = EJBFactory.getSingleton();
      OrgMgr orgMgr = ejbFactory.getOrgMgr();
      cat.debug(new StringBuffer("cn.com.cylavan.e5s.admin.command.ListDepartmentRoleCmd.department is ")
                .append(department.getDepartmentId()).toString());

      // setRoles runs before the count is logged, so the logging line reads the list just fetched;
      // if getOrgRoles returned null, that line would throw NullPointerException.
      this.setRoles(orgMgr.getOrgRoles(department.getDepartmentId()));
      cat.debug(new StringBuffer("the department roles has ").append(roles.size()).toString());
    }catch (GeneralException exp) {
      throw exp;
    } catch (RemoteException ex) {
      GeneralExceptionHandler geh = new GeneralExceptionHandler();
      throw geh.Handle(ex);
    }

  }

  /**
   * Always true; department is not checked, so it must be set before execute.
   */
  public boolean isReadyToCallExecute() {
        return true;
  }

  public void setDepartment(DepartmentView department) {
      this.department = department;
  }

  public void setRoles(ArrayList roles) {
      this.roles = roles;
  }

  public DepartmentView getDepartment() {
      return department;
  }

  public ArrayList getRoles() {
      return roles;
  }

  private DepartmentView department;
  private ArrayList roles;

  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询部门角色";
  }
  public int getAuditLevel(){
    return BusinessConstant.QUERYLEVEL;
  }
}
