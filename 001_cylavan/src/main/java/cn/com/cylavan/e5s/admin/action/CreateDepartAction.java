/*
 * Creates a child department under the department of the logged-in user. Every request first runs
 * GetUserDepartmentCmd for the session's user id; if that department's level is "1", the form is
 * flagged so the page can offer a data-partition choice. On save, the new department gets the
 * parent's id as its father and the parent's level plus one. It also either gets a null data
 * partition, with CreateDepartCmd told to create one, or inherits the parent's partition,
 * depending on the createNewDataPart parameter. Return forwards back, other requests reset the
 * form's new department and show the creation page, and branches that complete store the form
 * under departManageForm in the session. A GeneralException goes back to the page with its error
 * code.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.CreateDepartCmd;
import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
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
 * 增加部门，继承于ActionBase的Action类
 */

public class CreateDepartAction extends ActionBase
{

  public ActionForward performIt
      (ActionMapping anActionMapping, ActionForm anActionForm,
      HttpServletRequest aHttpServletRequest,
      HttpServletResponse aHttpServletResponse)
      throws ServletException, IOException
  {
    //定义log4j
    Category cat = Category.
        getInstance("cn.com.cylavan.e5s.admin.action.CreateDepartAction");
    //忘了，无用？
    ActionErrors errors = new ActionErrors();
    ActionForward forward = null;
    String action = anActionMapping.getPath();
    //action form准备接管departManageForm
    DepartmentManageForm aForm = (DepartmentManageForm) anActionForm;
    //取得用户session
    HttpSession session = aHttpServletRequest.getSession(false);
    //获得新的anActionErrors容器即可，用于处理异常时写入errors
    ActionErrors anActionErrors = new ActionErrors();

    // The department lookup runs before the branch test, so even return requests need a session
    // user and a lookup that succeeds.
    try
    {
      //登陆用户id即上级用户id
      String logonUser = (String) session.getAttribute(WebConstant.userId);
      //创建用户view
      UserView aUserView = new UserView();
      //设置用户id
      aUserView.setUserId(logonUser);
      cat.debug("logon user Id is " + logonUser);
      //取得用户所属部门
      GetUserDepartmentCmd getUser = new GetUserDepartmentCmd();
      getUser.setUserView(aUserView);

      execute(getUser, aHttpServletRequest);
      // The level is compared as text, so only exactly "1" sets the flag. Nothing in this method
      // ever sets it back to false.
      if (getUser.getDepartment().getOrgView().getOrgLevel().equals("1"))
      {
        cat.debug("the department level is 1 to add");
        aForm.setNeedDatapartChoose(true);

      }

      //按下保存键
      if (aHttpServletRequest.getParameter("save") != null)
      {

        //上级用户所在部门ID
        String fatherOrgId =
            getUser.getDepartment().getDepartmentId();
        //上级用户所在部门级别
        int level =
            Integer.parseInt(getUser.getDepartment().getOrgView().getOrgLevel());
        // For example, a logged-in user whose department is at level 2 yields a new department at
        // level 3. The stored level text must parse as a decimal integer.
        level++;
        cat.debug("get father ID OKOK .father  id is " + fatherOrgId +
            "PtttttttttttttttttttttttPPPP");
        // The form's new department must already exist, as the page-load branch below creates it.
        aForm.getNewDepart().getOrgView().setFatherOrgId(fatherOrgId);
        aForm.getNewDepart().getOrgView().setOrgLevel("" + level);

        //获得新增部门command
        CreateDepartCmd nuc = new CreateDepartCmd();
        // The validation result is ignored, so it stops the save only by throwing.
        aForm.getNewDepart().isValid();
        // Only the literal value "true" chooses a new data partition. An absent parameter or any
        // other value makes the department inherit the parent's partition.
        if (aHttpServletRequest.getParameter("createNewDataPart") != null &&
            aHttpServletRequest.getParameter("createNewDataPart").equals("true"))
        {
          cat.debug("set depart data part id " +
              getUser.getDepartment().getOrgView().getDataPartId());
          // No data part id: the new department gets a data partition of its own.
          aForm.getNewDepart().getOrgView().setDataPartId(null);

          // Tells the command to create a data partition for the new department.
          nuc.setCreateDataPart(true);
        }
        else
        {
          cat.debug("   aHttpServletRequest.getParameter");

          // The new department shares the parent department's data partition.
          aForm.getNewDepart().getOrgView().setDataPartId(getUser.
              getDepartment().getOrgView().getDataPartId());

          nuc.setCreateDataPart(false);
        }
        //得到新增部门对象
        nuc.setNewDepartment(aForm.getNewDepart());
        // Runs only after the father id, level and data partition are all set on the form's
        // department.
        this.execute(nuc, aHttpServletRequest);
        //转向save
        forward = anActionMapping.findForward("save");
      }
      //按下返回键
      else if (aHttpServletRequest.getParameter("return") != null)
      {
        //转向return
        forward = anActionMapping.findForward("return");
      }
      else
      {
        //new部门view
        aForm.setNewDepart(new DepartmentView());

        //转向Create Department Page
        forward = anActionMapping.findForward("createDepartment");
      }

      //把departManageForm存入session
      session.setAttribute("departManageForm", aForm);
    }

    //取得GeneralException异常
    catch (GeneralException anGeneralExpection)
    {
      //读入异常代码
      anActionErrors.add(ActionErrors.GLOBAL_ERROR,
          new ActionError(anGeneralExpection.getErrorCode()));
      //保存errors
      this.saveErrors(aHttpServletRequest, anActionErrors);

      // Returns to the creation page without storing the form in the session again.
      forward = anActionMapping.findForward("createDepartment");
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
      //页面权限码"admin.createDepartment"固定值
      result = operatePermission.checkOperatePerm
          ("admin.createDepartment", httpServletRequest);
    }
    catch (GeneralException ex)
    {
      // Any error raised by the check is treated as having no permission.
      result = false;
    }

    return result;
  }

}
