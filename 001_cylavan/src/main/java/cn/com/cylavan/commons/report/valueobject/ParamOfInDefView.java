package cn.com.cylavan.commons.report.valueobject;

import java.io.Serializable;

/**
 * This is the definition of one input parameter of a report, keyed by reportId and paramNumber.
 * The yes/no flags use "1" for yes and "2" for no. The setters store whatever they are given, and
 * nothing checks codes against the listed values or lengths against the column widths.
 */
public class ParamOfInDefView implements Serializable {
    /**
     * Column widths in the trailing comments bound what can be stored: for example, up to 10
     * characters for reportId, 20 for paramName and paramFormat, and 255 for defaultValue.
     */
    private String   reportId = ""; // REPORT_ID   VARCHAR(10)  NOT NULL  FOREIGN KEY  所属报表
    private int          paramNumber = 0; //参数编号 ORDER_NO   SMALLINT   NOT NULL    参数编号
    private String   paramName = ""; // PARAM_NAME   VARCHAR(20)    参数名称
    /**
     * paramType is "1" for string, "2" for number and "3" for date. The defaults describe an
     * optional plain string parameter that takes no code, cannot select all and is not a stored
     * procedure parameter.
     */
    private String   paramType = "1"; // PARAM_TYPE   CHAR(1)        参数类型 1-字符型 2-数值型 3-日期型
    private String   hasCode = "2"; // HAS_CODE   CHAR(1)        是否代码 1-是 2-否
    /**
     * codeType is "1" for a code from a table and "2" for a user code. It defaults to "2".
     */
    private String   codeType = "2"; // CODE_TYPE   CHAR(1)        代码类型 1-表中代码 2-用户代码
    private String  paramFormat = ""; //PARAM_FORMAT   VARCHAR(20)    有效格式 参数的有效格式，如YYYY-MM-DD
    private String  defaultValue = ""; //DEFAULT_VALUE   VARCHAR(255)    缺省值 
    private String   isNeed = "2"; //IS_NEED   CHAR(1)        是否必须 1-是 2-否 
    private String   isSelectAll = "2"; //IS_SELECT_ALL   CHAR(1)        是否可全选 1-是 2-否
    private String   isProParam = "2";//IS_PROCEDURE   CHAR(1)        是否存储过程参数 1-是 2-否  
    private int     length = 0; //LENGTH   SMALLINT       字符长度
    /**
     * value is the entered value for this parameter, not a definition column. It starts as ""
     * rather than null.
     */
    private String  value = "";//reportIn 值..
    

    
    /**
     * @return Returns the codeType.
     */
    public String getCodeType() {
        return codeType;
    }
    /**
     * @param codeType The codeType to set.
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }
    /**
     * @return Returns the defaultValue.
     */
    public String getDefaultValue() {
        return defaultValue;
    }
    /**
     * @param defaultValue The defaultValue to set.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
    /**
     * @return Returns the hasCode.
     */
    public String getHasCode() {
        return hasCode;
    }
    /**
     * @param hasCode The hasCode to set.
     */
    public void setHasCode(String hasCode) {
        this.hasCode = hasCode;
    }
    /**
     * @return Returns the isNeed.
     */
    public String getIsNeed() {
        return isNeed;
    }
    /**
     * @param isNeed The isNeed to set.
     */
    public void setIsNeed(String isNeed) {
        this.isNeed = isNeed;
    }
    /**
     * @return Returns the length.
     */
    public int getLength() {
        return length;
    }
    /**
     * @param length The length to set.
     */
    public void setLength(int length) {
        this.length = length;
    }
    /**
     * @return Returns the paramFormat.
     */
    public String getParamFormat() {
        return paramFormat;
    }
    /**
     * @param paramFormat The paramFormat to set.
     */
    public void setParamFormat(String paramFormat) {
        this.paramFormat = paramFormat;
    }
    /**
     * @return Returns the paramName.
     */
    public String getParamName() {
        return paramName;
    }
    /**
     * @param paramName The paramName to set.
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }
    /**
     * @return Returns the paramNumber.
     */
    public int getParamNumber() {
        return paramNumber;
    }
    /**
     * @param paramNumber The paramNumber to set.
     */
    public void setParamNumber(int paramNumber) {
        this.paramNumber = paramNumber;
    }
    /**
     * @return Returns the paramType.
     */
    public String getParamType() {
        return paramType;
    }
    /**
     * @param paramType The paramType to set.
     */
    public void setParamType(String paramType) {
        this.paramType = paramType;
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
     * @return Returns the isSelectAll.
     */
    public String getIsSelectAll() {
        return isSelectAll;
    }
    /**
     * @param isSelectAll The isSelectAll to set.
     */
    public void setIsSelectAll(String isSelectAll) {
        this.isSelectAll = isSelectAll;
    }
    /**
     * @return Returns the isProParam.
     */
    public String getIsProParam() {
        return isProParam;
    }
    /**
     * @param isProParam The isProParam to set.
     */
    public void setIsProParam(String isProParam) {
        this.isProParam = isProParam;
    }
    /**
     * @return Returns the value.
     */
    public String getValue() {
        return value;
    }
    /**
     * @param value The value to set.
     */
    public void setValue(String value) {
        this.value = value;
    }

}
