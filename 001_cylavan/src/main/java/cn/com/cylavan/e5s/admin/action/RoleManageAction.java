/*
 * Drives the role list page through the roleForm part of the shared RoleManageForm. The add,
 * delete, reset and pagination buttons are tested in that order. Delete sends the selected rows to
 * DeleteRoleCmd, reset calls reloadSelect, and pagination works on the list form without a
 * command. A plain request rebuilds the list: the logged-in user's id from the session gives their
 * department, and that department gives the roles listed. The form is put back in the session
 * afterwards, and a GeneralException redisplays the list with a global error.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteRoleCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartmentRoleCmd;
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

/**
 * 角色管理Action
 */
public class RoleManageAction extends ActionBase
{
    /**
     * 执行Action
     * 
     * @param actionMapping ActionMapping实例
     * @param actionForm ActionForm实例, 页面输入值
     * @param httpServletRequest HttpServletRequest实例
     * @param httpServletResponse HttpServletResponse实例
     * @return ActionForward实例, 页面跳转
     * @throws ServletException J2EE异常
     * @throws IOException J2EE异常
     */
    public ActionForward performIt(ActionMapping actionMapping,
                                   ActionForm actionForm,
                                   HttpServletRequest httpServletRequest,
                                   HttpServletResponse httpServletResponse)
                            throws ServletException, IOException
    {
        // A logger named after this class is fetched on each call; it is used for the delete debug
        // line.
        Category cat = Category.getInstance( "cn.com.cylavan.e5s.admin.action.RoleManageAction");
        ActionErrors errors;
        errors = new ActionErrors();
        ActionForward forward = null;
        String methodName = actionMapping.getPath();
        RoleManageForm roleManageForm = (RoleManageForm)actionForm;
        HttpSession session = httpServletRequest.getSession(false);
        
        ActionErrors errs = new ActionErrors();

        try
        {
            // Add does no work here and only forwards to the role creation page.
            if (httpServletRequest.getParameter("add") != null)
            {
                //add
                forward = actionMapping.findForward("createRole");
            }
            else if (httpServletRequest.getParameter("delete") != null)
            {
                // delete
                DeleteRoleCmd deleteRoleCmd = new DeleteRoleCmd();
                // The roles ticked on the list page, as held by roleForm, are the ones deleted;
                // the debug line below logs how many there are.
                deleteRoleCmd.setDeleteRoles(roleManageForm.getRoleForm().getSelectedList());
                
                cat.debug("try to delete roles in action here" + roleManageForm.getRoleForm().getSelectedList().size());
                execute(deleteRoleCmd, httpServletRequest);
                forward = actionMapping.findForward("delete");
            }
            else if (httpServletRequest.getParameter("reset") != null)
            {
                // Reset calls reloadSelect on the list form and runs no command.
                roleManageForm.getRoleForm().reloadSelect();
                forward = actionMapping.findForward("reset");
            }
            else if (httpServletRequest.getParameter(Pagination.paginationActionTag) != null)
            {
                // No command runs for paging; the list form set by an earlier plain request
                // handles it.
                roleManageForm.getRoleForm().pagination(httpServletRequest);
                forward = actionMapping.findForward("roleList");
            }
            else
            {
                // 取出用户Id
                String logonUserId = (String) session.getAttribute(WebConstant.userId);
                UserView userView = new UserView();
                userView.setUserId(logonUserId);

                // 取出部门代码

                GetUserDepartmentCmd getUserDepart = new GetUserDepartmentCmd();
                getUserDepart.setUserView(userView);
                execute(getUserDepart, httpServletRequest);
                
                // 取出部门的所有可用角色
                ListDepartmentRoleCmd listDepartmentRoleCmd = new ListDepartmentRoleCmd();
                // The department found for the user decides which roles are loaded, and the result
                // replaces the form's list.
                listDepartmentRoleCmd.setDepartment(getUserDepart.getDepartment());
                execute(listDepartmentRoleCmd, httpServletRequest);
                roleManageForm.getRoleForm().setList(listDepartmentRoleCmd.getRoles());
                forward = actionMapping.findForward("roleList");
            }

            session.setAttribute("roleManageForm", roleManageForm);
        }
        catch (GeneralException genex)
        {
            errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(genex.getErrorCode()));
            saveErrors( httpServletRequest, errs );
            // Any GeneralException, including one from the delete, shows the list page with the
            // error code as a global error.
            forward = actionMapping.findForward("roleList");
        }
        return forward;
    }

    /**
     * 判断操作权限
     * 
     * @param actionMapping ActionMapping实例
     * @param httpServletRequest HttpServletRequest实例
     * @return boolean 有或没有权限
     */
    public boolean isHasPermission(ActionMapping actionMapping,
                                   HttpServletRequest httpServletRequest)
    {
        OperatePermission operatePermission = OperatePermMgr.getOperatePerm();
        try
        {
            // Only delete needs admin.deleteRole. Add, reset, paging and plain listing are checked
            // against admin.viewRole, and a GeneralException from the check returns false.
            if (httpServletRequest.getParameter("delete") != null)
                return operatePermission.checkOperatePerm( "admin.deleteRole", httpServletRequest );
            else return operatePermission.checkOperatePerm( "admin.viewRole", httpServletRequest );
        }
        catch (GeneralException genex)
        {
            return false;
        }

    }
}
