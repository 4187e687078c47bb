/*
 * Handles the add-user-permission page of user management by choosing a branch from the request
 * parameters save, cancel, reset, the pagination tag, or none of them. With none, it runs
 * GetAddUserPermCmd for the logged-in operator and the user held in the form, then loads the
 * returned permissions into the form's add-permission selector. Reset and paging only change that
 * selector, and save hands the selector's chosen list to AddUserPermCmd. Each branch that
 * completes puts the form back into the session under userManageForm, so later requests see the
 * same selection and user; a GeneralException records its error code and returns to the page.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.AddUserPermCmd;
import cn.com.cylavan.e5s.admin.command.GetAddUserPermCmd;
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

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 增加用户权限，继承于ActionBase的Action类
 */


public class AddUserPermAction extends ActionBase
{
  /**
   * The parameters are tested in a fixed order: save, cancel, reset, pagination. The first one
   * present wins, so a request carrying both save and cancel is handled as save.
   */
  public ActionForward performIt
      (ActionMapping anActionMapping, ActionForm anActionForm,
      HttpServletRequest aHttpServletRequest,
      HttpServletResponse aHttpServletResponse)
      throws ServletException, IOException
  {
      // The category string names the command package rather than the action package, so this
      // class's debug output is filed under that category.
      Category cat=Category.getInstance("cn.com.cylavan.e5s.admin.command.AddUserPermAction");
    //忘了，无用？
    ActionErrors errors = new ActionErrors();
    // Every branch and the GeneralException handler assign a forward before the method returns.
    ActionForward forward = null;
    //action form准备接管userManageForm
    UserManageForm aForm = (UserManageForm)anActionForm;
    //取得用户session
    HttpSession session = aHttpServletRequest.getSession(false);
    //获得新的anActionErrors容器即可，用于处理异常时写入errors
    ActionErrors anActionErrors = new ActionErrors();

    try
    {
      //按下保存键则保存新增的权限
      if (aHttpServletRequest.getParameter("save")!=null)
      {
        //增加权限
        //取得新的AddUserPermCmd command
        AddUserPermCmd nuc = new AddUserPermCmd();
        //对command的对象user赋值
        nuc.setUser(new UserView());
        //对command的对象selectUser赋值，把userManageForm中的用户明细提交给它
        nuc.setSelectUser(aForm.getUserDetail());
        //添加权限 正在添加的权限
        ArrayList addperms = aForm.getAddPermForm().getSelectedList();
        // The list comes from the selector that the initial page load filled and that reset and
        // paging adjust, so saving depends on the form this action keeps in the session.
        nuc.setAddPerms(addperms);
        // Calls size() on the selection, so a null list fails here before the command runs.
        cat.debug("\n add permissions to user: "+ addperms.size());

        // Runs through the inherited execute with the request. A GeneralException thrown here
        // skips both the forward and the session store below.
        execute(nuc, aHttpServletRequest);

        //转向save
        forward = anActionMapping.findForward("save");
      }
      //按下取消键
      else if (aHttpServletRequest.getParameter("cancel")!=null)
      {
        //转向cancel
        forward = anActionMapping.findForward("cancel");
      }
       //按下重置键
      else if (aHttpServletRequest.getParameter("reset")!=null)
      {
        //重新初始化选择框
        aForm.getAddPermForm().reloadSelect();
        //转向reset
        forward = anActionMapping.findForward("reset");
      }
      //翻页
      else if (aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null)
      {
        //翻页
        aForm.getAddPermForm().pagination(aHttpServletRequest);
        //转向addUserPerm
        forward =anActionMapping.findForward("addUserPerm");
      }

      //其余情况：初始化新增用户权限页面
      else
      {
        //新的新增用户权限Command
        GetAddUserPermCmd nuc = new GetAddUserPermCmd();
        //取得logon人
        UserView operator= new UserView();
        // Relies on an existing session: getSession(false) returns null when there is none, and
        // this line would then throw.
        operator.setUserId((String)session.getAttribute(WebConstant.userId));
        //设置commnad中的操作者
        nuc.setUser(operator);
        //设置用户明细
        nuc.setSelectUser(aForm.getUserDetail());
        //执行command
        this.execute(nuc, aHttpServletRequest);
        //初始化数据范围收缩选择Form，set List
        aForm.getAddPermForm().setList(nuc.getPermissions());

        //转向add user permission page.
        forward = anActionMapping.findForward("addUserPerm");
      }

      //把usermenagform存入session
      session.setAttribute("userManageForm",aForm);
    }
    catch (GeneralException anGeneralExpection)
    {
      //读入异常代码
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError(anGeneralExpection.getErrorCode()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);

      // On failure the user goes back to the add page, and on this path the form is not stored in
      // the session again.
      forward = anActionMapping.findForward("addUserPerm");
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
      //页面权限码"admin.addUserPermission"固定值
      result = operatePermission.checkOperatePerm
          ( "admin.addUserPermission", httpServletRequest);
    }
    catch (GeneralException ex)
    {
      // Any error raised by the check is treated as having no permission, so the page is refused.
      result = false;
    }

    return result;
  }

}
