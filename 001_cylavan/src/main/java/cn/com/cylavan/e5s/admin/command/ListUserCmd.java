/*
 * Lists the users of a department. execute asks OrgMgr, from the EJBFactory singleton, for the
 * user list keyed by the department's data part id, not its department id, and stores it in users.
 * users starts as an empty list, so getUsers returns an empty list rather than null before execute
 * runs.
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
 * 查询机构用户
 */
public class ListUserCmd extends CommandBase {
  Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.ListUserCmd");

  public ListUserCmd() {
  }



  public void execute() throws GeneralException {
      try {
          cat.debug("get into ListUserCmd command");
          EJBFactory ejbFactory = EJBFactory.getSingleton();
          OrgMgr orgMgr = ejbFactory.getOrgMgr();
          // department must be set before execute, and the lookup key is getDataPartId rather than
          // getDepartmentId.
          ArrayList orgUsers=orgMgr.getOrgUserList(department.getDataPartId());
          this.setUsers(orgUsers);
      } catch (GeneralException exp) {
          cat.debug(exp);
          throw exp;
      } catch (RemoteException ex) {
          GeneralExceptionHandler geh = new GeneralExceptionHandler();
          throw geh.Handle(ex);
      }
  }

  public boolean isReadyToCallExecute() {
        return true;
  }

  public void setUsers(ArrayList users) {
      this.users = users;
  }

  public ArrayList getUsers() {
      return users;
  }

  public void setDepartment(DepartmentView department) {
      this.department = department;
  }

  public DepartmentView getDepartment() {
      return department;
  }

  private ArrayList users = new ArrayList();
  private DepartmentView department;


  public String getModuleName(){
    return "系统管理";
  }
  public String getCommandName(){
    return "查询机构用户";
  }
  public int getAuditLevel(){
    return BusinessConstant.QUERYLEVEL;
  }
}
