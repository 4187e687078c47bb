/*
 * Immutable pair of a table name and its join condition text, set once by the constructor and only
 * read back through the two getters.
 */
package cn.com.cylavan.frame.commons.dao.tablemodel;

import java.io.Serializable;

/**
 * <p>Title: 表关联</p>
 * <p>Description: 关联表名及其连接条件</p>
 */
public class TableRelation implements Serializable {
	private String tableName;
	private String join;

	public TableRelation(String tableName, String join) {
		this.tableName = tableName;
		this.join = join;
	}

	public String getTableName() {
		return tableName;
	}

	public String getJoin() {
		return join;
	}
}
