/*
 * Handles the page that adds permissions to a role. performIt picks one branch from the request's
 * submit parameter: save and the default load each build a command around a UserView made from the
 * session's user id and run it through the inherited execute. Reset and pagination only work on
 * the role form's sub-form. The role form is stored back into the session after every branch that
 * does not throw. isHasPermission gates the action on the operation key admin.addRolePermission.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.AddRolePermCmd;
import cn.com.cylavan.e5s.admin.command.GetAddRolePermCmd;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.utility.Pagination;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 为角色添加权限Action
 *
 */
public class AddRolePermAction extends ActionBase
{


public ActionForward performIt( ActionMapping anActionMapping,
                                ActionForm anActionForm,
                                HttpServletRequest aHttpServletRequest,
                                HttpServletResponse aHttpServletResponse)
                                throws ServletException,IOException
{
    // The logger is looked up on every call, under this class's fully qualified name.
    Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.action.AddRolePermAction");
    ActionErrors errors = new ActionErrors();
    ActionForward forward = null;
    // --------------> global assignment -------------------------
    RoleManageForm roleForm=(RoleManageForm)anActionForm;
    // getSession(false) does not create a session; both user-id lookups and the final setAttribute
    // need one that already exists.
    HttpSession session=aHttpServletRequest.getSession(false);
    ActionErrors errorInfo=new ActionErrors();
    // Branches are checked in the order save, cancel, reset, pagination, load, so only the first
    // matching parameter counts.
    try{
      //-------------------> action codes--------------------------
      if(aHttpServletRequest.getParameter("save")!=null)
      {
        //deal with save
        String logonUser=(String)session.getAttribute(WebConstant.userId);

        UserView userView=new UserView();
        // Save records the logged-in user on the command, taking the id from the
        // WebConstant.userId session attribute.
        userView.setUserId(logonUser);
        
        
        AddRolePermCmd nuc=new AddRolePermCmd();
        nuc.setRole(roleForm.getRoleDetail());
        nuc.setUser(userView);
        ArrayList addPerm=roleForm.getAddRolePermForm().getSelectedList();
        // Logs how many permissions were selected, for example 3 when three rows were ticked,
        // before they are handed to the command.
        cat.debug(" the permission add to the Role is "+addPerm.size());
        nuc.setAddPerms(addPerm);
        
        execute(nuc,aHttpServletRequest);
        forward = anActionMapping.findForward("save");
      }else if(aHttpServletRequest.getParameter("cancel")!=null)
      {
        //deal with cancel
        forward = anActionMapping.findForward("cancel");
      }else if(aHttpServletRequest.getParameter("reset")!=null)
      {
          //deal with reset
          roleForm.getAddRolePermForm().reloadSelect();
          // Reset restores the sub-form's selection and forwards to the reset target; nothing is
          // saved.
          forward = anActionMapping.findForward("reset");
      }else if(aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null)
      {
          //deal with pagination
          roleForm.getAddRolePermForm().pagination(aHttpServletRequest);
          // Pagination moves the sub-form's page from the request and shows the same add page
          // again.
          forward =anActionMapping.findForward("addRolePerm");
      }else
      {
        //load the permissions that can be added
        String logonUser=(String)session.getAttribute(WebConstant.userId);

        UserView userView=new UserView();
        userView.setUserId(logonUser);
        
        GetAddRolePermCmd nuc=new GetAddRolePermCmd();
        nuc.setUser(userView);
        nuc.setSelectRole(roleForm.getRoleDetail());

        execute(nuc,aHttpServletRequest);
        // The permissions the load command returns become the sub-form's list, which stays with
        // the form stored in the session.
        roleForm.getAddRolePermForm().setList(nuc.getPermissions());
        forward=anActionMapping.findForward("addRolePerm");
      }
      // set the from into the session.
      session.setAttribute("roleManageForm",roleForm);

      // Reached only without a GeneralException, so the session copy of the form is refreshed only
      // on success.
      return forward;
    }catch(GeneralException ex)
    {
        // The exception's error code becomes a global error key, and the user is sent back to the
        // add page; the form is not stored again on this path.
        errorInfo.add(ActionErrors.GLOBAL_ERROR,new ActionError(ex.getErrorCode()));
        saveErrors(aHttpServletRequest,errorInfo);
        forward=anActionMapping.findForward("addRolePerm");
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
        isPermissionPassed=operatePerm.checkOperatePerm("admin.addRolePermission",aHttpServletRequest);
        return isPermissionPassed;
    }catch(GeneralException ex)
    {
        // A failing check is treated as no permission instead of being passed on.
        return false;
    }
}
}
