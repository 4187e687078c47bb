/*
 * Manages the permission list of the role held in the shared form's roleDetail, using its
 * rolePermForm. Buttons are checked in the order add, delete, return, reset, pagination. Add and
 * return only forward, delete removes the selected permissions of that role, reset calls
 * reloadSelect, and paging works on the loaded list. A plain request loads the role's permissions
 * with ListRolePermCmd. The form is saved back into the session, and the permission check keeps
 * delete apart from viewing.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.DeleteRolePermCmd;
import cn.com.cylavan.e5s.admin.command.ListRolePermCmd;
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
 * 角色相关权限信息Action
 */
public class RolePermAction extends ActionBase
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
    public ActionForward performIt(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
            throws ServletException, IOException
    {
        ActionErrors errors;
        errors = new ActionErrors();
        ActionForward forward = null;
        String methodName = actionMapping.getPath();
        RoleManageForm roleManageForm = (RoleManageForm) actionForm;
        HttpSession session = httpServletRequest.getSession(false);
        
        ActionErrors errs = new ActionErrors();

        try
        {
            if (httpServletRequest.getParameter("add") != null)
            {
                //add
                forward = actionMapping.findForward("add");
            }
            else if (httpServletRequest.getParameter("delete") != null)
            {
                // The forward is chosen before the delete runs; if the command throws a
                // GeneralException, the catch replaces it with the permission list page.
                forward = actionMapping.findForward("delete");

                // delete
                DeleteRolePermCmd deleteRolePermCmd = new DeleteRolePermCmd();
                // The role comes from the form's roleDetail as set by an earlier listing request,
                // so the permissions deleted are those ticked for that role.
                deleteRolePermCmd.setRole(roleManageForm.getRoleDetail());
                deleteRolePermCmd.setDeletePerms(roleManageForm.getRolePermForm()
                        .getSelectedList());
                execute(deleteRolePermCmd, httpServletRequest);
            }
            else if (httpServletRequest.getParameter("return") != null)
            {
                forward = actionMapping.findForward("return");
            }
            else if (httpServletRequest.getParameter("reset") != null)
            {
                roleManageForm.getRolePermForm().reloadSelect();
                forward = actionMapping.findForward("reset");
            }
            else if (httpServletRequest.getParameter(Pagination.paginationActionTag) != null)
            {
                // No command runs for paging; the list form set by an earlier plain request
                // handles it.
                roleManageForm.getRolePermForm().pagination(httpServletRequest);
                forward = actionMapping.findForward("rolePermission");
            }
            else
            {
                // A roleId parameter only replaces the id on the existing roleDetail object and
                // its other fields stay as they were. Without the parameter, the last role's id is
                // reused.
                if (httpServletRequest.getParameter("roleId") != null)
                    roleManageForm.getRoleDetail().setRoleId(httpServletRequest.getParameter("roleId"));
            
                // 取出角色所有权限
                ListRolePermCmd listRolePermCmd = new ListRolePermCmd();
                listRolePermCmd.setRole(roleManageForm.getRoleDetail());
                execute(listRolePermCmd, httpServletRequest);

                // The loaded permissions replace the rolePermForm list, which later delete, reset
                // and paging requests work on.
                roleManageForm.getRolePermForm().setList(listRolePermCmd.getRolePerms());

                // 默认跳到列表页面
                forward = actionMapping.findForward("rolePermission");
            }

            // Also reached after add and return, so the form is written back under roleManageForm
            // unless a GeneralException skips it.
            session.setAttribute("roleManageForm", roleManageForm);
        }
        catch (GeneralException genex)
        {
          errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(genex.getErrorCode()));
          saveErrors( httpServletRequest, errs );
            // Every GeneralException returns to the permission list with the error code as a
            // global error, whatever button was pressed.
            forward = actionMapping.findForward("rolePermission");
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
            // Delete needs admin.deleteRolePermission. Add, return, reset, paging and listing need
            // admin.viewRolePermission, and a GeneralException denies.
            if (httpServletRequest.getParameter("delete") != null)
                return operatePermission.checkOperatePerm("admin.deleteRolePermission",
                        httpServletRequest);
            else
                return operatePermission.checkOperatePerm("admin.viewRolePermission",
                        httpServletRequest);
        }
        catch (GeneralException genex)
        {
            return false;
        }

    }
}
