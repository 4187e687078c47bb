/*
 * Serves a selected user's role page in the same way as the permission page, testing add, delete,
 * return, reset and pagination in that order before reloading the list. Delete passes userDetail
 * and the rows ticked in userRoleForm to DeleteUserRoleCmd. The default branch fills userRoleForm
 * from ListUserRoleCmd. The form goes back into the session as "userManageForm" after each branch
 * that completes. Access is checked against admin.deleteUserRole for delete and against
 * admin.viewUserRole for everything else.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteUserRoleCmd;
import cn.com.cylavan.e5s.admin.command.ListUserRoleCmd;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;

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

public class UserManageRoleAction extends ActionBase {
    /**
     * Method performIt
     *
     * @param mapping
     * @param form
     * @param request
     * @param response
     *
     * @return ActionForward
     */
    public ActionForward performIt(
        ActionMapping mapping,
        ActionForm form,
        HttpServletRequest request,
        HttpServletResponse response)
        throws ServletException, IOException {

        ActionErrors errors = new ActionErrors();
        ActionForward forward= null;

        String path = mapping.getPath();
        UserManageForm userForm = (UserManageForm) form;
        // Does not create a session; the existing one is written after the branch runs.
        HttpSession session = request.getSession(false);

        ActionErrors actionErrors = new ActionErrors();
        try {
	        
			// The first parameter present in this chain decides the branch, so add takes priority
			// over delete, return and the others.
			if( request.getParameter("add") != null) {
				forward = mapping.findForward("add");
			}
            else if( request.getParameter("delete") != null) {
    			// Removes the roles ticked on the current list from the user held in userDetail,
    			// then forwards to "delete".
    			DeleteUserRoleCmd nuc = new DeleteUserRoleCmd();
    			nuc.setSelectUser(userForm.getUserDetail());
    			nuc.setDeleteRoles(userForm.getUserRoleForm().getSelectedList());
    			this.execute(nuc, request);
    			forward = mapping.findForward("delete");
            }
            else if( request.getParameter("return") != null) {
                forward = mapping.findForward("return");
            }
	        else if( request.getParameter("reset") != null) {
				// Clears or restores the selection through reloadSelect without running any
				// command.
				userForm.getUserRoleForm().reloadSelect();
	            forward = mapping.findForward("reset");
            }
            else if( request.getParameter(cn.com.cylavan.utility.Pagination.paginationActionTag) != null) {
                // Moves through the roles already loaded in the form; no role data is fetched
                // again.
                userForm.getUserRoleForm().pagination(request);
	            forward = mapping.findForward("userManageRole");
            }
            else {
                // A userId parameter selects a different user. Otherwise the id already held in
                // userDetail is listed again.
                if( request.getParameter("userId") != null) {
                    userForm.getUserDetail().setUserId(request.getParameter("userId"));
				}
				ListUserRoleCmd nuc = new ListUserRoleCmd();
				nuc.setSelectUser(userForm.getUserDetail());
				this.execute(nuc, request);
				// Replaces the role list with the command's result before forwarding to the role
				// page.
				userForm.getUserRoleForm().setList(nuc.getUserRoles());
				forward = mapping.findForward("userManageRole");
            }
            // This line is skipped when a command throws, so the stored form keeps its previous
            // state.
            session.setAttribute("userManageForm",userForm);
        }catch ( GeneralException ge) {
            //save the error message into ActionError
            actionErrors.add(ActionErrors.GLOBAL_ERROR,
            new ActionError(ge.getErrorCode()));
            saveErrors(request, actionErrors);
            // On a command error the request forwards to "userManageList" with the error code
            // saved as a global error.
            forward = mapping.findForward("userManageList");
        }
        return forward;
    }
	/**
	 * A GeneralException raised by the permission check is treated as access denied.
	 */
	public boolean isHasPermission(ActionMapping mapping,HttpServletRequest request) {
        OperatePermission op = OperatePermMgr.getOperatePerm();
		try{
            if( request.getParameter("delete") != null){
			    return op.checkOperatePerm("admin.deleteUserRole",request);
            }
            else
			    return op.checkOperatePerm("admin.viewUserRole",request);
		}catch(GeneralException e){
			return false;
		}
    }
}
