/*
 * Read-only description of one daoxml model: table, alias, fields, relations, named queries, key
 * lists and sync field. The constructor fixes all values and keeps the arrays it is given, so the
 * getters return those same arrays.
 */
package cn.com.cylavan.frame.commons.dao.tablemodel;

import java.io.Serializable;

/**
 * <p>Title: 模型定义</p>
 * <p>Description: daoxml中一个model节点：表、别名、字段、关联、查询、主键、唯一键和同步字段</p>
 */
public class TableModel implements Serializable {
	private String modelName;
	private String tableName;
	private String tableAlias;
	private ModelField[] fields;
	private TableRelation[] relations;
	private TableQuery[] querys;
	/** 带别名前缀的主键字段，如 "t.ID" */
	private String[] primaryKeys;
	/**
	 * Unique key columns, in the same alias-prefixed form as the primary keys; CommDao strips the
	 * prefix before use.
	 */
	private String[] uniqueKeys;
	private String syncField;
	private String syncFieldDataType;

	public TableModel(String modelName, String tableName, String tableAlias, ModelField[] fields,
			TableRelation[] relations, TableQuery[] querys, String[] primaryKeys, String[] uniqueKeys,
			String syncField, String syncFieldDataType) {
		this.modelName = modelName;
		this.tableName = tableName;
		this.tableAlias = tableAlias;
		this.fields = fields;
		this.relations = relations;
		this.querys = querys;
		this.primaryKeys = primaryKeys;
		this.uniqueKeys = uniqueKeys;
		this.syncField = syncField;
		this.syncFieldDataType = syncFieldDataType;
	}

	public String getModelName() {
		return modelName;
	}

	public String getTableName() {
		return tableName;
	}

	public String getTableAlias() {
		return tableAlias;
	}

	public ModelField[] getFields() {
		return fields;
	}

	public TableRelation[] getRelations() {
		return relations;
	}

	public TableQuery[] getQuerys() {
		return querys;
	}

	public String[] getPrimaryKeys() {
		return primaryKeys;
	}

	public String[] getUniqueKeys() {
		return uniqueKeys;
	}

	public String getSyncField() {
		return syncField;
	}

	public String getSyncFieldDataType() {
		return syncFieldDataType;
	}

	/**
	 * 按表字段名找模型属性名，找不到返回null
	 */
	public String getAttribute(String tableField) {
		for (int i = 0; fields != null && i < fields.length; i++) {
			if (fields[i].getTableField().equalsIgnoreCase(tableField))
				return fields[i].getAttribute();
		}
		return null;
	}
}
