/*
 * Handles the page that adds restricting permissions to a user. performIt picks one branch from
 * the request's submit parameter: save sends the selected permissions for the chosen user to a
 * command, and the default branch loads the permissions that can be added. Both build a UserView
 * from the session's user id and run their command through the inherited execute. Reset and
 * pagination only change the sub-form. After any branch that does not throw, the user form goes
 * back into the session. isHasPermission gates it all on the key admin.addUserDisPermission.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.AddUserDisPermCmd;
import cn.com.cylavan.e5s.admin.command.GetAddUserDisPermCmd;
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
 *  为用户添加限制权限Action
*
 */
public class AddUserDisPermAction extends ActionBase
{


public ActionForward performIt( ActionMapping anActionMapping,
                                ActionForm anActionForm,
                                HttpServletRequest aHttpServletRequest,
                                HttpServletResponse aHttpServletResponse)
                                throws ServletException,IOException
{
    // The logger is fetched on every call, under this class's full name.
    Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.action.AddUserDisPermAction");
    ActionErrors errors = new ActionErrors();
    ActionForward forward = null;
    String url=anActionMapping.getPath();

    // --------------> global assignment -------------------------
    UserManageForm userForm=(UserManageForm)anActionForm;
    // getSession(false) does not create a session, so every branch that reads the user id, and the
    // final setAttribute, need an existing one.
    HttpSession session=aHttpServletRequest.getSession(false);
    ActionErrors errorInfo=new ActionErrors();
    // Parameters are checked in the order save, cancel, reset, pagination, then load. A request
    // with both cancel and reset only cancels.
    try{
      //-------------------> action codes--------------------------
      if(aHttpServletRequest.getParameter("save")!=null)
      {
        //deal with save
        String logonUser=(String)session.getAttribute(WebConstant.userId);
        UserView userView=new UserView();
        userView.setUserId(logonUser);

        AddUserDisPermCmd nuc=new AddUserDisPermCmd();
        // The target user comes from the form's detail, while the UserView built above identifies
        // the operator making the change.
        nuc.setSelectUser(userForm.getUserDetail());
        nuc.setUserView(userView);
        ArrayList selectPerms=userForm.getAddDisPermForm().getSelectedList();
        nuc.setAddDisPerms(selectPerms);
        // Logs the size of the selection, for example 2 when two restricting permissions were
        // ticked.
        cat.debug("add user limit permission is "+selectPerms.size());
        execute(nuc,aHttpServletRequest);
        forward = anActionMapping.findForward("save");
      }else if(aHttpServletRequest.getParameter("cancel")!=null)
      {
        //deal with cancel
        forward = anActionMapping.findForward("cancel");
      }else if(aHttpServletRequest.getParameter("reset")!=null)
      {
          //deal with reset
          userForm.getAddDisPermForm().reloadSelect();
          // Reset restores the sub-form's selection and forwards to the reset target without
          // saving.
          forward = anActionMapping.findForward("reset");
      }else if(aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null)
      {
          //deal with pagination
          userForm.getAddDisPermForm().pagination(aHttpServletRequest);
          // Pagination pages the sub-form from the request and shows the same add page again.
          forward =anActionMapping.findForward("addUserDisPerm");
      }else
      {
        //load the permissions that can be added
        String logonUser=(String)session.getAttribute(WebConstant.userId);

        UserView userView=new UserView();
        userView.setUserId(logonUser);
        GetAddUserDisPermCmd nuc=new GetAddUserDisPermCmd();
        nuc.setUser(userView);
        nuc.setSelectUser(userForm.getUserDetail());

        execute(nuc,aHttpServletRequest);
        // The returned permissions become the sub-form's list and stay with the form stored in the
        // session below.
        userForm.getAddDisPermForm().setList(nuc.getPermissions());
        forward=anActionMapping.findForward("addUserDisPerm");
      }
      // set the from into the session.
      session.setAttribute("userManageForm",userForm);

      // Only the branches that finish without a GeneralException reach this point and store the
      // form in the session.
      return forward;
    }catch(GeneralException ex)
    {
        // The exception's error code becomes a global error key shown on the add page; the form is
        // not stored again here.
        errorInfo.add(ActionErrors.GLOBAL_ERROR,new ActionError(ex.getErrorCode()));
        saveErrors(aHttpServletRequest,errorInfo);
        forward=anActionMapping.findForward("addUserDisPerm");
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
        isPermissionPassed=operatePerm.checkOperatePerm("admin.addUserDisPermission",aHttpServletRequest);
        return isPermissionPassed;
    }catch(GeneralException ex)
    {
        // A failing check is reported as no permission instead of being passed on.
        return false;
    }
}
}
