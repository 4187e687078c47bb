/*
 * Serializable value object for one single-value parameter together with one of its values. It
 * carries the parameter's ID, name and description, the value as a String, the date from which
 * that value applies, and who changed it.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Date;

/**
 * 单值参数及其一个取值（启用日期起生效）
 */
public class SimpleParameter implements Serializable {
	private String ID;
	private String name;
	private String description;
	/**
	 * Kept as text whatever the parameter's real type; any conversion is left to the caller.
	 */
	private String value;
	private Date startDate;
	/** 修改人 */
	private String operator;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Date getStartDate() {
		return startDate;
	}

	/**
	 * Stores the given Date reference as it is, so later changes to that Date object show here.
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
}
