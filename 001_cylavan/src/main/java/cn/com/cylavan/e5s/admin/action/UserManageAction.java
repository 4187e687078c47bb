/*
 * Drives the administrator's user list: add, delete the selected users, reset the selection, view
 * one user, page, and by default list the users of the logged-in user's department. Parameters are
 * tested in that order, so the first one present decides the branch. The list and its selection
 * live in the user form inside UserManageForm, which is stored in the session as userManageForm
 * for later requests. isHasPermission checks admin.deleteUser for delete requests and
 * admin.viewUser for all others.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteUserCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.command.GetUserViewCmd;
import cn.com.cylavan.e5s.admin.command.ListUserCmd;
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

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserManageAction extends ActionBase
{
	public UserManageAction(){}
	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm, HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
	{
		Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.action.UserManageAction");
		cat.debug("start get in the action here to test");

		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		anActionMapping.getPath();
		UserManageForm uf = (UserManageForm)anActionForm;
		HttpSession session=aHttpServletRequest.getSession(false);
		ActionErrors actionerrors = new ActionErrors();

		try
		{
			// Add only forwards to the create page; no command is executed.
			if(aHttpServletRequest.getParameter("add")!=null)
				forward = anActionMapping.findForward("createUser");
			else if(aHttpServletRequest.getParameter("delete")!=null){//delete the selected users
				DeleteUserCmd nuc = new DeleteUserCmd();
				// Deletes whatever the user form currently records as selected.
				nuc.setDeleteUsers(uf.getUserForm().getSelectedList());
				execute(nuc,aHttpServletRequest);
				forward = anActionMapping.findForward("delete");
			}else if(aHttpServletRequest.getParameter("reset")!=null){//reload the selection
				uf.getUserForm().reloadSelect();
				forward = anActionMapping.findForward("userManageList");
			}
			else if(aHttpServletRequest.getParameter("detail")!=null){//view users detail info
				GetUserViewCmd nuc = new GetUserViewCmd();
				// The detail parameter's value is itself the id of the user to look up.
				nuc.setUserId(aHttpServletRequest.getParameter("detail"));				
				execute(nuc,aHttpServletRequest);
				uf.setUserDetail(nuc.getUserView());
				forward=anActionMapping.findForward("userDetail");
			}else if(aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null){
				// Paging works on the list already held in the session form; no command runs.
				uf.getUserForm().pagination(aHttpServletRequest);
				forward=anActionMapping.findForward("userManageList");
			}else{
				String logonUser = (String)session.getAttribute(WebConstant.userId);
				// The department lookup must run first, because its result is the department
				// handed to ListUserCmd.
				GetUserDepartmentCmd nuc1 = new GetUserDepartmentCmd();
				UserView userView = new UserView();
				userView.setUserId(logonUser);
				nuc1.setUserView(userView);
				execute(nuc1,aHttpServletRequest);
				  
				ListUserCmd nuc= new ListUserCmd();
				nuc.setDepartment(nuc1.getDepartment());
				
				execute(nuc,aHttpServletRequest);
				// Replaces the form's list with the new result.
				uf.getUserForm().setList(nuc.getUsers());				
				forward=anActionMapping.findForward("userManageList");	
			}
			session.setAttribute("userManageForm", uf);
			return forward;
		}
		catch(GeneralException gex)
		{
			actionerrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getErrorCode()));
            saveErrors(aHttpServletRequest, actionerrors);
            // Every command error returns to the list page, with the error code as a global
            // message.
            forward = anActionMapping.findForward("userManageList");
            	return forward;
		}
	}
     public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest){
        boolean res=false;
        OperatePermission operatePerm=OperatePermMgr.getOperatePerm();
		 try
		 {   
	 	    Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.action.UserManageAction");
         	if(aHttpServletRequest.getParameter("delete")!=null){
		     	 res = operatePerm.checkOperatePerm("admin.deleteUser",aHttpServletRequest);
	           	 cat.debug("the check res is "+res);
            	 return res;
	
			}else
			 {
			 	res=operatePerm.checkOperatePerm("admin.viewUser",aHttpServletRequest);                     	 
			   cat.debug("the check res is "+res);
				return res;
			}        
        }
		 catch(GeneralException e)
		 {
		 		// A failed check prints the stack trace and denies access.
		 		e.printStackTrace();
		 	return false;
		 }    
     }
}
