/*
 * Lists the report definitions of one report class. The caller sets classId, execute asks a
 * ReportMgrBean constructed in-process for that class's reports, and the list and class name are
 * then read through the getters.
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

public class ListAllReportCmd extends CommandBase {
    private String MODULENAME = "通用报表";
    private String COMMANDNAME = "得到所有报表";
    private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;
    /**
     * Null until setClassId is called; passed as is to searchReportByCls and used by
     * getDescription.
     */
    String classId = null;
    String className = "";
    ArrayList listReport;

    /**
     * For command execution
     * @exception GeneralException
     */
    public void execute() throws GeneralException {
        ReportMgrBean reportMgr = new ReportMgrBean();

        try {
            SystemConfig config = new SystemConfig();
            String XML_PATH = SystemConfig.getXmlPath();
            HomeFactory home = HomeFactory.getSingleton();

            listReport = reportMgr.searchReportByCls(classId, "");
            // The class name comes from the first definition; with a null or empty result
            // className keeps its previous value, which is "" unless setClassName was called.
            if (listReport != null && !listReport.isEmpty()) {
                className = ((ReportDefView) listReport.get(0)).getClsName();
            }
        } catch (Exception e) {
            new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    /**
     * For command description
     */
    public String getDescription() {
        // If setClassId was never called, classId is null and StringBuffer appends it as the text
        // "null".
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

    public ArrayList getListReport() {
        return listReport;
    }

    public void setListReport(ArrayList listReport) {
        this.listReport = listReport;
    }

}
