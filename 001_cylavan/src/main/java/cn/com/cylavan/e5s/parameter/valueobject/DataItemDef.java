/*
 * Serializable value object for one item definition of a table parameter: an ID, an Integer order
 * number and a name. Plain getters and setters, with no checks on any value.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;

/**
 * 表格参数的一个项目（键值或参数）的结构定义
 */
public class DataItemDef implements Serializable {
	private String ID;
	/** 顺序号 */
	private Integer no;
	/** 名称 */
	private String name;

	public String getID() {
		return ID;
	}

	public void setID(String id) {
		ID = id;
	}

	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
