/*
 * Fetches one report's definition and its generation history for the current user view, both
 * through a ReportMgrBean constructed in-process. The caller sets reportId. execute fills
 * reportView and listReportHis, then copies the class and name fields from the view. The getters
 * return them afterwards, and any failure is printed and converted to a GeneralException.
 */
package cn.com.cylavan.commons.report.command;

import cn.com.cylavan.commons.report.ejb.ReportMgrBean;
import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

import java.util.ArrayList;

public class ListReportHisCmd extends CommandBase {
    private String MODULENAME = "通用报表";
    private String COMMANDNAME = "查询报表生成历史";
    private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
    /**
     * Null until execute copies it from the definition, unless setClassId was called first.
     */
    private String classId = null;
    private String className = "";
    private String reportName = "";
    private String reportId = "";
    private ReportDefView reportView = null;

    private ArrayList listReportHis;

    public void execute() throws GeneralException {
        ReportMgrBean reportMgr = new ReportMgrBean();

        try {
            SystemConfig config = new SystemConfig();
            String XML_PATH = SystemConfig.getXmlPath();
            HomeFactory home = HomeFactory.getSingleton();
            reportView = reportMgr.getReportDefView(reportId, "");

            // The history query runs with the reportId the caller set, before execute replaces it
            // with the definition's ID, and passes the user view with it.
            listReportHis = reportMgr.searchReportHistoryById(reportId,
                    getUserView());
            classId = reportView.getClsId();
            className = reportView.getClsName();
            reportId = reportView.getReportId();
            reportName = reportView.getReportName();
        } catch (Exception e) {
            // There is one catch, so a GeneralException from the bean is also passed through
            // GeneralExceptionHandler.Handle after its trace is printed.
            e.printStackTrace();
            new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    /**
     * For command description
     */
    public String getDescription() {
        return new StringBuffer("查询: ").append(classId).
                append(" 的记录").toString();
    }

    /**
     * For Module Name
     */
    public String getModuleName() {
        return this.MODULENAME;
    }

    /**
     * For Command Name
     */
    public String getCommandName() {
        return this.COMMANDNAME;
    }

    /**
     * For process log
     */
    public int getAuditLevel() {
        return AUDITLEVEL;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ArrayList getListReportHis() {
        return listReportHis;
    }

    public void setListReportHis(ArrayList listReportHis) {
        this.listReportHis = listReportHis;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public ReportDefView getReportView() {
        return reportView;
    }

    /**
     * execute overwrites whatever is set here with the definition it loads.
     */
    public void setReportView(ReportDefView reportView) {
        this.reportView = reportView;
    }
}
