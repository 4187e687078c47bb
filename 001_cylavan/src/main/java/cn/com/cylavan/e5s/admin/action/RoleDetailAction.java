/*
 * Shows, edits and saves one role, using the RoleManageForm that the role actions share through
 * the session. A "modify" submission validates the edited role and saves it with ModifyRoleCmd,
 * and "return" only forwards back. Any other request loads the role by id with GetRoleViewCmd and
 * replaces the form's role. The operate parameter then chooses the detail or modify page.
 * isHasPermission maps the same request to a view or modify permission key.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.GetRoleViewCmd;
import cn.com.cylavan.e5s.admin.command.ModifyRoleCmd;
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

/**
 * 角色详细信息Action
 */
public class RoleDetailAction extends ActionBase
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
        ActionErrors errors;
        errors = new ActionErrors();
        ActionForward forward = null;
        String methodName = actionMapping.getPath();
        RoleManageForm roleManageForm = (RoleManageForm)actionForm;
        HttpSession session = httpServletRequest.getSession(false);
        
        ActionErrors errs = new ActionErrors();

        try
        {

            // Buttons are tested in order, so a request carrying both modify and return is handled
            // as modify.
            if (httpServletRequest.getParameter("modify") != null)
            {
                // Runs on the role as bound from the page, before ModifyRoleCmd receives that same
                // object.
                roleManageForm.getRoleDetail().isValid();
                ModifyRoleCmd permCmd = new ModifyRoleCmd();
                permCmd.setModifyRole(roleManageForm.getRoleDetail());
                execute(permCmd, httpServletRequest);
                forward = actionMapping.findForward("modify");
            }
            else if (httpServletRequest.getParameter("return") != null)
            {
                forward = actionMapping.findForward("return");
            }
            else
            {
                // Must run before the forwards below. setOperate leaves exactly one of the detail
                // and modify flags true, so "modify" picks roleModify, and null or any other value
                // picks roleDetail.
                roleManageForm.setOperate(httpServletRequest.getParameter("operate"));
            
                GetRoleViewCmd roleDetailCmd = new GetRoleViewCmd();
                // The roleId parameter wins; without it, the role already held in the form is
                // reloaded by its own id.
                if (httpServletRequest.getParameter("roleId") != null)
                    roleDetailCmd.setRoleId(httpServletRequest.getParameter("roleId"));
                else roleDetailCmd.setRoleId(roleManageForm.getRoleDetail().getRoleId());
                execute(roleDetailCmd, httpServletRequest);
    
                roleManageForm.setRoleDetail(roleDetailCmd.getRoleView());
    
                if (roleManageForm.isDetailOperate())
                    forward = actionMapping.findForward("roleDetail");
                
                if (roleManageForm.isModifyOperate())
                    forward = actionMapping.findForward("roleModify");
    
            }
    
    
            // Saved under roleManageForm, the same key that RoleManageAction and RolePermAction
            // use.
            session.setAttribute("roleManageForm", roleManageForm);
        }
        catch (GeneralException genex)
        {
            // Only GeneralException is caught here; its code becomes a global error and the detail
            // page is shown again.
            errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(genex.getErrorCode()));
            saveErrors( httpServletRequest, errs );
            forward = actionMapping.findForward("roleDetail");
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
            // Modify submissions need admin.modifyRole, and every other request, including return,
            // needs admin.viewRole. A GeneralException from the check counts as no permission.
            if (httpServletRequest.getParameter("modify") != null)
                return operatePermission.checkOperatePerm( "admin.modifyRole", httpServletRequest );
            else
                return operatePermission.checkOperatePerm( "admin.viewRole", httpServletRequest );
        }
        catch (GeneralException genex)
        {
            return false;
        }

    }
}
