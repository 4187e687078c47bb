/*
 * Serves two action paths: the one ending in departManage lists the child departments, and the
 * other shows one department's administrators and permissions. On each path the delete parameter
 * is tested first, then find (list path) or return (detail path), then the pagination tag.
 * Otherwise the page is loaded afresh by chaining commands, where each command's output feeds the
 * next. DepartmentManageForm carries the lists and the selected department between requests and is
 * stored in the session after each successful step. isHasPermission asks for a different operation
 * right per path and button, using the same path and parameter tests as performIt.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteDepartCmd;
import cn.com.cylavan.e5s.admin.command.DeleteDepartPermCmd;
import cn.com.cylavan.e5s.admin.command.GetAllDataPartationCmd;
import cn.com.cylavan.e5s.admin.command.GetDepartViewCmd;
import cn.com.cylavan.e5s.admin.command.GetUserByNameForQryCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartAdminCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartPermCmd;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;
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
 * 部门管理Action: departManage lists the departments under the logon user's department (delete,
 * data partitions, a user found by logon name); departDetail shows one department with its
 * administrators and permissions (revoke).
 */
public class DepartmentManageAction extends ActionBase
{
    public ActionForward performIt(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException
    {
        ActionForward forward = null;
        String path = actionMapping.getPath();
        DepartmentManageForm departForm = (DepartmentManageForm) actionForm;
        // getSession(false) does not create a session. The form is written into this session at
        // the end of a successful step.
        HttpSession session = httpServletRequest.getSession(false);
        ActionErrors errs = new ActionErrors();
        try
        {
            if (path.endsWith("departManage"))
            {
                // delete is tested before find, so a request carrying both buttons deletes.
                // isHasPermission keeps the same precedence and asks for admin.createDepartment in
                // that case.
                if (httpServletRequest.getParameter("delete") != null)
                {
                    DeleteDepartCmd deleteDepartCmd = new DeleteDepartCmd();
                    // The departments to remove are those selected in the list form kept from the
                    // page the user was on.
                    deleteDepartCmd.setDeleteDepartments(departForm.getDepartForm().getSelectedList());
                    execute(deleteDepartCmd, httpServletRequest);
                    forward = actionMapping.findForward("delete");
                }
                else if (httpServletRequest.getParameter("find") != null)
                {
                    GetUserByNameForQryCmd getUserCmd = new GetUserByNameForQryCmd();
                    getUserCmd.setUserName(httpServletRequest.getParameter("logonName"));
                    execute(getUserCmd, httpServletRequest);
                    // Redirects (second argument true) to the user detail page for the id that the
                    // command resolved from the logon name.
                    forward = new ActionForward("/admin/userDetail.do?operate=detail&userId=" + getUserCmd.getUserId(), true);
                }
                else if (httpServletRequest.getParameter(Pagination.paginationActionTag) != null)
                {
                    // Paging only moves through the list already held on the form. No command runs
                    // here, so the departments are not re-read.
                    departForm.getDepartForm().pagination(httpServletRequest);
                    forward = actionMapping.findForward("departList");
                }
                else
                {
                    // 登录用户所在部门的下级部门
                    GetUserDepartmentCmd getUserDepartmentCmd = new GetUserDepartmentCmd();
                    // The user's department has to be fetched first, because ListDepartCmd lists
                    // the departments under it.
                    execute(getUserDepartmentCmd, httpServletRequest);
                    ListDepartCmd listDepartCmd = new ListDepartCmd();
                    listDepartCmd.setDepartment(getUserDepartmentCmd.getDepartment());
                    execute(listDepartCmd, httpServletRequest);
                    departForm.getDepartForm().setList(listDepartCmd.getManageDepartments());

                    GetAllDataPartationCmd dataPartCmd = new GetAllDataPartationCmd();
                    execute(dataPartCmd, httpServletRequest);
                    // Data partitions go into the request, not the form, and are set only on this
                    // branch, not after a paging step.
                    httpServletRequest.setAttribute("dataPartList", dataPartCmd.getDataPartList());
                    forward = actionMapping.findForward("departList");
                }
            }
            else
            {
                if (httpServletRequest.getParameter("delete") != null)
                {
                    DeleteDepartPermCmd deleteDepartPermCmd = new DeleteDepartPermCmd();
                    // The department whose permissions are revoked is the one the form still holds
                    // from the detail page it was shown on.
                    deleteDepartPermCmd.setSelectDepart(departForm.getDepartDetail());
                    deleteDepartPermCmd.setDeletePerms(departForm.getDepartPermForm().getSelectedList());
                    execute(deleteDepartPermCmd, httpServletRequest);
                    forward = actionMapping.findForward("delete");
                }
                else if (httpServletRequest.getParameter("return") != null)
                {
                    forward = actionMapping.findForward("return");
                }
                else if (httpServletRequest.getParameter(Pagination.paginationActionTag) != null)
                {
                    departForm.getDepartPermForm().pagination(httpServletRequest);
                    forward = actionMapping.findForward("departDetail");
                }
                else
                {
                    GetDepartViewCmd getDepartViewCmd = new GetDepartViewCmd();
                    // An orgId in the request selects the department. Without one, the form's
                    // current department is loaded again.
                    getDepartViewCmd.setDepartmentId(httpServletRequest.getParameter("orgId") != null
                            ? httpServletRequest.getParameter("orgId") : departForm.getDepartDetail().getDepartmentId());
                    execute(getDepartViewCmd, httpServletRequest);
                    // The form's detail is replaced before the administrator and permission
                    // commands run, so both of them query the freshly loaded department.
                    departForm.setDepartDetail(getDepartViewCmd.getDepartmentView());

                    ListDepartAdminCmd listDepartAdminCmd = new ListDepartAdminCmd();
                    listDepartAdminCmd.setDepartment(departForm.getDepartDetail());
                    execute(listDepartAdminCmd, httpServletRequest);
                    httpServletRequest.setAttribute("admins", listDepartAdminCmd.getAdmins());

                    ListDepartPermCmd listDepartPermCmd = new ListDepartPermCmd();
                    listDepartPermCmd.setDepartment(departForm.getDepartDetail());
                    execute(listDepartPermCmd, httpServletRequest);
                    departForm.getDepartPermForm().setList(listDepartPermCmd.getDepartmentPerms());
                    forward = actionMapping.findForward("departDetail");
                }
            }
            // This is reached only when every command of the step succeeded.
            session.setAttribute("departManageForm", departForm);
        }
        catch (GeneralException genex)
        {
            // A failure goes back to the page of the current path, list or detail, with the error
            // code as a global ActionError. The error code is not checked for emptiness here.
            errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(genex.getErrorCode()));
            saveErrors(httpServletRequest, errs);
            forward = actionMapping.findForward(path.endsWith("departManage") ? "departList" : "departDetail");
        }
        return forward;
    }

    /**
     * Departments are managed under admin.createDepartment, their permissions under
     * admin.addDepartmentPermission, a user is found under admin.viewUser.
     */
    public boolean isHasPermission(ActionMapping actionMapping, HttpServletRequest httpServletRequest)
    {
        OperatePermission operatePermission = OperatePermMgr.getOperatePerm();
        try
        {
            // Only find without delete on the list path needs admin.viewUser. Every other list
            // request needs admin.createDepartment, and every detail request needs
            // admin.addDepartmentPermission.
            if (httpServletRequest.getParameter("find") != null && httpServletRequest.getParameter("delete") == null
                    && actionMapping.getPath().endsWith("departManage"))
                return operatePermission.checkOperatePerm("admin.viewUser", httpServletRequest);
            else if (actionMapping.getPath().endsWith("departManage"))
                return operatePermission.checkOperatePerm("admin.createDepartment", httpServletRequest);
            else
                return operatePermission.checkOperatePerm("admin.addDepartmentPermission", httpServletRequest);
        }
        catch (GeneralException genex)
        {
            // A permission check that throws is treated as no permission.
            return false;
        }
    }
}
