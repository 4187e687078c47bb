/*
 * Lists parameter categories. It runs a ListParameterCategoryCmd, puts the resulting collection in
 * the request as "parametercategories" and forwards to "parametercategory". A GeneralException
 * instead leads to the global error forward, with the exception's error code saved, a title and a
 * null return URL.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListParameterCategoryCmd;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListParameterCategory extends ActionBase {
	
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

		ListParameterCategoryCmd cmd = new ListParameterCategoryCmd();
        cat.debug("ok");
        try {
			execute(cmd,request);
			// The categories live only in request scope, so each request to this action runs the
			// command again.
			Collection categories = cmd.getCategories();
            request.setAttribute("parametercategories",categories);
            forward = mapping.findForward("parametercategory");
		} catch (GeneralException ex) {
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError(ex.getErrorCode()));
			forward =
				mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			request.setAttribute(
				WebConstant.title,
				"提取参数分类");
            request.setAttribute(
                WebConstant.RETURN_URL,
                null);
			saveErrors(request, errors);
		}
		return forward;
	}

}
