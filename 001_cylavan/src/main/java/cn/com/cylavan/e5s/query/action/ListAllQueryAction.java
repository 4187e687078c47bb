/*
 * Serves a Struts request that lists the queries for a class. It rejects a request that lacks
 * classId. Otherwise it passes classId, cl and qryid to a ListAllQueryCmd, runs it through the
 * inherited execute, copies the class name and query list into the ExecuteQueryForm and forwards
 * to "listAllQuery". Both failure paths save a global ActionError, set the page title and a null
 * return URL, and forward to the global error page.
 */
package cn.com.cylavan.e5s.query.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.query.command.ListAllQueryCmd;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.frame.utility.DateStyle;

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

public class ListAllQueryAction extends ActionBase {

	Category cat = Category.getInstance("cn.com.cylavan.e5s.query.action.ModifyServiceAction");

	/**
	 * 描述：处理Action事件
	 * 
	 * @param mapping
	 * @param form
	 * @param request
	 * @param response
	 * @return 转向
	 */
	public ActionForward performIt(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		cat.debug("------------ListAllQueryAction-------------------------------------" + DateStyle.getSystemTime());
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String action = mapping.getPath();
		
		// The cast requires the mapping to bind an ExecuteQueryForm; any other form type throws
		// ClassCastException.
		ExecuteQueryForm _form = (ExecuteQueryForm) form;

		_form.clearallHM();
		String classId = request.getParameter("classId");
        String cl = request.getParameter("cl");
        
    		// Only a missing parameter is rejected here; an empty classId still reaches the
    		// command.
    		if(classId == null){
				errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError("error.query.insufficentQuery"));
		        forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
		        request.setAttribute(WebConstant.title, "报表查询");
		        request.setAttribute(WebConstant.RETURN_URL, null);
		        super.saveErrors(request, errors);
		        return forward;
			}
        	try {
        		ListAllQueryCmd cmd = new ListAllQueryCmd();
        		cmd.setClassId(classId);
        		cmd.setCl(cl);
        		cmd.setQryid(request.getParameter("qryid"));
        		// execute must finish before the getters below, because the class name and the
        		// query list are read back from the command afterwards.
        		execute(cmd,request);
        		_form.setClassName(cmd.getClassName());
        		_form.getListQueryForm().setList(cmd.getListQuery());
    			forward = mapping.findForward("listAllQuery");
        	} catch (GeneralException e) {
        		// The exception's error code becomes the message key, so the error page shows the
        		// failure reported during execute.
        		errors.add("org.apache.struts.action.GLOBAL_ERROR", new ActionError(e.getErrorCode()));
    	        forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
    	        request.setAttribute(WebConstant.title, "报表查询");
    	        request.setAttribute(WebConstant.RETURN_URL, null);
    	        super.saveErrors(request, errors);
            }

		return forward;
	}

}
