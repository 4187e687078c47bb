/*
 * Saves changes to a department's basic data. execute asks OrgMgr, from the EJBFactory singleton,
 * to modify the organisation identified by the department id, passing the OrgView carried by the
 * same DepartmentView. execute does not read the userView field or its accessors.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;

/**
 * 修改部门基本信息
 */
public class ModifyDepartCmd extends CommandBase {
  private UserView userView = null;

  /**
   * ModifySelfPasswordCmd calls getUserView without declaring it, so CommandBase supplies that
   * method. This class declares its own over a private field, so calls on this command read that
   * field instead.
   */
  public UserView getUserView() {
    return userView;
  }
  public void setUserView(UserView userView) {
    this.userView = userView;
  }
  public ModifyDepartCmd() {
  }
  public void execute() throws GeneralException {
    try {

      EJBFactory ejbFactory=EJBFactory.getSingleton();
      OrgMgr orgMgr=ejbFactory.getOrgMgr();
      // Both the key and the new data come from department, so setDepartment must be called first:
      // the key is its department id and the data is its OrgView.
      orgMgr.modifyOrg(this.department.getDepartmentId(),department.getOrgView());

    }

    catch (GeneralException exp) {

      throw exp;

    } catch (RemoteException ex) {

      GeneralExceptionHandler geh=new GeneralExceptionHandler();
      throw geh.Handle(ex);

    }


  }
  /**
   * Always true; department is not checked before execute dereferences it.
   */
  public boolean isReadyToCallExecute() {

    return true;

  }


  public void setDepartment(DepartmentView department) {
    this.department = department;
  }
  public DepartmentView getDepartment() {
    return department;
  }
  private DepartmentView department;
  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "修改部门";
  }
  public int getAuditLevel(){
    // Uses the modify audit level, where the list commands use the query level.
    return BusinessConstant.MODIFYLEVEL;
  }

}
