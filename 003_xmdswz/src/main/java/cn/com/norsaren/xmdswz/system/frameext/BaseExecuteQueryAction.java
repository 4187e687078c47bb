/*
 * Runs the inherited query action and, when the returned forward is named ERROR in any case,
 * replaces it with a forward to the path ErrorForwardPathService chooses for this request. Null
 * forwards and all other forwards pass through unchanged. Exceptions raised while resolving the
 * error path become ServletException.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.e5s.query.action.ExecuteQueryAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 查询操作Action
 */
public class BaseExecuteQueryAction extends ExecuteQueryAction {
    public BaseExecuteQueryAction() {
        super();
    }

    public ActionForward performIt(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ActionForward forward = super.performIt(mapping, form, request, response);

        // A null result is returned unchanged and never reaches the error-path lookup.
        if (forward == null) {
            return forward;
        }

        try {
            String forwardPath = forward.getPath();
            String forwardName = forward.getName();

            // Matches on the forward's name, not its path; the new forward carries only the path.
            if ("ERROR".equalsIgnoreCase(forwardName)) {
                ErrorForwardPathService pathService = new ErrorForwardPathService();
                forwardPath = pathService.getErrorForwardPath(mapping, form, request, response);
                forward = new ActionForward(forwardPath);
            }

            return forward;
        } catch (Exception ex) {
            throw new ServletException("Exception occured.", ex);
        } catch (Throwable e) {
            throw e;
        }
    }
}
