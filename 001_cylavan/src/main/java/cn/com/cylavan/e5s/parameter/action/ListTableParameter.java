/*
 * Lists the table parameters of one category. The categoryID request parameter is passed to
 * ListTableParameterCmd, and the resulting CategoryTableParameter is placed in the request as
 * "parameters" for the "listtableparameter" forward. Without a categoryID, or when the command
 * throws GeneralException, it sets up the global error page with a saved global error, a title and
 * a null return URL.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListTableParameterCmd;
import cn.com.cylavan.e5s.parameter.valueobject.CategoryTableParameter;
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

public class ListTableParameter extends ActionBase {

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
        String categoryID = request.getParameter("categoryID");
        // Only a missing categoryID is rejected; an empty string is passed on to the command
        // unchanged.
        if (categoryID == null){
            errors.add(
                ActionErrors.GLOBAL_ERROR,
                new ActionError("error.parameter.insufficentparameter"));
            forward =
                mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
            request.setAttribute(
                WebConstant.title,
                "提取参数表列表");
                request.setAttribute(
                WebConstant.RETURN_URL,
                null);
            saveErrors(request, errors);
            // The early return keeps the command from running without a category.
            return forward;
        } else {
            try {
                ListTableParameterCmd cmd = new ListTableParameterCmd();
                cmd.setCategory(categoryID);
                execute(cmd,request);
                CategoryTableParameter tableParameters = cmd.getTableParameters();
                // Because this is request scope, the list is fetched again on every request and
                // does not touch the session-cached "parameters" of the simple parameter actions.
                request.setAttribute("parameters",tableParameters);
                forward = mapping.findForward("listtableparameter");
            } catch (GeneralException ex) {
                errors.add(
                    ActionErrors.GLOBAL_ERROR,
                    new ActionError(ex.getErrorCode()));
                forward =
                    mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
                request.setAttribute(
                    WebConstant.title,
                    "提取参数表列表");
                request.setAttribute(
                    WebConstant.RETURN_URL,
                    null);
                saveErrors(request, errors);
            }
        }
        return forward;
    }

}
