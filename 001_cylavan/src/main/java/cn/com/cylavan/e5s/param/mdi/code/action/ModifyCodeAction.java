/*
 * Drives the code detail page by request parameter, tested in this order. "modify" saves the
 * form's selectCode with ModifyCodeCmd and forwards to "modify". "return" forwards back. "codeId"
 * loads that code's detail with GetCodeDetailCmd into selectCode. Anything else reloads the detail
 * of the code already in selectCode. Each successful path puts the form back in the session, while
 * a GeneralException is shown as a global error on "codeDetail". Saving needs a stricter
 * permission than viewing.
 */
package cn.com.cylavan.e5s.param.mdi.code.action;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.command.GetCodeDetailCmd;
import cn.com.cylavan.e5s.param.mdi.code.command.ModifyCodeCmd;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;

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

public class ModifyCodeAction extends ActionBase {

    public ModifyCodeAction()
    {
        super();
    }


        public ActionForward performIt(ActionMapping anActionMapping,
                ActionForm anActionForm, HttpServletRequest aHttpServletRequest,
                HttpServletResponse aHttpServletResponse)
                throws ServletException, IOException
        {
		Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.action.ModifyCodeAction");

    	ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String actionPath = anActionMapping.getPath();
		CodeManageForm form = (CodeManageForm) anActionForm;
		HttpSession session = aHttpServletRequest.getSession();

	    	ActionErrors actionErrors = new ActionErrors();
	        try
	        {	
			if (aHttpServletRequest.getParameter("modify") != null) {
				ModifyCodeCmd cmd = new ModifyCodeCmd();
				// Saves the form's selectCode as it stands, which is the code last loaded into it
				// by a detail request of this action.
				cmd.setCodeInfoView(form.getSelectCode());
				execute(cmd, aHttpServletRequest);
		
				forward = anActionMapping.findForward("modify");
			} else if (aHttpServletRequest.getParameter("return") != null) {
				forward = anActionMapping.findForward("return");
			} else if (aHttpServletRequest.getParameter("codeId") != null) {
				GetCodeDetailCmd cmd = new GetCodeDetailCmd();
				cmd.setCodeId(aHttpServletRequest.getParameter("codeId"));
				cmd.setCodeType(form.getSelectedCodeType());
				execute(cmd, aHttpServletRequest);
				form.getSelectedCodeType();
				// Later "modify" and reload requests act on the code placed in selectCode here.
				form.setSelectCode(cmd.getCodeInfoView());
				forward = anActionMapping.findForward("codeDetail");
			} else {
				// reload the detail of the currently selected code
				GetCodeDetailCmd cmd = new GetCodeDetailCmd();
				// Without "codeId", the id of the currently held selectCode is reused, so this
				// reload depends on an earlier detail request having filled it.
				cmd.setCodeId(form.getSelectCode().getCodeId());
				cmd.setCodeType(form.getSelectedCodeType());
				execute(cmd, aHttpServletRequest);
				form.setSelectCode(cmd.getCodeInfoView());
				forward = anActionMapping.findForward("codeDetail");
			}
		
			session.setAttribute("codeManageForm", form);
	        }
		catch (GeneralException ge)
		{
			// The exception's error code becomes a global message and the detail page is shown
			// again; the form is not re-stored in the session on this path.
			actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(ge.getErrorCode()));
			saveErrors(aHttpServletRequest, actionErrors);
			forward = anActionMapping.findForward("codeDetail");
		}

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
    		// "modify" needs "mdicode.modifyCode", while viewing, reloading and returning need
    		// "mdicode.viewCode". A failed check denies access.
    		if(aHttpServletRequest.getParameter("modify") != null)
    		   {
                	blnHasPermission = operatePerm.checkOperatePerm("mdicode.modifyCode", aHttpServletRequest);
    		   }
    		   else
    		   {
                	blnHasPermission = operatePerm.checkOperatePerm("mdicode.viewCode", aHttpServletRequest);
    		   	
    		   }
    	}
    	catch (GeneralException ge)
    	{
    		ge.printStackTrace();
    		return false;    		
    	}
    	
    	return blnHasPermission;
   	}

}
