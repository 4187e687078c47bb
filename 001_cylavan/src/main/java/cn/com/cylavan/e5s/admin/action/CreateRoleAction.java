/*
 * Creates a role within the logged-in user's department. On save it reads the session user id and
 * runs GetUserDepartmentCmd to find that user's department. It then records the user as the role's
 * creator, validates the role from the form, and runs CreateRoleCmd with the role and department.
 * Return forwards back, and any other request gives the form a new empty RoleView and shows the
 * creation page. Branches that complete store the form in the session under roleManageForm, and a
 * GeneralException adds its error code and shows the creation page.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.CreateRoleCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;
import cn.com.cylavan.frame.valueobject.UserView;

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
 * 增加角色，继承于ActionBase的Action类
 */

public class CreateRoleAction extends ActionBase
{
  public ActionForward performIt
      (ActionMapping anActionMapping, ActionForm anActionForm,
      HttpServletRequest aHttpServletRequest,
      HttpServletResponse aHttpServletResponse)
      throws ServletException, IOException
  {

    //忘了，无用？
    ActionErrors errors = new ActionErrors();
    ActionForward forward = null;
    //action form准备接管roleManageForm
    RoleManageForm aForm = (RoleManageForm) anActionForm;
    //取得用户session
    HttpSession session = aHttpServletRequest.getSession(false);
    //获得新的anActionErrors容器即可，用于处理异常时写入errors
    ActionErrors anActionErrors = new ActionErrors();

    try
    {
      //按下保存键
      if (aHttpServletRequest.getParameter("save") != null)
      {
        //从session取得当前用户id
        String logonName =
            (String) session.getAttribute(WebConstant.userId);

        //新建一个用户view
        UserView userView = new UserView();
        //设置用户id
        userView.setUserId(logonName);
        //通过command从数据库中取得用户所在部门
        GetUserDepartmentCmd getUserDepart = new GetUserDepartmentCmd();
        getUserDepart.setUserView(userView);
        // The department lookup must finish before the create command is built, because
        // getDepartment() is read from it below.
        execute(getUserDepart, aHttpServletRequest);

        //获得新增角色cmd
        CreateRoleCmd nuc = new CreateRoleCmd();
        //设置创造者
        aForm.getNewRole().setCreator(logonName);
        //设置所在部门
        nuc.setDepartment(getUserDepart.getDepartment());
        //校验form
        aForm.getNewRole().isValid();
        //提交新增角色对象
        nuc.setNewRole(aForm.getNewRole());
        nuc.setDepartment(getUserDepart.getDepartment());
        // Runs with the creator, department and validated role in place. A GeneralException here
        // skips the session store and returns to the creation page.
        this.execute(nuc, aHttpServletRequest);
        forward = anActionMapping.findForward("save");
      }
      //按下返回键
      else if (aHttpServletRequest.getParameter("return") != null)
      {
        forward = anActionMapping.findForward("return");
      }
      else
      {
        // A fresh RoleView gives the creation page empty fields when it is first shown.
        aForm.setNewRole(new RoleView());
        forward = anActionMapping.findForward("createRole");
      }

      //把roleManageForm存入session
      session.setAttribute("roleManageForm", aForm);

    }
    //取得GeneralException异常
    catch (GeneralException anGeneralExpection)
    {
      //读入异常代码
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError(anGeneralExpection.getErrorCode()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);
      //转向createRole
      forward = anActionMapping.findForward("createRole");
    }
    //返回
    return forward;
  }

  //检查权限
  public boolean isHasPermission
      (ActionMapping actionMapping, HttpServletRequest httpServletRequest)
  {
    //定义一个结果，true有权限，false无权限
    boolean result = false;

    //得到权限管理界面操作权限类的单实例
    OperatePermission operatePermission = OperatePermMgr.
        getOperatePerm();

    //调用操作权限类的检查权限的方法
    try
    {
      //页面权限码"admin.createRole"固定值
      result = operatePermission.checkOperatePerm
          ("admin.createRole", httpServletRequest);
    }
    catch (GeneralException ex)
    {
      // Any error raised by the check is treated as having no permission.
      result = false;
    }

    return result;
  }
}
