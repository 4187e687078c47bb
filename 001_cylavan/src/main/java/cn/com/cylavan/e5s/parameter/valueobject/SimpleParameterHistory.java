/*
 * Serializable value object for one parameter's ID and name plus a Vector of SimpleParameter
 * values that addItem fills.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * 单值参数的变动历史：参数的各个取值（SimpleParameter），按启用日期排列
 */
public class SimpleParameterHistory implements Serializable {
	private String ID;
	private String name;
	private Vector history = new Vector();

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

	public Collection getHistory() {
		return history;
	}

	/**
	 * Appends at the end without sorting, so the history is in start-date order only if callers
	 * add the values in that order.
	 */
	public void addItem(SimpleParameter item) {
		history.add(item);
	}
}
