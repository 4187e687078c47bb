/*
 * Shows the change history of one simple parameter. Given a parameterID request parameter, it runs
 * ListSimpleParameterHistoryCmd and places the returned SimpleParameterHistory in the request as
 * "parameters", then forwards to "simpleparameterhistory". A missing parameterID, or a
 * GeneralException from the command, leads to the global error forward, with a saved global error
 * and a null return URL.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListSimpleParameterHistoryCmd;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameterHistory;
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

public class ListSimpleParameterHistory extends ActionBase {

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
		ActionForward forward = null;
		String parameterID = request.getParameter("parameterID");
		// Only a missing parameterID is rejected; an empty string passes through to the command
		// unchanged.
		if (parameterID == null){
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError("error.parameter.insufficentparameter"));
			forward =
				mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			request.setAttribute(
				WebConstant.title,
				"提取简单参数变动历史");
			request.setAttribute(
				WebConstant.RETURN_URL,
				null);
			saveErrors(request, errors);
			return forward;
		} else {
			try {
                cat.debug("list simple parameter history");
                ListSimpleParameterHistoryCmd cmd = new ListSimpleParameterHistoryCmd();
                cmd.setParameter(parameterID);
                cat.debug("list simple parameter history1");
                execute(cmd,request);
                cat.debug("list simple parameter history2");
                SimpleParameterHistory simpleParameters = cmd.getSimpleParameters();
                cat.debug("list simple parameter history3");
                // This is request scope, so this "parameters" value does not replace the category
                // that ListLatestSimpleParameter caches in the session under the same name.
                request.setAttribute("parameters",simpleParameters);
                forward = mapping.findForward("simpleparameterhistory");
			} catch (GeneralException ex) {
				errors.add(
					ActionErrors.GLOBAL_ERROR,
					new ActionError(ex.getErrorCode()));
				forward =
					mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
				request.setAttribute(
					WebConstant.title,
					"提取简单参数变动历史");
                request.setAttribute(
                    WebConstant.RETURN_URL,
                    null);
				saveErrors(request, errors);
			}
		}
		return forward;
	}

}
