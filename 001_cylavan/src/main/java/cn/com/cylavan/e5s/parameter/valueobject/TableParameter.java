package cn.com.cylavan.e5s.parameter.valueobject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * <p>
 * 基本表格类参数的值对象类
 * </p>
 * <p>
 * 基本表格类参数包含多行和多列数据，每行代表一个配置的基本表格，该行的每”键值列”代表基本表格的一个键值，每一参数列代表基本表格的一个参数
 * </p>
 * <p>
 * 本对象在TableParameterDef基础上增加了用户输入的KEY和Value
 * </p>
 */
public class TableParameter implements Serializable {

	/** 基本表格类参数的结构定义 */
	private TableParameterDef tableParameterDef = null;

	/** 基本表格的一组键值和一组参数值 */
	private Vector multiValueItems = new Vector();

	/**
	 * @return Returns the tableParameterDef.
	 */
	public TableParameterDef getTableParameterDef() {
		return tableParameterDef;
	}

	/**
	 * @param
	 *            tableParameterDef The tableParameterDef to set.
	 */
	public void setTableParameterDef(TableParameterDef tableParameterDef) {
		this.tableParameterDef = tableParameterDef;
	}

	/**
	 * 获取键值和参数值的一个封装对象的集合，集合的一个元素表示一个基本表格
	 * 
	 * @return
	 */
	public Collection getItems() {
		// Returns the live internal Vector, not a copy; each element is one configured table row,
		// and anything added here bypasses addItem.
		return multiValueItems;
	}

	/**
	 * 增加基本表格的一组键值和一组参数值
	 * 
	 * @param
	 *            multiValueItem
	 */
	public void addItem(MultiValueItem multiValueItem) {
		// Rows keep insertion order; null and duplicate rows are not rejected.
		multiValueItems.add(multiValueItem);
	}

}
