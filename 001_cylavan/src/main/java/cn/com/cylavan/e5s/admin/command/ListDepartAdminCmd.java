/*
 * Lists the administrator users of a department in two remote steps. The organisation EJB gives
 * the department's default manager role, then the role EJB lists the users who hold that role.
 * Callers set department, run execute, then read getAdmins. test fills admins with generated
 * sample users and calls no EJB.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class ListDepartAdminCmd extends CommandBase
{

  Category cat = Category.getInstance(
      "cn.com.cylavan.e5s.admin.command.ListDepartAdminCmd");

  /**
   * department
   */
  private DepartmentView department;

  /**
   * administ for this department
   */
  private ArrayList admins;


  public void execute() throws GeneralException
  {
    try
    {
      EJBFactory ejbFactory = EJBFactory.getSingleton();

      OrgMgr orgMgr = ejbFactory.getOrgMgr();
      // department must be set before execute; its id selects the manager role, and adminRole must
      // be non-null for the next steps.
      RoleView adminRole = orgMgr.getDefaultManager(department.getDepartmentId());

      RoleMgr roleMgr = ejbFactory.getRoleMgr();
      cat.debug(new StringBuffer("admins role id to get out  is ").append(adminRole.getRoleId()).toString());
      // The list from the role EJB replaces admins outright.
      setAdmins(roleMgr.getUserList(adminRole.getRoleId()));
      
      // admins must be non-null here, since its size is logged.
      cat.debug(new StringBuffer("admins to get out length is ").append(admins.size()).toString());
    }
    catch (GeneralException e)
    {
      // Rethrown without logging, unlike the other commands.
      throw (e);
    }
    catch (RemoteException e)
    {
      GeneralExceptionHandler eh = new GeneralExceptionHandler();
      // Remote failures are wrapped so execute only throws GeneralException.
      throw (eh.Handle(e));
    }
  }
  public boolean isReadyToCallExecute()
  {
    return true;
  }
  /**
   * Builds four sample users from the department id, which must parse as an int or
   * NumberFormatException is thrown. Each id is i*id followed by "1"; for id 3, i from 0 to 3
   * gives ids "01", "31", "61" and "91", and names "admin01" up to "admin91".
   */
  public void test()
  {
    admins = new ArrayList();
    int id = Integer.parseInt(department.getDepartmentId());
    for (int i = 0; i < 4; i++)
    {
      UserView userView = new UserView();
      userView.setUserId(new StringBuffer().append(i * id).append("1").
                         toString());
      userView.setUserFullName(new StringBuffer("admin").append(i * id).append(
          "1").toString());
      // The description puts the department id together with the same product-plus-"1" suffix used
      // for the id and name.
      userView.setUserDesc(new StringBuffer("部门").append(id).append(
          "管理员 ").append(i * id).append("1").toString());
      admins.add(userView);
    }
  }
  public void setDepartment(DepartmentView department)
  {
    this.department = department;
  }
  public DepartmentView getDepartment()
  {
    return department;
  }
  public void setAdmins(ArrayList admins)
  {
    this.admins = admins;
  }
  public ArrayList getAdmins()
  {
    return admins;
  }
  public String getModuleName()
  {
    return "系统管理";
  }
  public String getCommandName()
  {
    return "查询部门管理员用户";
  }
  public int getAuditLevel()
  {
    return BusinessConstant.QUERYLEVEL;
    }
}
