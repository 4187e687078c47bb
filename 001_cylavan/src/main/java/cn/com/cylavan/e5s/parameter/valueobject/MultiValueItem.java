/*
 * Serializable value object for one table row: a key code, a start date and a Vector of DataItem
 * objects that addItem appends in call order.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

/**
 * 基本表格的一行：一组键值和一组参数值（DataItem），及其编码和启用日期
 */
public class MultiValueItem implements Serializable {
	private String keyCode;
	private Date startDate;
	private Vector items = new Vector();

	public String getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(String keyCode) {
		this.keyCode = keyCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * The live Vector, in the order addItem was called. Callers that change it change this row.
	 */
	public Collection getItems() {
		return items;
	}

	public void addItem(DataItem item) {
		items.add(item);
	}
}
