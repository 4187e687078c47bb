/*
 * Runs every generic report page through one Struts action whose mapping parameter selects the
 * job. performIt builds the command for that job from request parameters and runs it through the
 * inherited execute(cmd, request). It then copies the command's results into request attributes
 * and looks up the forward named after the job. When a GeneralException stops the job, its
 * description and code are put in the request and a forward holding only the global-error path is
 * returned. execute then resolves that path against the mapping.
 */
package cn.com.cylavan.commons.report.action;

import cn.com.cylavan.commons.report.command.CreateReportCmd;
import cn.com.cylavan.commons.report.command.GetReportDefCmd;
import cn.com.cylavan.commons.report.command.ListAllReportCmd;
import cn.com.cylavan.commons.report.command.ListReportHisCmd;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 通用报表Action：按mapping的parameter列出一类报表(listAllReport)、显示报表定义(getReportDef)、
 * 生成报表(createReport，随后转向其生成历史)或列出报表的生成历史(listReportHis)，结果放在request中，转向同名的forward。
 * 出错时performIt返回路径为ERROR的forward，由execute换成mapping的ERROR转向(子类可先换成自己的路径)。
 */
public class ReportAction extends ActionBase {

    /**
     * Only a forward whose path equals WebConstant.FORWARD_GLOBAL_ERROR is replaced, by the
     * mapping's forward of that name. Any other forward, and null, passes through unchanged.
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        ActionForward forward = super.execute(mapping, form, request, response);
        if (forward != null && WebConstant.FORWARD_GLOBAL_ERROR.equals(forward.getPath())) {
            forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
        }
        return forward;
    }

    public ActionForward performIt(ActionMapping mapping, ActionForm form, HttpServletRequest request,
            HttpServletResponse response) throws IOException, ServletException {
        // The job comes from the mapping's parameter, not from the request. A job that matches
        // none of the four branches runs no command and only looks up a forward under its own
        // name.
        String job = mapping.getParameter();
        try {
            if ("listAllReport".equals(job)) {
                ListAllReportCmd cmd = new ListAllReportCmd();
                cmd.setClassId(request.getParameter("classId"));
                execute(cmd, request);
                request.setAttribute("className", cmd.getClassName());
                request.setAttribute("listReport", cmd.getListReport());
            } else if ("getReportDef".equals(job)) {
                GetReportDefCmd cmd = new GetReportDefCmd();
                cmd.setReportId(request.getParameter("reportId"));
                execute(cmd, request);
                request.setAttribute("className", cmd.getClassName());
                request.setAttribute("reportView", cmd.getReportView());
                request.setAttribute("paramOfInDefs", cmd.getParamOfInDefs());
            } else if ("createReport".equals(job)) {
                // 输入参数按参数编号的顺序提交，同名的paramOfInValues依次取出
                String[] values = request.getParameterValues("paramOfInValues");
                CreateReportCmd cmd = new CreateReportCmd();
                cmd.setReportId(request.getParameter("reportId"));
                // Arrays.asList gives a fixed-size view, so it is copied into a growable
                // ArrayList. With no paramOfInValues at all, the command gets an empty list. For
                // example, paramOfInValues=x&paramOfInValues=y yields ["x", "y"].
                cmd.setParamOfInValues(values == null ? new ArrayList() : new ArrayList(Arrays.asList(values)));
                cmd.setQueryRemark(request.getParameter("queryRemark"));
                execute(cmd, request);
            } else if ("listReportHis".equals(job)) {
                ListReportHisCmd cmd = new ListReportHisCmd();
                cmd.setReportId(request.getParameter("reportId"));
                execute(cmd, request);
                request.setAttribute("className", cmd.getClassName());
                request.setAttribute("reportView", cmd.getReportView());
                request.setAttribute("listReportHis", cmd.getListReportHis());
            }
            return mapping.findForward(job);
        } catch (GeneralException e) {
            // Within this handler the description is always published. An ActionError is saved
            // only when the error code is non-empty, because the ActionError is built from that
            // code as a message key.
            request.setAttribute("errordesc", e.getErrorDescription());
            if (e.getErrorCode() != null && e.getErrorCode().length() > 0) {
                ActionErrors errors = new ActionErrors();
                errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(e.getErrorCode()));
                saveErrors(request, errors);
            }
            request.setAttribute(WebConstant.title, "通用报表");
            // A bare-path forward, not a mapping lookup, signals the error to execute, which swaps
            // it for the configured global-error forward.
            return new ActionForward(WebConstant.FORWARD_GLOBAL_ERROR);
        }
    }
}
