/*
 * Creates an administrator for the department held in the department-management form. On save it
 * validates the new admin's fields and password, sets the logged-in user as the new admin's
 * father, and runs CreateAdminCmd with the form's department detail. Return forwards back, and any
 * other request shows the creation page. After every branch that completes, the form's new-admin
 * view is replaced by an empty UserView and the form is stored in the session under
 * departManageForm. Any exception, not only GeneralException, is reported by using its message as
 * the error key, and the creation page is shown again.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.CreateAdminCmd;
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
 * 增加部门下的机构管理员，继承于ActionBase的Action类
 */

public class CreateAdminAction extends ActionBase 	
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
    //action form准备接管departManageForm
    DepartmentManageForm aForm = (DepartmentManageForm) anActionForm;
    //取得用户session
    HttpSession session = aHttpServletRequest.getSession(false);
    //获得新的anActionErrors容器即可，用于处理异常时写入errors
    ActionErrors anActionErrors = new ActionErrors();

    try{

      //按下保存键
      if(aHttpServletRequest.getParameter("save")!=null)
      {
	//校验form
	aForm.getNewAdmin().isValid();
	// The return values of the validation calls are ignored. They block the save only by throwing,
	// which the catch below turns into a page error.
	aForm.getNewAdmin().isPasswordValid();

	//获得增加机构管理员cmd
	CreateAdminCmd nuc=new CreateAdminCmd();
	//设为新增机构管理员所属的机构
	nuc.setDepartment(aForm.getDepartDetail());
	//校验form
	aForm.getNewAdmin().isValid();
	// The father user id is set on this same form object after the handoff but before the command
	// runs.
	nuc.setNewAdmin(aForm.getNewAdmin());
	//得到登陆用户ID
	String logonUser=
	    (String)session.getAttribute(WebConstant.userId);
	//把登陆用户ID设为新增用户父亲ID
	aForm.getNewAdmin().setFatherUserId(logonUser);

	// On success, the shared reset after the branches clears the new-admin view before the form is
	// stored.
	this.execute(nuc, aHttpServletRequest);
	//转向save
	forward = anActionMapping.findForward("save");
      }
       //按下返回键
      else if (aHttpServletRequest.getParameter("return")!=null)
      {
         //转向return
	forward = anActionMapping.findForward("return");
      }
      else
      {

	//new用户明细
	aForm.setNewAdmin(new UserView());
	//转向Create Administer Page
	forward = anActionMapping.findForward("createAdmin");
      }
      //new用户明细
      aForm.setNewAdmin(new UserView());
      //把departManageForm存入session
      session.setAttribute("departManageForm",aForm);
    }
    //取得异常
    catch(Exception anException)
    {
      //读入异常信息
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,new ActionError(anException.getMessage()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);
    	//转向createAdmin

      forward = anActionMapping.findForward("createAdmin");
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
      //页面权限码"admin.createAdmin"固定值
      result = operatePermission.checkOperatePerm
          ("admin.createAdmin", httpServletRequest);
    }
    catch (GeneralException ex)
    {
      // Any error raised by the check is treated as having no permission.
      result = false;
    }

    return result;
  }
}
