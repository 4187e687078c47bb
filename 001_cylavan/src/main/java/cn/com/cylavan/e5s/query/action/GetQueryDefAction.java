/*
 * Struts action that loads one report query's definition for display. It clears the form's eight
 * history maps and reads the qryId request parameter. It then runs GetQueryDefCmd through execute
 * and copies the command's results into the ExecuteQueryForm before forwarding to
 * "displayQueryDef". A missing qryId or a GeneralException forwards to the global error page
 * instead, with a title and a null return URL.
 */
package cn.com.cylavan.e5s.query.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.query.command.GetQueryDefCmd;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class GetQueryDefAction extends ActionBase {
	Category cat = Category
			.getInstance("cn.com.cylavan.e5s.query.action.GetQueryDefAction");

	public GetQueryDefAction() {
	}

	public ActionForward performIt(
			ActionMapping anActionMapping,
			ActionForm anActionForm,
			HttpServletRequest aHttpServletRequest,
			HttpServletResponse aHttpServletResponse)
			throws IOException, ServletException {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;

		anActionMapping.getPath();
		ExecuteQueryForm form = (ExecuteQueryForm) anActionForm;
		// The maps are cleared before the qryId check, so even a request that fails discards the
		// previous history maps.
		form.clearallHM();
		String qryId = aHttpServletRequest.getParameter("qryId");
		if (qryId == null) {
			errors.add("org.apache.struts.action.GLOBAL_ERROR",
					new ActionError("error.parameter.insufficentparameter"));
			forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			aHttpServletRequest.setAttribute(WebConstant.title, "报表查询");
			aHttpServletRequest.setAttribute(WebConstant.RETURN_URL, null);
			this.saveErrors(aHttpServletRequest, errors);
			return forward;
		}
		try {
			GetQueryDefCmd cmd = new GetQueryDefCmd();
			cmd.setQryId(qryId);
			this.execute(cmd, aHttpServletRequest);
			form.setClassName(cmd.getClassName());
			// setSelectedQuery also sets chartQuery from the view's showtype, and a null view
			// throws NullPointerException, which the catch below does not handle. The same view
			// object also becomes chartQueryView.
			form.setSelectedQuery(cmd.getQueryView());
			form.setChartQueryView(cmd.getQueryView());
			form.setParamOfInDefs(cmd.getParamOfInDefs());
			form.setParamOfOutDefs(cmd.getParamOfOutDefs());
			form.setButtons(cmd.getButtons());
			form.setExtqrys(cmd.getExtqry());
			
			forward = anActionMapping.findForward("displayQueryDef");
		} catch (GeneralException e) {
			errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError(
					e.getErrorCode()));
			forward = anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			aHttpServletRequest.setAttribute(WebConstant.title, "报表查询");
			aHttpServletRequest.setAttribute(WebConstant.RETURN_URL, null);
			this.saveErrors(aHttpServletRequest, errors);
		}

		return forward;
	}
}
