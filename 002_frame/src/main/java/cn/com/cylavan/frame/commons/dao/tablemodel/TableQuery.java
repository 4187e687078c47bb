/*
 * Immutable pair of a method name and its query text, which CommDao runs whole or uses as a where
 * condition.
 */
package cn.com.cylavan.frame.commons.dao.tablemodel;

import java.io.Serializable;

/**
 * <p>Title: 命名查询</p>
 * <p>Description: 查询方法名及其where条件</p>
 */
public class TableQuery implements Serializable {
	private String methodName;
	private String where;

	public TableQuery(String methodName, String where) {
		this.methodName = methodName;
		this.where = where;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getWhere() {
		return where;
	}
}
