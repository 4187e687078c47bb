/*
 * Carries the edit of one simple parameter between the list page and ModifySimpleParameter, and
 * turns the start day text into a Date for the command.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.struts.action.ActionForm;

/**
 * 修改一个单值参数：所在分类、参数、新值和启用日期（yyyy-MM-dd，空为今天）
 */
public class SimpleParameterInputForm extends ActionForm {
	private String categoryID;
	private String categoryName;
	private SimpleParameter parameter;
	private String value;
	private String startDay;

	public String getCategoryID() {
		return categoryID;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public SimpleParameter getParameter() {
		return parameter;
	}

	/** 新值先取参数的现值 */
	public void setParameter(SimpleParameter parameter) {
		this.parameter = parameter;
		// Dereferences the argument, so a null parameter throws NullPointerException.
		this.value = parameter.getValue();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public Date getStartDate() {
		return toDate(startDay);
	}

	/**
	 * Package-private so MultiParameterInputForm can share it. A null or blank day gives the
	 * current moment, time of day included. Otherwise the trimmed text is parsed as yyyy-MM-dd
	 * with the formatter's default lenient setting, and text that does not parse yields null
	 * instead of an exception.
	 */
	static Date toDate(String day) {
		if (day == null || day.trim().length() == 0) {
			return new Date();
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(day.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
