/*
 * Handles the add-user-role page by choosing a branch from the request parameters save, cancel,
 * reset, the pagination tag, or none of them. With none, it reads the logged-in user id from the
 * session, runs GetAddUserRoleCmd for that operator and the user in the form, and fills the form's
 * add-role selector with the returned roles. Reset and paging adjust that selector, and save hands
 * its selected list to AddUserRoleCmd. After each branch that completes, the form is saved under
 * userManageForm in the session. A GeneralException becomes a global error keyed by its code and
 * sends the user back to the add-role page.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.AddUserRoleCmd;
import cn.com.cylavan.e5s.admin.command.GetAddUserRoleCmd;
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
 * 增加用户角色，继承于ActionBase的Action类
 */

public class AddUserRoleAction extends ActionBase
{
 
    /**
     * The parameters are checked in the order save, cancel, reset, pagination, so the first one
     * present decides the branch.
     */
    public ActionForward performIt
    (ActionMapping anActionMapping, ActionForm anActionForm,
    HttpServletRequest aHttpServletRequest,
    HttpServletResponse aHttpServletResponse)
    throws ServletException, IOException
    {		
      //定义log4j
      Category cat=
		Category.getInstance("cn.com.cylavan.e5s.admin.action.AddUserRoleAction");
      //忘了，无用？
      ActionErrors errors = new ActionErrors();
      ActionForward forward = null;
      //action form准备接管userManageForm
      UserManageForm aForm = (UserManageForm)anActionForm;
      //取得用户session
      HttpSession session = aHttpServletRequest.getSession(false);
      //获得新的anActionErrors容器即可，用于处理异常时写入errors
      ActionErrors anActionErrors = new ActionErrors();
  
      try
      {
		 //由savebutton过来
		 if (aHttpServletRequest.getParameter("save")!=null)
		 {
			  UserView aUserView = new UserView();
			  AddUserRoleCmd addUserRoleCmd = new AddUserRoleCmd();
			  //aUserView为执行人
			  addUserRoleCmd.setUserView(aUserView);
			  addUserRoleCmd.setSelectUser(aForm.getUserDetail());
			  // The selected roles come from the selector that was loaded when the page was first
			  // shown and then changed by reset and paging.
			  addUserRoleCmd.setAddRoles(aForm.getAddRoleForm().getSelectedList());					
			  //添加角色
			  this.execute(addUserRoleCmd,aHttpServletRequest);
			  //转向save
			  forward = anActionMapping.findForward("save");
		  }
		 else if (aHttpServletRequest.getParameter("cancel")!=null)
		 {
			  //转向cancel
			  forward = anActionMapping.findForward("cancel");
		 }
		  else if(aHttpServletRequest.getParameter("reset")!=null)
		 {
			  //重新初始化选择框
			  aForm.getAddRoleForm().reloadSelect();
			  //转向reset
			  forward = anActionMapping.findForward("reset");
		 }
		  //翻页
		 else if (aHttpServletRequest.getParameter(Pagination.paginationActionTag)!=null)
		 {
			  //翻页
			  aForm.getAddRoleForm().pagination(aHttpServletRequest);
			  //转向addUserRole
			  forward =anActionMapping.findForward("addUserRole");
		 }
		  //其余情况：初始化新增用户角色页面
		 else
		 {
			  //登录id
			  String logonUser = (String)session.getAttribute(WebConstant.userId);
			  // A missing session makes getSession(false) return null, so the attribute read just
			  // above would throw before this line.
			  cat.debug("logonUser ID ==" + logonUser);
			  //执行人
			  UserView aUserView = new UserView();
			  //设置执行人id
			  aUserView.setUserId(logonUser);
			  GetAddUserRoleCmd addUserRoleCmd = new GetAddUserRoleCmd();	
			  //setUser()为执行人
			  addUserRoleCmd.setUser(aUserView);
			  addUserRoleCmd.setSelectUser(aForm.getUserDetail());
			  // Dereferences the form's user detail, so this branch needs a selected user already
			  // present in the form.
			  cat.debug("select User ID ==" + aForm.getUserDetail().getUserId()) ;
			  // Runs the command through its own execute rather than the inherited execute(cmd,
			  // request) used on save. getRoles() below reads its result, so this call must come
			  // first.
			  addUserRoleCmd.execute();
			  //初始化选择Form，set List
			  aForm.getAddRoleForm().setList(addUserRoleCmd.getRoles());
	
			  //转向add user role page.
			  forward = anActionMapping.findForward("addUserRole");
		  }
		//把usermenagform存入session
		session.setAttribute("userManageForm",aForm);
	} //try ends
	//取得GeneralException异常
	catch (GeneralException anGeneralExpection)
	{
		  //读入异常代码
		  anActionErrors.add(ActionErrors.GLOBAL_ERROR,
			 new ActionError(anGeneralExpection.getErrorCode()));
		  //保存errors
		  this.saveErrors(aHttpServletRequest, anActionErrors);
		  //转向addUserRole
		  forward = anActionMapping.findForward("addUserRole");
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
	   //页面权限码"admin.addUserRole"固定值
   	   result = operatePermission.checkOperatePerm
			( "admin.addUserRole", httpServletRequest);
	  }
	  catch (GeneralException ex)
	  {
		  // Any error raised by the check is treated as having no permission, which denies the
		  // page.
		  result = false;
	  }

	  return result;
  }

}
