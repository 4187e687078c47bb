/*
 * Holds one table-parameter row while it is being entered. getStartDate reuses the parsing in
 * SimpleParameterInputForm, so blank and malformed days are treated the same way in both forms.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.parameter.valueobject.DataItem;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.apache.struts.action.ActionForm;

/**
 * 表参数一行的输入：参数ID、启用日期（yyyy-MM-dd，空为今天）和各键值、参数值（items[i].value）
 */
public class MultiParameterInputForm extends ActionForm {
	private String parameterID;
	private String startDay;
	private Vector items = new Vector();

	public String getParameterID() {
		return parameterID;
	}

	public void setParameterID(String parameterID) {
		this.parameterID = parameterID;
	}

	public String getStartDay() {
		return startDay;
	}

	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}

	public Date getStartDate() {
		return SimpleParameterInputForm.toDate(startDay);
	}

	/**
	 * Returns the live Vector, so a caller that changes the list changes the form.
	 */
	public List getItems() {
		return items;
	}

	public void addItem(DataItem item) {
		items.add(item);
	}
}
