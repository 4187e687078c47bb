/*
 * Lists the child organisations under a given department and wraps each one as a DepartmentView.
 * Callers set department, run execute, then read getManageDepartments. The organisation EJB
 * supplies the children; GeneralException is logged at error level and rethrown, and
 * RemoteException is converted by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class ListDepartCmd extends CommandBase
{
  /**
   * use log to debug
   */
  Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.ListDepartCmd");

  /**
   * parent department and the child departments found under it
   */
  private DepartmentView department;
  /**
   * Rebuilt on every execute, with one entry per child organisation, in the order the EJB returned
   * them.
   */
  private ArrayList manageDepartments;


  public void execute() throws GeneralException
  {
    try
    {
    	EJBFactory ejbFactory = EJBFactory.getSingleton();
         cat.debug("get the home succed");

      OrgMgr orgMgr = ejbFactory.getOrgMgr();

      cat.debug(new StringBuffer("farther department ID is :").append(department.getDepartmentId()).
                toString());
      // department must be set; the children are looked up by its id.
      ArrayList temp = orgMgr.getChildOrgList(department.getDepartmentId());

      // A fresh list on each run keeps repeated calls from piling up entries, and an empty child
      // list gives an empty list rather than null.
      manageDepartments = new ArrayList();
      for(int i = 0;i < temp.size();i++)
      {
        DepartmentView tempView = new DepartmentView();
        // Each element is cast to OrgView, so any other element type raises ClassCastException
        // here. For example, three OrgViews produce three wrappers and the log reports a count of
        // 3.
        tempView.setOrgView((OrgView)temp.get(i));

        manageDepartments.add(tempView);
      }

      cat.debug(new StringBuffer("get manage departments succed : manageDepartments count=")
                .append(manageDepartments.size()).
                toString());
    }
    catch (GeneralException e)
    {
      cat.error(e);
      // Logged at error level, then rethrown unchanged.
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
  public void setDepartment(DepartmentView department)
  {
    this.department = department;
  }
  public DepartmentView getDepartment()
  {
    return department;
    }
  public void setManageDepartments(ArrayList manageDepartments)
  {
    this.manageDepartments = manageDepartments;
  }
  public ArrayList getManageDepartments()
  {
    return manageDepartments;
  }
  public String getModuleName()
  {
    return "系统管理";
  }
  public String getCommandName()
  {
    return "查询用户可管理部门";
  }
  public int getAuditLevel()
  {
    return BusinessConstant.QUERYLEVEL;
  }
}
