/*
 * Serializable bean mirroring one report definition row: report class id and name, report id, name
 * and remark, plus output file prefix, storage place, creating class and data source settings.
 * Every field is a private string with a getter and setter that do no conversion or checks.
 */
package cn.com.cylavan.frame.valueobject;

import java.io.Serializable;

/**
 * 报表定义(RPTCLS/RPTDEF的一行)
 */
public class ReportView implements Serializable {
	private String classId;
	private String className;
	private String reportId;
	private String reportName;
	private String remark;
	private String fileNamePrefix;
	private String storePlace;
	private String createClass;
	private String dataFromType;
	private String dataFromId;
	/**
	 * Keeps its underscore name in both field and accessors, so the bean property name is
	 * data_part_id.
	 */
	private String data_part_id;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getFileNamePrefix() {
		return fileNamePrefix;
	}

	public void setFileNamePrefix(String fileNamePrefix) {
		this.fileNamePrefix = fileNamePrefix;
	}

	public String getStorePlace() {
		return storePlace;
	}

	public void setStorePlace(String storePlace) {
		this.storePlace = storePlace;
	}

	public String getCreateClass() {
		return createClass;
	}

	public void setCreateClass(String createClass) {
		this.createClass = createClass;
	}

	public String getDataFromType() {
		return dataFromType;
	}

	public void setDataFromType(String dataFromType) {
		this.dataFromType = dataFromType;
	}

	public String getDataFromId() {
		return dataFromId;
	}

	public void setDataFromId(String dataFromId) {
		this.dataFromId = dataFromId;
	}

	public String getData_part_id() {
		return data_part_id;
	}

	public void setData_part_id(String data_part_id) {
		this.data_part_id = data_part_id;
	}
}
