package cn.com.cylavan.commons.report.valueobject;

import cn.com.cylavan.frame.valueobject.ReportView;

/**
 * One generated report (RPTHIS) with its class and definition names, as listReportHis returns it;
 * the class and definition fields are those of the frame's ReportView.
 */
public class ReportHisView extends ReportView {
    private String createDate = ""; // 生成日期
    private String fileName = ""; // 报表文件名
    private String operator = ""; // 操作员

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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
}
