package cn.com.cylavan.e5s.query.chart;

import java.io.Serializable;

/**
 * 图表数据项
 */
public class ChartData implements Serializable {
	/**
	 * Strings default to "" rather than null. The category is used as a Hashtable key in
	 * ChartDataSet, which rejects null keys.
	 */
	private String axis = "";

	private String categroy = "";

	private double value = 0.0d;

	/**
	 * 默认构造函数
	 *  
	 */
	public ChartData() {
	}

	/**
	 * 构造函数
	 * 
	 * @param value
	 * @param axis
	 * @param categroy
	 */
	public ChartData(double value, String axis, String categroy) {
		this.axis = axis;
		this.categroy = categroy;
		this.value = value;
	}

	/**
	 * 
	 * @return Returns the axis.
	 */
	public String getAxis() {
		return axis;
	}

	/**
	 * 
	 * @return Returns the categroy.
	 */
	public String getCategroy() {
		return categroy;
	}

	/**
	 * 
	 * @return Returns the value.
	 */
	public double getValue() {
		return value;
	}

	/**
	 * 
	 * @param axis
	 *            The axis to set.
	 */
	public void setAxis(String axis) {
		this.axis = axis;
	}

	/**
	 * 
	 * @param categroy
	 *            The categroy to set.
	 */
	public void setCategroy(String categroy) {
		this.categroy = categroy;
	}

	/**
	 * 
	 * @param value
	 *            The value to set.
	 */
	public void setValue(double value) {
		this.value = value;
	}
}
