/*
 * Shows or updates one user's details for an administrator, choosing a branch from the modify,
 * return and userId request parameters. Both viewing branches load the user through GetUserViewCmd
 * into UserManageForm, then pick the detail or modify page from the form's operate value. Modify
 * saves the form's user detail. The form is kept in the session as userManageForm, and
 * isHasPermission checks modify requests against admin.modifyUser and all others against
 * admin.viewUser.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.GetUserViewCmd;
import cn.com.cylavan.e5s.admin.command.ModifyUserCmd;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;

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

public class UserDetailAction extends ActionBase
{
	public UserDetailAction(){}
	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm, HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
	{
		Category	cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.UserDetailAction");
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		anActionMapping.getPath();
		UserManageForm uf = (UserManageForm)anActionForm;
		HttpSession session=aHttpServletRequest.getSession(false);
		ActionErrors actionerrors = new ActionErrors();

		
		try
		{
			if(aHttpServletRequest.getParameter("modify")!=null){//modify the user info
				uf.getUserDetail().isValid();
				ModifyUserCmd nuc = new ModifyUserCmd();
				nuc.setUserDetail(uf.getUserDetail());
				execute(nuc,aHttpServletRequest);
				forward = anActionMapping.findForward("modify");
			}
			else if(aHttpServletRequest.getParameter("return")!=null)//go back
				forward = anActionMapping.findForward("return");
			else if(aHttpServletRequest.getParameter("userId")!=null){
				uf.setOperate(aHttpServletRequest.getParameter("operate"));
				GetUserViewCmd nuc = new GetUserViewCmd();
				nuc.setUserId(aHttpServletRequest.getParameter("userId"));				
				execute(nuc,aHttpServletRequest);
				uf.setUserDetail(nuc.getUserView());
				// Both checks run, so if both report true the modify page wins, and if neither
				// does, forward stays null.
				if(uf.isDetailOperate())
					forward=anActionMapping.findForward("userDetail");
				if(uf.isModifyOperate())
					forward=anActionMapping.findForward("userModify");
			}else{
				uf.setOperate(aHttpServletRequest.getParameter("operate"));				
				GetUserViewCmd nuc = new GetUserViewCmd();
				// Depends on the session form still holding a user detail from an earlier request.
				nuc.setUserId(uf.getUserDetail().getUserId());
				execute(nuc,aHttpServletRequest);
				uf.setUserDetail(nuc.getUserView());
				if(uf.isDetailOperate())
					forward=anActionMapping.findForward("userDetail");				
				if(uf.isModifyOperate())
					forward=anActionMapping.findForward("userModify");
			}
			session.setAttribute("userManageForm", uf);
			return forward;
		}
		catch(Exception gex)
		{
			// Any exception other than the two GeneralException types is logged and rethrown as a
			// ServletException, so only those two become page errors.
			if(!(gex instanceof GeneralException || gex instanceof cn.com.cylavan.frame.exception.GeneralException))
			{
				cat.error("UserDetailAction failed", gex);
				throw new ServletException(gex);
			}
			// Here the exception message, not an error code, is used as the message key, and every
			// such error goes to the userDetail forward.
			actionerrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getMessage()));
            saveErrors(aHttpServletRequest, actionerrors);
            forward = anActionMapping.findForward("userDetail");
            return forward;
		}
	}
    public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest){
         OperatePermission operatePerm=OperatePermMgr.getOperatePerm();
			     		

  		 try
		 { 
	         if(aHttpServletRequest.getParameter("modify")!=null){
				 boolean res=operatePerm.checkOperatePerm("admin.modifyUser",aHttpServletRequest);
			 	 Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.UserDetailAction");
			     cat.debug("operate admin.modifyUser check permission result is"+res);

			     return res;
			 }else
	             return operatePerm.checkOperatePerm("admin.viewUser",aHttpServletRequest);                     	 
		 }
		 catch(GeneralException e)
		 {
		 	// A failed permission check is treated as denied.
		 	return false;
		 }     
    }
}
