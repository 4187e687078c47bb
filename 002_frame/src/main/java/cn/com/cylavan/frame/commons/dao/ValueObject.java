/*
 * Row object tied to a daoxml model by name; DAOs fill and read its values by attribute.
 */
package cn.com.cylavan.frame.commons.dao;

import cn.com.cylavan.frame.commons.dao.tablemodel.ContentModel;

/**
 * 表的一行：按daoxml中的模型名创建，属性为模型定义的字段
 */
public class ValueObject extends ContentModel {

	public ValueObject(String modelName) {
		super(modelName);
	}
}
