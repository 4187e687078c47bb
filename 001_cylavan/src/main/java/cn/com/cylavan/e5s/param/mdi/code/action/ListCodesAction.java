/*
 * Serves the code list page, dispatching on request parameters in this order: "add", "delete",
 * "reset", "return", the pagination tag, then a default reload. Add prepares a blank view for the
 * selected type. Delete removes the rows chosen in the list. Paging moves through the list already
 * held. The default path fetches the codes of a type with GetCodesCmd and makes that the selected
 * type. Check items, settle items and cash write-outs each have their own list page; every other
 * type, drug class included, shares "listCodes".
 */
package cn.com.cylavan.e5s.param.mdi.code.action;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.command.DeleteCodeCmd;
import cn.com.cylavan.e5s.param.mdi.code.command.GetCodesCmd;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CheckItemInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.DrugClassView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.SettleItemInfoView;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.OperatePermMgr;
import cn.com.cylavan.e5s.utility.OperatePermission;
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

public class ListCodesAction extends ActionBase  {
	public ListCodesAction() {
		super();
	}
	
    	public ActionForward performIt(ActionMapping anActionMapping,ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
		{
		Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.action.ListCodesAction");

    	ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String actionPath = anActionMapping.getPath();
		HttpSession session = aHttpServletRequest.getSession();
        String strCodeType = aHttpServletRequest.getParameter("codeType"); //非空，说明通过参数指定跳转到该码类代码
	CodeManageForm form = (CodeManageForm) anActionForm;
	    	ActionErrors actionErrors = new ActionErrors();
        	try
        	{
        	
		
		cat.debug("################    printed by ListCodesAction");	
		if (aHttpServletRequest.getParameter("add") != null) {
		
			// The add branch uses the form's selected type only; the "codeType" parameter is not
			// consulted here.
			CodeType codeType = form.getSelectedCodeType();
			
			cat.debug("parameter add is not null");
			
			// Types are tested in the order check item, settle item, cash write-out, drug class,
			// then any other. Each gets a matching blank view with the type set. Drug class and
			// plain codes both go to "createCode", while the other three have their own create
			// pages.
			if (codeType.isCheckItem()){
				CheckItemInfoView infoView = new CheckItemInfoView();
				infoView.setCodeType(codeType);
				form.setNewCode(infoView);

				forward = anActionMapping.findForward("createCheckItem");
			} else if (codeType.isSettleItem()){
				SettleItemInfoView infoView = new SettleItemInfoView();
				infoView.setCodeType(codeType);
				form.setNewCode(infoView);

				forward = anActionMapping.findForward("createSettleItem");
			} else if (codeType.isCashWriteOut()){
				CashWriteOutView infoView = new CashWriteOutView();
				infoView.setCodeType(codeType);
				form.setNewCode(infoView);

				forward = anActionMapping.findForward("createCashWriteOut");
			} else if (codeType.isDrugClass()){
				cat.debug("codeType.isDrugClass()");
				DrugClassView drugClassView = new DrugClassView();
				cat.debug("codeType.isDrugClass()1");
				drugClassView.setCodeType(codeType);
				cat.debug("codeType.isDrugClass()2");
				form.setNewCode(drugClassView);

				forward = anActionMapping.findForward("createCode");
			} else {
				CodeInfoView infoView = new CodeInfoView();
				infoView.setCodeType(codeType);
				form.setNewCode(infoView);

				forward = anActionMapping.findForward("createCode");
				cat.debug("forward: createCode");				
			}
		} else if (aHttpServletRequest.getParameter("delete") != null) {
			cat.debug("forward: deleteCodes");			
			DeleteCodeCmd cmd = new DeleteCodeCmd();
			// Deletes the rows selected in the list form. The action then forwards to "refresh"
			// instead of rebuilding the list itself.
			cmd.setDeleteCodes(form.getListCodeForm().getSelectedList());
			execute(cmd, aHttpServletRequest);
			forward = anActionMapping.findForward("refresh");
		} else if (aHttpServletRequest.getParameter("reset") != null) {
			cat.debug("forward: reset");
			forward = anActionMapping.findForward("listCodes");
		} else if (aHttpServletRequest.getParameter("return") != null) {
			cat.debug("forward: return");
			forward = anActionMapping.findForward("return");
		} else if (aHttpServletRequest.getParameter(Pagination.paginationActionTag) != null) {
			cat.debug("forward: listCodes");			
			// Paging moves within the list already held in the form, according to the request,
			// without running GetCodesCmd again.
			form.getListCodeForm().pagination(aHttpServletRequest);
			
			CodeType codeType = null;
			// A "codeType" parameter takes precedence over the form's selected type. In this
			// branch the parsed type only picks the page and is not saved to the form.
			if(strCodeType != null)
			{
			   codeType = new CodeType(strCodeType);
			}
			else
			{
			   codeType = form.getSelectedCodeType();
			}
			
			if (codeType.isCheckItem()) { // 检查项目码类
				forward = anActionMapping.findForward("listCheckItems");
			} else if (codeType.isSettleItem()) { // 费用项目码类
				forward = anActionMapping.findForward("listSettleItems");
			} else if (codeType.isCashWriteOut()) { // 现金结算项码类
				forward = anActionMapping.findForward("listCashWriteOut");
			} else { // 代码
				forward = anActionMapping.findForward("listCodes");
			}
		} else {
			CodeType codeType = null;
			if(strCodeType != null)
			{
			   codeType = new CodeType(strCodeType);
			}
			else
			{
			   codeType = form.getSelectedCodeType();
			}
			cat.debug("forward: listCodes");
			// Runs GetCodesCmd through execute for the chosen type; the codes it returns then
			// replace the whole list below.
			GetCodesCmd cmd = new GetCodesCmd();
			cmd.setCodeType(codeType);
			execute(cmd, aHttpServletRequest);
			cat.debug(new StringBuffer().append("cmd.getModuleName: ").append(cmd.getModuleName()).toString());
			cat.debug(new StringBuffer().append("cmd.getCommandName: ").append(cmd.getCommandName()).toString());
			cat.debug(new StringBuffer().append("cmd.getDescription: ").append(cmd.getDescription()).toString());
			
			// Recording the type means later requests without a "codeType" parameter (add, paging,
			// a plain reload) use this type.
			form.setSelectedCodeType(codeType);
			form.getListCodeForm().setList(cmd.getCodes());
			if (codeType.isCheckItem()) { // 检查项目码类
				forward = anActionMapping.findForward("listCheckItems");
			} else if (codeType.isSettleItem()) { // 费用项目码类
				forward = anActionMapping.findForward("listSettleItems");
			} else if (codeType.isCashWriteOut()) { // 现金结算项码类
				forward = anActionMapping.findForward("listCashWriteOut");
			} else { // 代码
				forward = anActionMapping.findForward("listCodes");
			}
			cat.debug("forward: listCodes");			
		}

		// This line is reached only if no GeneralException was thrown; on error the form is not
		// written back to the session.
		session.setAttribute("codeManageForm", form);
        }
		catch (GeneralException ge)
		{
			// A GeneralException from any branch becomes a global error keyed by its error code
			// and sends the user to "return".
			actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(ge.getErrorCode()));
			saveErrors(aHttpServletRequest, actionErrors);
			forward = anActionMapping.findForward("return");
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
    		
    		// Deleting needs "mdicode.deleteCode"; add, paging, reset, return and listing need
    		// only "mdicode.viewCode". A failed check denies access.
    		if(aHttpServletRequest.getParameter("delete") != null)
    		   {
              		blnHasPermission = operatePerm.checkOperatePerm("mdicode.deleteCode", aHttpServletRequest);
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
