/*
 * Serves two steps of simple parameter editing that share the session attribute "parameters". With
 * a categoryID, it runs ListLatestSimpleParameterCmd, caches the returned CategorySimpleParameter
 * in the session and forwards to "simpleparametermgr". With only a parameterID, it reads that
 * cached category back, puts the matching parameter into a SimpleParameterInputForm stored in the
 * session and forwards to "modifysimpleparameter". A category request must therefore come first in
 * the same session before a single parameter can be picked. The release method removes the cached
 * category again.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListLatestSimpleParameterCmd;
import cn.com.cylavan.e5s.parameter.valueobject.CategorySimpleParameter;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameter;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListLatestSimpleParameter extends ActionBase {

	public ListLatestSimpleParameter() {
		super();
	}

	public ActionForward performIt(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		ActionErrors errors = new ActionErrors();
		// getSession(false) returns the existing session, or null when there is none; it never
		// creates a new one.
		HttpSession session = request.getSession(false);		
		ActionForward forward = null;
		String categoryID = request.getParameter("categoryID");
		String parameterID = request.getParameter("parameterID");
		// At least one of categoryID or parameterID is required. If both are absent, the request
		// ends at the global error page with "error.parameter.insufficentparameter". If both are
		// present, categoryID wins. A parameterID alone with no category cached in the session ends
		// at the same error page.
		if ((categoryID == null)&&(parameterID==null || session.getAttribute("parameters") == null)){
			errors.add(
				ActionErrors.GLOBAL_ERROR,
				new ActionError("error.parameter.insufficentparameter"));
			forward =
				mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			request.setAttribute(
				WebConstant.title,
				"提取简单参数列表");
            request.setAttribute(
                WebConstant.RETURN_URL,
                null);
			saveErrors(request, errors);
			return forward;
		} 
        if (categoryID==null) {
            // pick the requested parameter out of the category cached in the session
            CategorySimpleParameter cat = (CategorySimpleParameter)session.getAttribute("parameters");
            Iterator iter = cat.getParameters().iterator();
            // The form gets the category's ID and name before the search, so if no parameter
            // matches, it is still stored, with only these category fields set by this code.
            SimpleParameterInputForm spInputForm = new SimpleParameterInputForm();
            spInputForm.setCategoryID(cat.getID());
            spInputForm.setCategoryName(cat.getName());
            while (iter.hasNext()){
                SimpleParameter sp = (SimpleParameter)iter.next();                                
                // Matching uses String.equals on each parameter's ID, and the first match ends the
                // loop, so duplicate IDs in a category resolve to the earliest one. sp.getID()
                // must not be null here.
                if (sp.getID().equals(parameterID)) {
                    spInputForm.setParameter(sp);
                    break;
                }                                
            }
            // The form goes into session scope and replaces any form stored there by an earlier
            // pick.
            session.setAttribute("simpleParameterInputForm",spInputForm);
            forward = mapping.findForward("modifysimpleparameter");
        } else {
            try {
                ListLatestSimpleParameterCmd cmd = new ListLatestSimpleParameterCmd();
                cmd.setCategory(categoryID);
                execute(cmd,request);
                CategorySimpleParameter simpleParameters = cmd.getSimpleParameters();
                // Caching the fetched category is what lets a later request with only a
                // parameterID find it, and each new category request replaces the previous cache.
                session.setAttribute("parameters",simpleParameters);
                forward = mapping.findForward("simpleparametermgr");                
            } 
            catch (GeneralException ex) {
                errors.add(
                    ActionErrors.GLOBAL_ERROR,
                    new ActionError(ex.getErrorCode()));
                forward =
                    mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
                request.setAttribute(
                    WebConstant.title,
                    "提取简单参数列表");
                request.setAttribute(
                    WebConstant.RETURN_URL,
                    null);
                saveErrors(request, errors);
            }    
		}
		return forward;

	}
	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.ActionBase#release(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void release(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response) {
		// Clearing the cache means a later request with only a parameterID takes the error branch
		// until a categoryID request fills the cache again.
		HttpSession session = request.getSession(false);
		session.removeAttribute("parameters");
	}

}
