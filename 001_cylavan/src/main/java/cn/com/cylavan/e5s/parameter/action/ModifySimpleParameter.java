/*
 * Takes the SimpleParameterInputForm bound to the request and runs the modify command with the
 * parameter id, the new value and the start date. On success it forwards to the global success
 * page with a message naming the parameter. A GeneralException sends it instead to the global
 * error page with the exception's error code.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ModifySimpleParameterCmd;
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

/**
 * Saves the new value of the simple parameter that ListLatestSimpleParameter put into the
 * SimpleParameterInputForm; the earlier values stay as its history.
 */
public class ModifySimpleParameter extends ActionBase {

	public ActionForward performIt(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		SimpleParameterInputForm inputForm = (SimpleParameterInputForm) form;
		// Built before the try so that both the success page and the error page link back to the
		// simple-parameter list of the same category. For example, categoryID C1 gives
		// /parameter/simpleparametermgr.do?categoryID=C1.
		String returnUrl = new StringBuffer("/parameter/simpleparametermgr.do?categoryID=").append(inputForm.getCategoryID()).toString();
		try {
			ModifySimpleParameterCmd cmd = new ModifySimpleParameterCmd();
			cmd.setParameter(inputForm.getParameter().getID());
			cmd.setValue(inputForm.getValue());
			// An empty start day becomes the current time and an unparseable one becomes null, as
			// SimpleParameterInputForm.toDate decides.
			cmd.setStartDate(inputForm.getStartDate());
			execute(cmd, request);
			forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
			request.setAttribute(WebConstant.title, "修改单值参数");
			request.setAttribute(WebConstant.description,
				new StringBuffer("成功修改参数:").append(inputForm.getParameter().getID()).toString());
			request.setAttribute(WebConstant.RETURN_URL, returnUrl);
		} catch (GeneralException ex) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(ex.getErrorCode()));
			forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			request.setAttribute(WebConstant.title, "修改单值参数");
			request.setAttribute(WebConstant.RETURN_URL, returnUrl);
			saveErrors(request, errors);
		}
		return forward;
	}

}
