package cn.com.cylavan.commons.report.valueobject;

import java.io.Serializable;

/**
 * One generated report (RPTHIS) with its class and definition names, as listReportHis returns it.
 */
public class ReportHisView implements Serializable {
    private String classId = ""; // 报表分类代码
    private String className = ""; // 报表分类名称
    private String reportId = ""; // 报表代码
    private String reportName = ""; // 报表名称
    private String createDate = ""; // 生成日期
    private String remark = ""; // 说明
    private String fileName = ""; // 报表文件名
    private String operator = ""; // 操作员
    private String data_part_id = ""; // 数据区划id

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

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getData_part_id() {
        return data_part_id;
    }

    public void setData_part_id(String data_part_id) {
        this.data_part_id = data_part_id;
    }
}
