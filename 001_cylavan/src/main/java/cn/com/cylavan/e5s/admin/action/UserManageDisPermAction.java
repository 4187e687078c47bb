/*
 * Manages the permission list for one selected user: add, delete the selected entries, return,
 * reset the selection, page, and by default load the list. The selected user is the user detail
 * kept in the session-stored UserManageForm, and the list lives in its user-permission sub-form.
 * Deletion passes the selected user, the logged-in user and the chosen entries to
 * DeleteUserDisPermCmd. isHasPermission requires admin.deleteUserDisPerm for delete and
 * admin.viewUserDisPerm otherwise, and denies on error.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteUserDisPermCmd;
import cn.com.cylavan.e5s.admin.command.ListUserDisPermCmd;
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

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class UserManageDisPermAction extends ActionBase
{
	public UserManageDisPermAction(){}
	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm, HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
	{
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		anActionMapping.getPath();
		UserManageForm uf = (UserManageForm)anActionForm;
		HttpSession session=aHttpServletRequest.getSession(false);
		ActionErrors actionerrors = new ActionErrors();

		
		try
		{
			if(aHttpServletRequest.getParameter("add")!=null)
				forward = anActionMapping.findForward("add");
			else if(aHttpServletRequest.getParameter("delete")!=null){//delete the selected permissions
				String logonUser = (String)session.getAttribute(WebConstant.userId);
				// The logged-in user is sent as a view separate from the selected user; it holds
				// only the id taken from the session.
				UserView userView = new UserView();
				userView.setUserId(logonUser);
				DeleteUserDisPermCmd nuc=new DeleteUserDisPermCmd();
				nuc.setSelectUser(uf.getUserDetail());
				nuc.setUserView(userView);
				ArrayList selectPerms =uf.getUserDisPermForm().getSelectedList();
				nuc.setDeletePerms(selectPerms);
				execute(nuc,aHttpServletRequest);	
				forward = anActionMapping.findForward("delete");
			}else if(aHttpServletRequest.getParameter("return")!=null)//go back
				forward=anActionMapping.findForward("return");
			else if(aHttpServletRequest.getParameter("reset")!=null){
				
				// Acts on the list already loaded and forwards to the reset mapping; no command
				// runs.
				uf.getUserDisPermForm().reloadSelect();
				forward = anActionMapping.findForward("reset");
			}
			else if(aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null){
				uf.getUserDisPermForm().pagination(aHttpServletRequest);
				forward=anActionMapping.findForward("userManageDisPerm");
			}
			else {
				// Without a userId parameter, the user chosen on an earlier request and kept in
				// the session form is reused. With one, only the id of that form's user detail is
				// replaced.
				if(aHttpServletRequest.getParameter("userId")!=null){
					uf.getUserDetail().setUserId(aHttpServletRequest.getParameter("userId"));
				}
					ListUserDisPermCmd nuc= new ListUserDisPermCmd();
				nuc.setSelectUser(uf.getUserDetail());
				execute(nuc,aHttpServletRequest);
				// Replaces the form's permission list with the freshly loaded one.
				uf.getUserDisPermForm().setList(nuc.getUserPerms());
				forward = anActionMapping.findForward("userManageDisPerm");
			}
			session.setAttribute("userManageForm", uf);
			return forward;
		}
		catch(GeneralException gex)
		{
			actionerrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getErrorCode()));
            saveErrors(aHttpServletRequest, actionerrors);
            // Command errors return to the permission list, with the error code as a global
            // message.
            forward = anActionMapping.findForward("userManageDisPerm");
            return forward;
		}
	}
      public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest){
		  OperatePermission operatePerm=OperatePermMgr.getOperatePerm();
		 try
		 {           		
         	if(aHttpServletRequest.getParameter("delete")!=null){
		        return operatePerm.checkOperatePerm("admin.deleteUserDisPerm",aHttpServletRequest);
			}else
			 return operatePerm.checkOperatePerm("admin.viewUserDisPerm",aHttpServletRequest);                     	 
	      }
		 catch(GeneralException e)
		 {
		 	// A failed check counts as denied.
		 	return false;
		 }          
      }
}
