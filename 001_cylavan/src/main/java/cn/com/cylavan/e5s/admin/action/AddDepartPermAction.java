/*
 * Handles the page that adds permissions to a department. performIt picks one branch from which
 * submit parameter the request carries, runs a command through the inherited execute for the save
 * and initial-load branches, and writes the department form back into the session. isHasPermission
 * gates the action on the operation key admin.addDepartmentPermission.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.AddDepartPermCmd;
import cn.com.cylavan.e5s.admin.command.GetAddDepartPermCmd;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.utility.Pagination;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 为部门添加权限Action
 *
 */
public class AddDepartPermAction extends ActionBase
{


public ActionForward performIt( ActionMapping anActionMapping,
                                ActionForm anActionForm,
                                HttpServletRequest aHttpServletRequest,
                                HttpServletResponse aHttpServletResponse)
                                throws ServletException,IOException
{
    ActionErrors errors = new ActionErrors();
    ActionForward forward = null;
    String url=anActionMapping.getPath();

    // --------------> global assignment -------------------------
    DepartmentManageForm departForm=(DepartmentManageForm)anActionForm;
    // getSession(false) does not create a session, so the userId lookup and the setAttribute below
    // both need a session that already exists.
    HttpSession session=aHttpServletRequest.getSession(false);
    ActionErrors errorInfo=new ActionErrors();
    // Parameters are tested in the order save, cancel, reset, pagination, then load. A request
    // carrying both save and reset takes only the save branch.
    try{
      //-------------------> action codes--------------------------
      if(aHttpServletRequest.getParameter("save")!=null)
      {
        //deal with save
        AddDepartPermCmd nuc=new AddDepartPermCmd();
        nuc.setUserView(new UserView());
        nuc.setSelectDepart(departForm.getDepartDetail());
        // The command gets the department from the form's detail and the permissions from the
        // sub-form's current selection.
        nuc.setPermissions(departForm.getAddDepartPermForm().getSelectedList());

        execute(nuc,aHttpServletRequest);
        forward = anActionMapping.findForward("save");
      }else if(aHttpServletRequest.getParameter("cancel")!=null)
      {
        //deal with cancel
        forward = anActionMapping.findForward("return");
      }else if(aHttpServletRequest.getParameter("reset")!=null)
      {
          //deal with reset
          departForm.getAddDepartPermForm().reloadSelect();
          // Reset and pagination only change the sub-form held in the session form; no command is
          // run for either.
          forward = anActionMapping.findForward("reset");
      }else if(aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null)
      {
          //deal with pagination
          departForm.getAddDepartPermForm().pagination(aHttpServletRequest);
          forward =anActionMapping.findForward("addDepartPerm"); 
      }else
      {
        //load the permissions that can be added
        UserView operater=new UserView();
        // The operator id is read from the session attribute stored under WebConstant.userId and
        // wrapped in a fresh UserView for the load command.
        operater.setUserId((String)session.getAttribute(WebConstant.userId));

        GetAddDepartPermCmd nuc=new GetAddDepartPermCmd();
        nuc.setUser(operater);
        nuc.setSelectDepart(departForm.getDepartDetail());

        execute(nuc,aHttpServletRequest);
        // The permissions the command returns become the sub-form's list, which stays with the
        // form stored in the session below.
        departForm.getAddDepartPermForm().setList(nuc.getPermissions());
        forward=anActionMapping.findForward("addDepartPerm");
      }
      // set the from into the session.
      session.setAttribute("departManageForm",departForm);

      // This return is reached only when no GeneralException was thrown, so only the successful
      // branches store the form in the session.
      return forward;
    }catch(GeneralException ex)
    {
        // The exception's error code becomes a global Struts error key, and the user goes back to
        // the add-permission page instead of the save or return target.
        errorInfo.add(ActionErrors.GLOBAL_ERROR,new ActionError(ex.getErrorCode()));
        saveErrors(aHttpServletRequest,errorInfo);
        forward=anActionMapping.findForward("addDepartPerm");
        return forward;
    }

    // <--------------- end action codes ------------------------
}

public boolean isHasPermission(ActionMapping anActionMapping,HttpServletRequest aHttpServletRequest)
{
    OperatePermission operatePerm=OperatePermMgr.getOperatePerm();
    boolean isPermissionPassed=false;
    try
    {
        isPermissionPassed=operatePerm.checkOperatePerm("admin.addDepartmentPermission",aHttpServletRequest);
        return isPermissionPassed;
    }catch(GeneralException ex)
    {
        // A GeneralException from the check is answered as no permission instead of being passed
        // on.
        return false;
    }
}
}
