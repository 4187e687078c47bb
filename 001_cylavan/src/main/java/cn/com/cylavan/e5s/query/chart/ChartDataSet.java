/*
 * Collects chart points and the roles that output parameters play in one chart. addChartType
 * records each parameter's name, type and format under a slot for the value, axis or category
 * role. addChartDataItem groups ChartData points by category into two tables. The name, type and
 * format getters read those slots, and the axis and category roles each fall back to the other
 * when one is absent. At least two roles must therefore be registered before the getters are used.
 */
package cn.com.cylavan.e5s.query.chart;

import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.log4j.Category;

/**
 * 图表数据集
 */
public class ChartDataSet implements Serializable {
	/**
	 * Maps each category string to the ArrayList of ChartData points added for it, in insertion
	 * order.
	 */
	private Hashtable categroyTable = null;

	private Hashtable axisTable = null;

	/**
	 * Keyed by "0" for the value role, "1" for the axis role and "2" for the category role.
	 */
	private Hashtable typeTalbe = null;
	 //log4j
    protected transient Category cat =  Category.getInstance(this.getClass());

	/**
	 * 初始化 要注意的是,图表分类类型的前提,必须有两个或者两个以上的参数
	 *  
	 */
	public ChartDataSet() {
		categroyTable = new Hashtable();
		axisTable = new Hashtable();
		typeTalbe = new Hashtable();
	}

	/**
	 * 增加类型信息 在Hashtable里面按照顺序(1:表示纵坐标类型 2:表示横坐标类型 3:表示图表分类信息)所以,
	 * 如果这个参数不满足,那么就不能添加进去了
	 * 
	 * @param outparam
	 *            参数定义
	 */
	public void addChartType(ParameterOfOutDef outparam) {
		// A null or "0" chart data type means the parameter plays no chart role and is skipped.
		if (outparam.getChartdatatp() == null
				|| outparam.getChartdatatp().equals("0"))
			return;
		ChartDataType cdt = new ChartDataType(outparam.getParameterName(),
				outparam.getParameterType(), outparam.getParameterFormat());
		// Shifts the type down by one, so "1" becomes slot "0" and "3" becomes slot "2". A
		// non-numeric type throws NumberFormatException, and a repeated type replaces the earlier
		// entry.
		int type = Integer.parseInt(outparam.getChartdatatp()) - 1;
		typeTalbe.put(type + "", cdt);
	}

	/**
	 * 取得纵坐标的名字
	 * 
	 * @return 名字
	 */
	public String getValueName() {
		// Throws NullPointerException when no parameter with chart type "1" was added.
		return ((ChartDataType) typeTalbe.get("0")).getName();
	}

	/**
	 * 取得横坐标的名字 有横坐标类型时用横坐标类型，否则用分类类型
	 * 
	 * @return 名字
	 */
	public String getAxisName() {
		String axisname = "";
		// With no axis slot, the category role supplies the axis name; if neither slot exists this
		// throws NullPointerException.
		if (((ChartDataType) typeTalbe.get("1")) != null)
			axisname = ((ChartDataType) typeTalbe.get("1")).getName();
		else
			axisname = ((ChartDataType) typeTalbe.get("2")).getName();
		cat.debug("----- axisname ---" + axisname);

		return axisname;
	}

	/**
	 * 获取图表分类名字
	 * 
	 * @return 图表分类名字
	 */
	public String getCategroyName() {
		if (((ChartDataType) typeTalbe.get("2")) != null)
			return ((ChartDataType) typeTalbe.get("2")).getName();
		else
			return ((ChartDataType) typeTalbe.get("1")).getName();

	}

	/**
	 * 获取值的类型
	 * 
	 * @return 返回的类型
	 */
	public String getValueType() {
		return ((ChartDataType) typeTalbe.get("0")).getType();
	}

	/**
	 * 取得轴值类型
	 * 
	 * @return 轴值类型, 4 表示日期
	 */
	public String getAxisType() {
		if (((ChartDataType) typeTalbe.get("1")) != null)
			return ((ChartDataType) typeTalbe.get("1")).getType();
		else
			return ((ChartDataType) typeTalbe.get("2")).getType();
	}

	/**
	 * 取得分类值类型
	 * 
	 * @return 分类值类型
	 */
	public String getCategroyType() {
		if (((ChartDataType) typeTalbe.get("2")) != null)
			return ((ChartDataType) typeTalbe.get("2")).getType();
		else
			return ((ChartDataType) typeTalbe.get("1")).getType();
	}

	/**
	 * 取得日期格式字符串
	 * 
	 * @return 返回格式
	 */
	public String getAxisFormat() {
		if (((ChartDataType) typeTalbe.get("1")) != null)
			return ((ChartDataType) typeTalbe.get("1")).getFormat();
		else
			return ((ChartDataType) typeTalbe.get("2")).getFormat();
	}

	/**
	 * 1.首先判断是否存在这个分类，如果不存在，那么 self add 2.如果存在，那么在原有的分类里面加
	 * 
	 * @param data
	 */
	public void addChartDataItem(ChartData data) {
		// For example, adding two points with category "A" leaves one list of two items under "A".
		// A null category makes Hashtable throw NullPointerException.
		ArrayList cItems = (ArrayList) categroyTable.get(data.getCategroy());
		if (cItems == null) {
			cItems = new ArrayList();
			cItems.add(data);
			categroyTable.put(data.getCategroy(), cItems);
		} else {
			cItems.add(data);
		}
		ArrayList aItems = (ArrayList) axisTable.get(data.getCategroy());
		if (aItems == null) {
			aItems = new ArrayList();
			aItems.add(data);
			axisTable.put(data.getCategroy(), aItems);
		} else {
			aItems.add(data);
		}
	}

	/**
	 * 取得分类
	 * 
	 * @param categroy
	 *            参数
	 * @return 结果集
	 */
	public ArrayList getCategroy(String categroy) {
		return (ArrayList) categroyTable.get(categroy);
	}

	/**
	 * 返回按照坐标排列的table
	 * 
	 * @return table
	 */
	public Hashtable getAxisTable() {
		return axisTable;
	}

	/**
	 * 返回按照分类排列的table
	 * 
	 * @return table
	 */
	public Hashtable getCategroyTable() {
		return categroyTable;
	}

	/**
	 * @param table
	 */
	public void setAxisTable(Hashtable table) {
		axisTable = table;
	}

	/**
	 * @param table
	 */
	public void setCategroyTable(Hashtable table) {
		categroyTable = table;
	}
}
