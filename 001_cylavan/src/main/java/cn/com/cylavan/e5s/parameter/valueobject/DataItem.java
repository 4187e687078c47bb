/*
 * Adds to the DataItemDef it extends a user-entered string value and two flags, editable and
 * isKey, which stay false until set; each accessor only reads or writes its own field.
 */
package cn.com.cylavan.e5s.parameter.valueobject;

/**
 * 表示表格参数的一个项目（即键值或参数值），在DataItemDef基础上增加了用户输入的值
 */
public class DataItem extends DataItemDef {
	/** 用户输入的值 */
	private String value;	
	/** 表示用户输入的参数值是否可修改 */
	private boolean editable = false;	
	/** 是否是键值 */
	private boolean isKey = false;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean getEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean getIsKey() {
		return isKey;
	}

	public void setIsKey(boolean isKey) {
		this.isKey = isKey;
	}

}
