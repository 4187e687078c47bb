/*
 * Shows the change history of one record of a table parameter, identified by parameterID and
 * keyCode together. With both present, it runs ListTableParameterHistoryCmd, stores the
 * TableParameter result in the session as "records" and forwards to "tableparameterhistory". If
 * either value is missing, or the command throws GeneralException, the request goes to the global
 * error forward, with a saved global error, a title and a null return URL.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListTableParameterHistoryCmd;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameter;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class ListTableParameterHistory extends ActionBase {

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
        // getSession(false) gives null when no session exists, and the session is used only on the
        // success path, at the setAttribute call.
        HttpSession session = request.getSession(false);
        ActionForward forward = null;
        String parameterID = request.getParameter("parameterID");
        String keyCode = request.getParameter("keyCode");
        // Both values are required together; for example, parameterID P1 with no keyCode skips the
        // command and takes the error branch.
        if (parameterID != null && keyCode!=null){

            try {
                ListTableParameterHistoryCmd cmd = new ListTableParameterHistoryCmd();
                cmd.setParameter(parameterID);
                cmd.setKeyCode(keyCode);
                execute(cmd,request);
                TableParameter records = cmd.getRecords();
                // Unlike the list actions, this result goes into the session, so it stays there
                // across later requests until the next history lookup replaces it.
                session.setAttribute("records",records);
                forward = mapping.findForward("tableparameterhistory");
            } catch (GeneralException ex) {
                errors.add(
                    ActionErrors.GLOBAL_ERROR,
                    new ActionError(ex.getErrorCode()));
                forward =
                    mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
                request.setAttribute(
                    WebConstant.title,
                    "列出表参数变动历史");
                    request.setAttribute(
                    WebConstant.RETURN_URL,
                    null);
                saveErrors(request, errors);
            }

        } else {
            // This branch uses the same error key as the other actions here when a required
            // request value is missing.
            errors.add(
                ActionErrors.GLOBAL_ERROR,
                new ActionError("error.parameter.insufficentparameter"));
            forward =
                mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
            request.setAttribute(
                WebConstant.title,
                "列出表参数变动历史");
                request.setAttribute(
                WebConstant.RETURN_URL,
                null);
            saveErrors(request, errors);
        }
        return forward;
    }

}
