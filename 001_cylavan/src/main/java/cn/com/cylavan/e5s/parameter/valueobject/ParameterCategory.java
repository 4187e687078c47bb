/*
 * Serializable value object holding a parameter category's ID, name and description, with plain
 * getters and setters and no checks on any value.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;

/**
 * 参数分类
 */
public class ParameterCategory implements Serializable {
	private String ID;
	private String name;
	private String description;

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
}
