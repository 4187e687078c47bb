/*
 * Creates a user under the logged-in user. On save it validates the new user's fields and password
 * and takes the session user id as the new user's father. It then looks up that user's department
 * with GetUserDepartmentCmd and runs CreateUserCmd with the new user and that department. Return
 * forwards back, other requests reset the form's new user and show the creation page, and branches
 * that complete store the form under userManageForm in the session. A GeneralException is shown by
 * its error code and any other exception by its message; both return to the creation page.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.CreateUserCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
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

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 增加用户，继承于ActionBase的Action类
 */

public class CreateUserAction extends ActionBase
{
  /**
   * performIt
   *
   * @param anActionMapping ActionMapping
   * @param anActionForm ActionForm
   * @param aHttpServletRequest HttpServletRequest
   * @param aHttpServletResponse HttpServletResponse
   * @throws ServletException
   * @throws IOException
   * @return ActionForward
   */
  public ActionForward performIt
      (ActionMapping anActionMapping, ActionForm anActionForm,
      HttpServletRequest aHttpServletRequest,
      HttpServletResponse aHttpServletResponse)
      throws ServletException, IOException
  {
    //定义log4j
    Category cat = Category.
        getInstance("cn.com.cylavan.e5s.fundcollection.action.CreateUserAction");
    //忘了，无用？
    ActionErrors errors = new ActionErrors();
    // The logger category names a different package, so this class's debug output is filed under
    // that category.
    ActionForward forward = null;
    //action form准备接管userManageForm
    UserManageForm aForm = (UserManageForm) anActionForm;
    //取得用户session
    HttpSession session = aHttpServletRequest.getSession(false);
    //获得新的anActionErrors容器即可，用于处理异常时写入errors
    ActionErrors anActionErrors = new ActionErrors();

    // The validation results are ignored. They halt the save only by throwing, which happens
    // before any command runs.
    try
    {
      //按下保存键
      if (aHttpServletRequest.getParameter("save") != null)
      {
        //表单校验
        aForm.getNewUser().isValid();
        //校验密码
        aForm.getNewUser().isPasswordValid();
        //从session中取出登录用户id
        String logonUser = (String) session.getAttribute(WebConstant.
            userId);
        //新建用户view
        UserView user = new UserView();
        // This view is used only to find the logged-in user's department; the new user itself
        // comes from the form.
        user.setUserId(logonUser);
        //设置父亲id
        aForm.getNewUser().setFatherUserId(logonUser);
        //取得登录用户所在部门
        GetUserDepartmentCmd getdep = new GetUserDepartmentCmd();
        getdep.setUserView(user);
        // Must run before the create command, which reads getDepartment() from this lookup.
        execute(getdep, aHttpServletRequest);

        //获得新增用户cmd
        CreateUserCmd nuc = new CreateUserCmd();
        //设置新增用户对象
        nuc.setNewUser(aForm.getNewUser());
        //设置新增用户所在部门
        nuc.setDepartment(getdep.getDepartment());

        // Runs with the validated user, its father id and the looked-up department all set.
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
        //new新用户view
        aForm.setNewUser(new UserView());
        // A fresh UserView gives the creation page empty fields when it is first shown.
        forward = anActionMapping.findForward("createUser");
      }

      //把userManageForm存入session
      session.setAttribute("userManageForm", aForm);

    }
    //取得GeneralException异常
    catch (GeneralException anGeneralExpection)
    {
      //读入异常代码
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError(anGeneralExpection.getErrorCode()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);
      //转向createUser
      forward = anActionMapping.findForward("createUser");
    }
    catch (Exception ex)
    {
      //读入异常信息
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError(ex.getMessage()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);
      //转向createUser
      forward = anActionMapping.findForward("createUser");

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
      //页面权限码"admin.createUser"固定值
      result = operatePermission.checkOperatePerm(
          "admin.createUser", httpServletRequest);
    }
    catch (GeneralException ex)
    {
      // Any error raised by the check is treated as having no permission.
      result = false;
    }
    return result;
  }
}
