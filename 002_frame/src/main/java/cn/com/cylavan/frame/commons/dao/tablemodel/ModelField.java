package cn.com.cylavan.frame.commons.dao.tablemodel;

import java.io.Serializable;

/**
 * <p>
 * Title: 字段定义
 * </p>
 * <p>
 * Description: 本类主要用定义表中各属性
 * </p>
 */
public class ModelField implements Serializable {
	/**
	 * 对象属性名称
	 */
	private String attribute;
	/**
	 * 对应表字段名称
	 */
	private String tableField;
	/**
	 * 字段类型
	 */
	private int fieldType;

	/**
	 * 定义属性
	 * 
	 * @param attr
	 *            属性名称
	 * @param field
	 *            表字段名称
	 * @param type
	 *            类型
	 */
	public ModelField(String attr, String field, int type) {
		// Values are stored as given, with no validation.
		this.attribute = attr;
		this.tableField = field;
		this.fieldType = type;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getTableField() {
		return tableField;
	}

	public int getFieldType() {
		return fieldType;
	}

	/**
	 * 对象
	 */
	public String toString() {
		// Output uses the same attribute names as the config field element (type, name, tabField);
		// null members print as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("<field ");
		buffer.append("type=\"");
		buffer.append(fieldType);
		buffer.append("\" ");
		buffer.append("name=\"");
		buffer.append(attribute);
		buffer.append("\" ");
		buffer.append("tabField=\"");
		buffer.append(tableField);
		buffer.append("\"");
		buffer.append("/>");
		return buffer.toString();
	}
}
