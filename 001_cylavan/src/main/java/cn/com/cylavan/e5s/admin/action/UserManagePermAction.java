/*
 * Serves a selected user's permission page and chooses one branch from the request parameters that
 * are present. The branches are tested in a fixed order: add, delete, return, reset, pagination,
 * and otherwise reload the list. Delete builds a DeleteUserPermCmd from userDetail and the rows
 * ticked in userPermForm. The default branch runs ListUserPermCmd and stores its result as the
 * list. Both commands go through the base class execute method. After any branch that completes,
 * the form is saved in the session as "userManageForm". isHasPermission uses the same delete
 * parameter to choose which permission key to check.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteUserPermCmd;
import cn.com.cylavan.e5s.admin.command.ListUserPermCmd;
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

public class UserManagePermAction extends ActionBase {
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
        // getSession(false) does not create a new session; the session is written only at the end
        // of the try block.
        HttpSession session = request.getSession(false);

        ActionErrors actionErrors = new ActionErrors();
        try {
	        
			// The parameter that appears first in this chain wins, so a request that carries both
			// add and delete only forwards to "add".
			if( request.getParameter("add") != null) {
				forward = mapping.findForward("add");
			}
            else if( request.getParameter("delete") != null) {
    			// Removes the rows ticked on the list page from the user held in userDetail. The
    			// forward happens only if the command does not throw.
    			DeleteUserPermCmd nuc = new DeleteUserPermCmd();
    			nuc.setSelectUser(userForm.getUserDetail());
    			nuc.setDeletePerms(userForm.getUserPermForm().getSelectedList());
    			this.execute(nuc, request);
    			forward = mapping.findForward("delete");
            }
            else if( request.getParameter("return") != null) {
                forward = mapping.findForward("return");
            }
	        else if( request.getParameter("reset") != null) {
				// Calls reloadSelect on the permission list and forwards; no command runs and the
				// list is not fetched again.
				userForm.getUserPermForm().reloadSelect();
	            forward = mapping.findForward("reset");
            }
            else if( request.getParameter(cn.com.cylavan.utility.Pagination.paginationActionTag) != null) {
                // Pages through the list already held by the form using request parameters. The
                // data is not fetched again here.
                userForm.getUserPermForm().pagination(request);
	            forward = mapping.findForward("userManagePerm");
            }
            else {
                // A userId parameter replaces the selected user's id. Without it, the id already
                // held in userDetail is listed again.
                if( request.getParameter("userId") != null) {
                    userForm.getUserDetail().setUserId(request.getParameter("userId"));
				}
				ListUserPermCmd nuc = new ListUserPermCmd();
				nuc.setSelectUser(userForm.getUserDetail());
				this.execute(nuc, request);
				userForm.getUserPermForm().setList(nuc.getUserPerms());
				forward = mapping.findForward("userManagePerm");
            }
            // This line is reached only when no GeneralException was thrown, so a failed command
            // leaves the session as it was.
            session.setAttribute("userManageForm",userForm);
        }catch ( GeneralException ge) {
            //save the error message into ActionError
            actionErrors.add(ActionErrors.GLOBAL_ERROR,
            new ActionError(ge.getErrorCode()));
            // The exception's error code becomes a global Struts error, and the permission page is
            // shown again with it.
            saveErrors(request, actionErrors);
            forward = mapping.findForward("userManagePerm");
        }
        return forward;
    }
	/**
	 * Delete needs admin.deleteUserPermission. Every other branch, including add, reset and
	 * paging, needs only admin.viewUserPermission. A GeneralException during the check counts as
	 * no permission.
	 */
	public boolean isHasPermission(ActionMapping mapping,HttpServletRequest request) {
        OperatePermission op = OperatePermMgr.getOperatePerm();
		try{
            if( request.getParameter("delete") != null){
			    return op.checkOperatePerm("admin.deleteUserPermission",request);
            }
            else
			    return op.checkOperatePerm("admin.viewUserPermission",request);
		}catch(GeneralException e){
			return false;
		}
    }
}
