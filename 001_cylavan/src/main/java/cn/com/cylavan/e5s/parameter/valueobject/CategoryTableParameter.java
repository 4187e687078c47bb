/*
 * Serializable value object that pairs a parameter category's ID and name with a Vector of
 * TableParameterDef objects. The Vector is filled one object at a time through addParameter.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * 参数分类及其下全部表参数的结构定义（TableParameterDef）
 */
public class CategoryTableParameter implements Serializable {
	private String ID;
	private String name;
	private Vector parameters = new Vector();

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

	/**
	 * Returns the Vector field itself, not a copy, so changes made by the caller change this
	 * object.
	 */
	public Collection getParameters() {
		return parameters;
	}

	public void addParameter(TableParameterDef parameter) {
		parameters.add(parameter);
	}
}
