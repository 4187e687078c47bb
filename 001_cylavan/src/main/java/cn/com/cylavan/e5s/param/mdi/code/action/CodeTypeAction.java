/*
 * Entry action for code management: it fetches every code type into a freshly built form, stores
 * that form in the session and forwards to "listAllCodes". Access requires the "mdicode.viewCode"
 * operation permission.
 */
package cn.com.cylavan.e5s.param.mdi.code.action;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.command.GetCodeTypeCmd;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class CodeTypeAction extends ActionBase  {
	public CodeTypeAction() {
		super();
	}
	
    public ActionForward performIt(ActionMapping anActionMapping,ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException {
		Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.action.CodeTypeAction");

    	ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String actionPath = anActionMapping.getPath();
		HttpSession session = aHttpServletRequest.getSession();

    	ActionErrors actionErrors = new ActionErrors();

		GetCodeTypeCmd cmd = new GetCodeTypeCmd();
		// result is stored at PaginationForm
		CodeManageForm form = new CodeManageForm();

		
		form.getCodeTypes().setList(cmd.getAllCodeTypes());
		// This is the same session key that the create, list and modify actions store their form
		// under.
		session.setAttribute("codeManageForm", form);
		forward = anActionMapping.findForward("listAllCodes");

		return forward;
	}

    /**
     * 检查权限
     * */ 	
    public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest)
    {
    	boolean blnHasPermission = false;
    	
    	OperatePermission operatePerm = OperatePermMgr.getOperatePerm();
    	try
    	{
    		blnHasPermission = operatePerm.checkOperatePerm("mdicode.viewCode", aHttpServletRequest);
    	}
    	catch (GeneralException ge)
    	{
    		// A failure while checking is printed to standard error and treated as a denial.
    		ge.printStackTrace();
    		return false;    		
    	}
    	
    	return blnHasPermission;
   	}
   	
}
