/*
 * Runs the inherited report action. When the returned forward's path equals ERROR in any letter
 * case, the forward is replaced. The new forward's path comes from ErrorForwardPathService. Unlike
 * BaseExecuteQueryAction, the test is on the path, not the name, and the forward is used without a
 * null check.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.commons.report.action.ReportAction;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class BaseReportAction extends ReportAction {
    /**
     * 报表处理主方法
     *
     * @param mapping  ActionMapping
     * @param form     ActionForm
     * @param request  HttpServletRequest
     * @param response HttpServletResponse
     * @return ActionForward
     * @throws java.io.IOException
     * @throws javax.servlet.ServletException
     */
    public ActionForward performIt(ActionMapping mapping,
                                   ActionForm form,
                                   HttpServletRequest request,
                                   HttpServletResponse response
    ) throws IOException, ServletException {
        // The forward returned here must be non-null, since its path is read at once.
        ActionForward forward = super.performIt(mapping, form, request, response);

        String forwardPath = forward.getPath();

        // Compares the path to ERROR, so a forward whose name, but not path, is ERROR passes
        // through unchanged.
        if ("ERROR".equalsIgnoreCase(forwardPath)) {
            ErrorForwardPathService pathService = new ErrorForwardPathService();
            forwardPath = pathService.getErrorForwardPath(mapping, form, request, response);
            forward = new ActionForward(forwardPath);
        }

        return forward;
    }
}
