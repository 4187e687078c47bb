/*
 * Loads one report's definition and its input parameter definitions for a caller to read through
 * the getters. The caller sets reportId, and execute calls a ReportMgrBean constructed in-process
 * for the definition view and the parameter list. It copies the list into paramOfInDefs, then
 * copies the class ID, class name, report ID and report name from the view. Any failure, including
 * a null definition view, leaves as the exception GeneralExceptionHandler.Handle builds.
 */
package cn.com.cylavan.commons.report.command;

import cn.com.cylavan.commons.report.ejb.ReportMgrBean;
import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

import java.util.ArrayList;
import java.util.Vector;

public class GetReportDefCmd extends CommandBase {
    private String MODULENAME = "报表管理";
    private String COMMANDNAME = "得到报表定义";
    private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
    /**
     * Null until setReportId is called; execute replaces it with the definition's own ID.
     */
    String reportId = null;
    String classId = "";
    String className = "";
    String reportName = "";
    ReportDefView reportView = null;
    /**
     * Created once per instance and only appended to by execute, so running execute twice on one
     * instance lists each definition twice.
     */
    Vector paramOfInDefs = new Vector();

    /**
     * For command execution
     * @exception GeneralException
     */
    public void execute() throws GeneralException {

        ParameterOfInDef inParam = null;
        // The bean class is instantiated directly here rather than reached through a home lookup.
        ReportMgrBean reportMgr = new ReportMgrBean();
        try {
            SystemConfig config = new SystemConfig();
            String XML_PATH = SystemConfig.getXmlPath();
            HomeFactory home = HomeFactory.getSingleton();

            reportView = reportMgr.getReportDefView(reportId, "");
            ArrayList list = reportMgr.searchParamInDefs(reportId);
            // Copies element by element so getParamOfInDefs returns a Vector; an empty list leaves
            // it unchanged.
            for (int i = 0; i < list.size(); i++) {
                paramOfInDefs.add(list.get(i));
            }
            classId = reportView.getClsId();
            className = reportView.getClsName();
            reportId = reportView.getReportId();
            reportName = reportView.getReportName();
        } catch (Exception e) {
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

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public ReportDefView getReportView() {
        return reportView;
    }

    public Vector getParamOfInDefs() {
        return paramOfInDefs;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public String getReportName() {
        return reportName;
    }

}
