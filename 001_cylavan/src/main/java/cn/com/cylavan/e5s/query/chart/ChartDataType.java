/*
 * Serializable triple of a chart data item's name, type and format. The constructor fixes all
 * three and there are no setters.
 */
package cn.com.cylavan.e5s.query.chart;

import java.io.Serializable;

/**
 * 图表数据项的名字、类型和格式
 */
public class ChartDataType implements Serializable {
	private String name;
	private String type;
	private String format;

	public ChartDataType(String name, String type, String format) {
		this.name = name;
		this.type = type;
		this.format = format;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getFormat() {
		return format;
	}
}
