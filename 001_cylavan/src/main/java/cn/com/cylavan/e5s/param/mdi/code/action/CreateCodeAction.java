/*
 * Runs the create-code page in three modes chosen by request parameter. "save" passes the form's
 * newCode to CreateCodeCmd and adds the resulting code to listCodeForm. "return" just forwards
 * back. Any other request installs a blank view of the subtype the selected code type needs and
 * shows "createCode". The form is put back in the session after every mode that completes, and a
 * GeneralException is reported as a global error on the create page.
 */
package cn.com.cylavan.e5s.param.mdi.code.action;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.command.CreateCodeCmd;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.DrugClassView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.SettleItemInfoView;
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

public class CreateCodeAction extends ActionBase {

	/**
	 * Constructor for CreateCodeAction.
	 */
	public CreateCodeAction() {
		super();
	}

        public ActionForward performIt(ActionMapping anActionMapping,
                ActionForm anActionForm, HttpServletRequest aHttpServletRequest,
                HttpServletResponse aHttpServletResponse)
                throws ServletException, IOException {
		Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.action.CreateCodeAction");

    	ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		CodeManageForm form = (CodeManageForm) anActionForm;
		HttpSession session = aHttpServletRequest.getSession();

    	ActionErrors actionErrors = new ActionErrors();
        try
	    {	
		// "save" is tested before "return", so a request carrying both parameters saves.
		if (aHttpServletRequest.getParameter("save") != null) {
			CreateCodeCmd cmd = new CreateCodeCmd();
			cmd.setCodeInfoView(form.getNewCode());
			execute(cmd, aHttpServletRequest);
			// The view the command holds after execution is the one added to the list.
			form.getListCodeForm().addToList(cmd.getCodeInfoView());
			cat.debug("end create");
			cat.debug("forward: save");
			forward = anActionMapping.findForward("save");
		} else if (aHttpServletRequest.getParameter("return") != null) {
			forward = anActionMapping.findForward("return");
		} else {
			// Types are tested in the order cash write-out, settle item, drug class. For example,
			// a type for which both isCashWriteOut() and isSettleItem() are true gets a
			// CashWriteOutView, and any type matching none of the three gets a plain CodeInfoView.
			if (form.getSelectedCodeType().isCashWriteOut()) {
				form.setNewCode(new CashWriteOutView());
			} else if (form.getSelectedCodeType().isSettleItem()) {
				form.setNewCode(new SettleItemInfoView());
			} 
			else if (form.getSelectedCodeType().isDrugClass()) {
				try {
					form.setNewCode(new DrugClassView());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else {
				form.setNewCode(new CodeInfoView());
			}
			// The type is attached after the subtype is chosen, so the blank code carries the
			// selected type into the create page.
			form.getNewCode().setCodeType(form.getSelectedCodeType());
			forward = anActionMapping.findForward("createCode");
		}
		session.setAttribute("codeManageForm", form);
        }
		catch (GeneralException ge)
		{
			// The exception's error code serves as the message key; on this path the form is not
			// re-stored in the session.
			actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(ge.getErrorCode()));
			saveErrors(aHttpServletRequest, actionErrors);
			forward = anActionMapping.findForward("createCode");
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
    	try{
    		
    		// The same "save" test picks the permission: saving needs "mdicode.createCode", while
    		// preparing the page or returning needs only "mdicode.viewCode". A GeneralException
    		// during the check denies access.
    		if(aHttpServletRequest.getParameter("save") != null)
    		   {
                   	blnHasPermission = operatePerm.checkOperatePerm("mdicode.createCode", aHttpServletRequest);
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
