package cn.com.cylavan.commons.report.valueobject;

import java.io.Serializable;

/**
 * This is the definition of one report together with its class, returned by getReportDefView.
 * String fields start as "" and clsNum starts as 0. Column widths in the trailing comments bound
 * what can be stored.
 */
public class ReportDefView implements Serializable {

    /**
     * reportId is the primary key of up to 10 characters, the same width as the reportId in
     * ParamOfInDefView.
     */
    private String reportId = ""; // REPORT_ID        VARCHAR(10)    primary key 代码
    //-----    1 赔案收款员个人工作量工作量统计表
    private String clsId = ""; // CLS_ID        VARCHAR(10)    分类代码
    //-----    S1 财务报表
    private int clsNum=0;
    /**
     * clsName holds up to 20 characters, and reportName holds up to 80.
     */
    private String clsName =""; // CLS_NAME        VARCHAR(20)    分类名称
    //-----    财务报表
    private String reportName = ""; // REPORT_NAME        VARCHAR(80)    报表名称
    // 1 赔案收款员个人工作量工作量统计表
    private String remark = ""; // REMARK        VARCHAR(200)    说明
    //-----    本表统计:.. .
    private String fileNamePrefix = ""; // FILE_NAME_PREFIX        VARCHAR(20)    文件名前缀
    //报表前缀名
    private String storePlace = ""; // STORE_PLACE        VARCHAR(80)    存储位置
    // 存放目录
    private String createClass = ""; // CREATE_CLASS        VARCHAR(80)    生成类名
    // 报表生成类名
    private String data_part_id = ""; // DATA_PART_ID        VARCHAR(50)    数据区划id
    /**
     * querySql and procedureSql are LONG VARCHAR columns, so neither has the small width limits of
     * the other fields.
     */
    private String querySql = ""; // QUERY_SQL        LONG VARCHAR    查询sql   
    // 查询sql
    private String procedureSql = ""; // PROCEDURE_SQL        LONG VARCHAR    存储过程sql
    /**
     * implType "1" means a Java program, "2" means JasperReport and "3" means a stored procedure.
     */
    private String implType = ""; // IMPLE_TYPE        CHAR(1)    实现方式
    // 1-JAVA程序 2-JasperReport 3-存储过程
    private String xmlFile = ""; // XMLFILE        VARCHAR(30)    XML配置文件名
    //报表配置xml文件名 
    
    private  String  printMode = "";
    // Getter and Setter ---------------------------------------
    /**
     * @return Returns the clsId.
     */
    public String getClsId() {
        return clsId;
    }

    /**
     * @param clsId The clsId to set.
     */
    public void setClsId(String clsId) {
        this.clsId = clsId;
    }

    /**
     * @return Returns the createClass.
     */
    public String getCreateClass() {
        return createClass;
    }

    /**
     * @param createClass The createClass to set.
     */
    public void setCreateClass(String createClass) {
        this.createClass = createClass;
    }

    /**
     * @return Returns the data_part_id.
     */
    public String getData_part_id() {
        return data_part_id;
    }

    /**
     * @param data_part_id The data_part_id to set.
     */
    public void setData_part_id(String data_part_id) {
        this.data_part_id = data_part_id;
    }

    /**
     * @return Returns the fileNamePrefix.
     */
    public String getFileNamePrefix() {
        // Only fileNamePrefix and storePlace map a stored null to "", so callers can join them
        // into a file name or directory without a null check. Every other getter returns null if
        // null was set.
        if (fileNamePrefix == null)
            return "";
        return fileNamePrefix;
    }

    /**
     * @param fileNamePrefix The fileNamePrefix to set.
     */
    public void setFileNamePrefix(String fileNamePrefix) {
        this.fileNamePrefix = fileNamePrefix;
    }

    /**
     * @return Returns the implType.
     */
    public String getImplType() {
        return implType;
    }

    /**
     * @param implType The implType to set.
     */
    public void setImplType(String implType) {
        this.implType = implType;
    }

    /**
     * @return Returns the procedureSql.
     */
    public String getProcedureSql() {
        return procedureSql;
    }

    /**
     * @param procedureSql The procedureSql to set.
     */
    public void setProcedureSql(String procedureSql) {
        this.procedureSql = procedureSql;
    }

    /**
     * @return Returns the querySql.
     */
    public String getQuerySql() {
        return querySql;
    }

    /**
     * @param querySql The querySql to set.
     */
    public void setQuerySql(String querySql) {
        this.querySql = querySql;
    }

    /**
     * @return Returns the remark.
     */
    public String getRemark() {
        return remark;
    }

    /**
     * @param remark The remark to set.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * @return Returns the reportId.
     */
    public String getReportId() {
        return reportId;
    }

    /**
     * @param reportId The reportId to set.
     */
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    /**
     * @return Returns the reportName.
     */
    public String getReportName() {
        return reportName;
    }

    /**
     * @param reportName The reportName to set.
     */
    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    /**
     * @return Returns the storePlace.
     */
    public String getStorePlace() {
        // As with fileNamePrefix, a stored null comes back as "".
        if (storePlace != null)
            return storePlace;

        return "";
    }

    /**
     * @param storePlace The storePlace to set.
     */
    public void setStorePlace(String storePlace) {
        this.storePlace = storePlace;
    }

    /**
     * @return Returns the xmlFile.
     */
    public String getXmlFile() {
        return xmlFile;
    }

    /**
     * @param xmlFile The xmlFile to set.
     */
    public void setXmlFile(String xmlFile) {
        this.xmlFile = xmlFile;
    }
    /**
     * @return Returns the printMode.
     */
    public String getPrintMode() {
        return printMode;
    }
    /**
     * @param printMode The printMode to set.
     */
    public void setPrintMode(String printMode) {
        this.printMode = printMode;
    }
    /**
     * @return Returns the clsName.
     */
    public String getClsName() {
        return clsName;
    }
    /**
     * @param clsName The clsName to set.
     */
    public void setClsName(String clsName) {
        this.clsName = clsName;
    }
    /**
     * @return Returns the clsNum.
     */
    public int getClsNum() {
        return clsNum;
    }
    /**
     * @param clsNum The clsNum to set.
     */
    public void setClsNum(int clsNum) {
        this.clsNum = clsNum;
    }
}
