/*
 * Deletes one table parameter record in two requests. The first request, without an "ensure"
 * parameter, forwards to a confirmation page whose confirm link calls this action again with
 * ensure=yes. The second request runs a DelTableParameterCmd for the given keyCode. Both the
 * success page and the error page link back to the table parameter manager for the same
 * parameterID, which is read from the request only to build these URLs.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.DelTableParameterCmd;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class DelTableParameter extends ActionBase {

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.ActionBase#performIt(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward performIt(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		ActionErrors errors = new ActionErrors();
		String parameterID = request.getParameter("parameterID");
		String keyCode = request.getParameter("keyCode");

		ActionForward forward = null;
		// Only the presence of "ensure" is checked, not its value, so any value, even an empty
		// one, runs the delete.
		if (request.getParameter("ensure") != null) {
			DelTableParameterCmd cmd = new DelTableParameterCmd();
            // Only keyCode goes into the command; parameterID serves only the navigation URLs
            // built below.
            cmd.setKeyCode(keyCode);
            try {
				execute(cmd,request);
                
				// The global success page shows the deleted key code and returns to the manager
				// list; for example, parameterID P1 gives the return URL
				// /parameter/tableparametermgr.do?parameterID=P1.
				forward =
					mapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
				request.setAttribute(
					WebConstant.title,
					"删除参数记录");
				request.setAttribute(
					WebConstant.description,
					new StringBuffer("成功删除参数记录编码:").append(keyCode).toString());
				request.setAttribute(
					WebConstant.RETURN_URL,
					new StringBuffer("/parameter/tableparametermgr.do?parameterID=").append(parameterID).toString());
			} catch (GeneralException ex) {
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(ex.getErrorCode()));
				forward =
					mapping.findForward(
						WebConstant.FORWARD_GLOBAL_ERROR);
				request.setAttribute(
					WebConstant.title,
					"删除参数记录");
                // This error page gets a real return URL back to the manager list for the same
                // parameterID, unlike the null return URL the other actions here set.
                request.setAttribute(
                    WebConstant.RETURN_URL,
                    new StringBuffer("/parameter/tableparametermgr.do?parameterID=").append(parameterID).toString());
				saveErrors(request, errors);				
			}
		} else {
            // This is the confirmation step. KeyCode K1 and parameterID P1 give the confirm URL
            // /parameter/deltableparameter.do?parameterID=P1&keyCode=K1&ensure=yes, and cancel
            // leads to the manager list for P1. A missing value appears as the text "null",
            // because StringBuffer.append writes that for a null String.
            forward =
                mapping.findForward(WebConstant.FORWARD_GLOBAL_ENSURE);
            request.setAttribute(WebConstant.title, "是否删除参数记录");
            request.setAttribute(WebConstant.description,new StringBuffer("参数记录编码:").append(keyCode).toString());
            request.setAttribute(WebConstant.ENSURE_URL,new StringBuffer("/parameter/deltableparameter.do?parameterID=").append(parameterID).append("&keyCode=").append(keyCode).append("&ensure=yes").toString());
            request.setAttribute(WebConstant.CANCEL_URL,new StringBuffer("/parameter/tableparametermgr.do?parameterID=").append(parameterID).toString());
            }
		return forward;
	}

}
