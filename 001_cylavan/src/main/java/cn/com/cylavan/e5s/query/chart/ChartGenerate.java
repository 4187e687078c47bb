/*
 * Turns the chart data held in an ExecuteQueryForm into PNG images with JFreeChart. getChart picks
 * a renderer by chart type: "1" draws an XY line chart, "2" a bar chart and "3" a pie chart, and
 * any other or null type returns an empty file name. Each renderer reads the form's ChartDataSet
 * and picks an output parameter definition whose code type turns raw codes into display names
 * through CodeManager. It then fills a JFreeChart dataset, saves the PNG into the session with
 * ServletUtilities, writes the HTML image map to the PrintWriter and returns the saved file name.
 * getChartDataList instead renders the same points as an HTML table.
 */
package cn.com.cylavan.e5s.query.chart;

import cn.com.cylavan.e5s.query.action.ExecuteQueryForm;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.utility.CodeManager;

import java.awt.Color;
import java.awt.Font;
import org.jfree.ui.RectangleInsets;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class ChartGenerate {
	
	/**
	 * 生成图标
	 * 
	 * @param session
	 * @param form
	 * @param pw
	 * @return 图标文件
	 */
	public static String getChart(HttpSession session, ExecuteQueryForm form,
			PrintWriter pw) {
		// Both type and defaultType come from the saved chart type, so the bar and pie renderers
		// receive the same value they are dispatched on.
		String fileName = "";
		String type = form.getChartQueryView().getCharttype();
		String defaultType = form.getChartQueryView().getCharttype();
		if (type != null && type.equals("1")) {
			fileName = xyChart(session, form, pw);
		} else if (type != null && type.equals("2")) {
			fileName = barChart(session, form, pw,defaultType);
		} else if (type != null && type.equals("3")) {
			fileName = pieChart(session, form, pw,defaultType);
		}
		return fileName;
	}

	/** 
	 * 生成图标
	 * 
	 * @param session
	 * @param form
	 * @param pw
	 * @param type
	 * @return 图标文件
	 */
	public static String getChart(HttpSession session, ExecuteQueryForm form,
			PrintWriter pw, String type) {
		String fileName = "";
		// Here the caller's type picks the renderer while defaultType still comes from the form.
		// For example, a pie request on a form saved with type "2" looks up the code type of the
		// chart-type "2" parameter.
		String defaultType = form.getChartQueryView().getCharttype();
		if (type != null && type.equals("1")) {
			fileName = xyChart(session, form, pw);
		} else if (type != null && type.equals("2")) {
			fileName = barChart(session, form, pw,defaultType);
		} else if (type != null && type.equals("3")) {
			fileName = pieChart(session, form, pw,defaultType);
		}
		return fileName;
	}

	/**
	 * 取得图表数据,返回的结构为<table>..</table>
	 * 如果有代码的情况下使用
	 * @param form
	 * @return 字符串
	 */
	public static String getChartDataList(ExecuteQueryForm form) {
		StringBuffer result = new StringBuffer();
		ChartDataSet dataSet = form.getChartDataSet();
		Hashtable ctable = dataSet.getCategroyTable();
		// Takes the code type from the third chart parameter definition; a list shorter than three
		// throws IndexOutOfBoundsException.
		ParameterOfOutDef outparam = (ParameterOfOutDef)(form.getChartParamOfOutDefs().get(2));
		String codetype = outparam.getCodeType();
		result.append("<table>");
		result.append("<tr><td>" + dataSet.getCategroyName() + "</td>"); 
		result.append("<td>" + dataSet.getAxisName() + "</td>"); 
		result.append("<td>" + dataSet.getValueName() + "</td></tr>"); 
		// Rows follow Hashtable key order, which is not the order in which points were added.
		Iterator iter = ctable.keySet().iterator();
		while (iter.hasNext()) {
			String categroy = (String) iter.next();
			String categroyValue = "";
            if(codetype != null && !codetype.equals("")) {
            	try {
        			// When the code lookup throws, the raw category code is shown instead.
        			categroyValue = CodeManager.getCodeItemByNo(codetype,categroy ).getCodeName();
        		}catch(Exception xe){
        			categroyValue = categroy;
        		}
            }
			ArrayList categroylist = dataSet.getCategroy(categroy);
			for (int i = 0; i < categroylist.size(); i++) {
				ChartData chartdata = (ChartData) categroylist.get(i);
				result.append("<tr><td>" + categroyValue + "</td>");
				result.append("<td>" + chartdata.getAxis() + "</td>");
				result.append("<td>" + chartdata.getValue() + "</td></tr>");
			}
		}
		result.append("</table>");
		return result.toString();
	}

	/**
	 * 取得柱形图
	 * 
	 * @param session
	 * @param form
	 * @param pw
	 * @param defaultType
	 * @return 结果
	 */
	public static String barChart(HttpSession session, ExecuteQueryForm form,
			PrintWriter pw,String defaultType) {

		String filename = null;
		try {
			DefaultCategoryDataset data = new DefaultCategoryDataset();
			ChartDataSet dataSet = form.getChartDataSet();
			int width = form.getChartQueryView().getChartwidth();
			int height = form.getChartQueryView().getChartheight();
			Hashtable attable = dataSet.getAxisTable();
			ParameterOfOutDef outparam = null;
			// Scans for the first definition whose chart data type matches the requested role: "2"
			// for saved types "1" and "2", and "3" for saved type "3". If none matches, outparam
			// stays at the last definition. With no definitions it stays null, and reading its
			// code type throws; the outer catch turns that into the error image.
			for (int i = 0; i < form.getParamOfOutDefs().size(); i++) {
				outparam = form.getParamOfOutDefs(i);
				if(defaultType.equals("1")){
					if ("2".equals(outparam.getChartdatatp())) {
						break;
					}	
				}
				else if(defaultType.equals("2")){
					if ("2".equals(outparam.getChartdatatp())) {
						break;
					}
				}
				else if(defaultType.equals("3")){
					if ("3".equals(outparam.getChartdatatp())) {
						break;
					}
				}		
			}
			String codetype = outparam.getCodeType();

			// Walks axisTable's keys and reads each key's list through getCategroy;
			// addChartDataItem fills both tables under the same category keys.
			Iterator iter = attable.keySet().iterator();
			while (iter.hasNext()) {
				String axis = (String) iter.next();
				ArrayList axislist = dataSet.getCategroy(axis);
				for (int i = 0; i < axislist.size(); i++) {
					ChartData chartdata = (ChartData) axislist.get(i);
					String axisValue = chartdata.getAxis();

					if (codetype != null && !codetype.equals("")) {
						try {
							// Translates the axis code to its display name; a failed lookup keeps
							// the raw value.
							axisValue = CodeManager.getCodeItemByNo(codetype,
									axisValue).getCodeName();
						} catch (Exception xe) {
							// keep the raw axis value
						}
					}

					// All bars share the single row key "hits", so points with equal axis labels
					// replace each other in DefaultCategoryDataset.
					data.addValue(chartdata.getValue(), "hits", axisValue);
				}
			}
			CategoryAxis axis = new CategoryAxis(dataSet.getAxisName());
			ValueAxis valueAxis = new NumberAxis(dataSet.getValueName());
			BarRenderer renderer = new BarRenderer();
			Plot plot = new CategoryPlot(data, axis, valueAxis, renderer);
			// Builds the chart without a legend.
			JFreeChart chart = new JFreeChart(form.getChartQueryView().getQueryName(), JFreeChart.DEFAULT_TITLE_FONT,
					plot, false);
			chart.setBackgroundPaint(Color.white);
			// Replaces the title built from the query name with an empty one in the named bold
			// 20-point font, so no visible title is drawn.
			Font font = new Font("黑体", Font.BOLD, 20);
			String title = "";
			TextTitle _title = new TextTitle();
			_title.setText(title);
			_title.setFont(font);
			chart.setTitle(_title);

			ChartRenderingInfo info = new ChartRenderingInfo(
					new StandardEntityCollection());
			// saveChartAsPNG writes a temporary file tied to the session and fills info with the
			// clickable areas, which writeImageMap then emits under the same file name.
			filename = ServletUtilities.saveChartAsPNG(chart, width, height,
					info, session);
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
			return filename;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			filename = "public_error_500x300.png";
		}
		return filename;
	}

	/**
	 * 取得线性直线图标
	 * 
	 * @param session
	 * @param form
	 * @param pw
	 * @return 结果
	 */
	public static String xyChart(HttpSession session, ExecuteQueryForm form,
			PrintWriter pw) {

		String filename = null;
		try {
			XYSeriesCollection data = new XYSeriesCollection();
			XYSeries dataSeries = null;
			ChartDataSet dataSet = form.getChartDataSet();
			int width = form.getChartQueryView().getChartwidth();
			int height = form.getChartQueryView().getChartheight();
			Hashtable ctable = dataSet.getCategroyTable();
			ParameterOfOutDef outparam = null;
			// Uses the first chart-type "3" definition for the series code type, or the last
			// definition when none matches.
			for (int i = 0; i < form.getParamOfOutDefs().size(); i++) {
				outparam = form.getParamOfOutDefs(i);
				if ("3".equals(outparam.getChartdatatp())) {
					break;
				}
			}
			String codetype = outparam.getCodeType();

			Iterator iter = ctable.keySet().iterator();
			while (iter.hasNext()) {
				String categroy = (String) iter.next();

				// Each category becomes one line series named by its translated code.
				String categroyValue = categroy;
				if (codetype != null && !codetype.equals("")) {
					try {
						categroyValue = CodeManager.getCodeItemByNo(codetype,
								categroy).getCodeName();
					} catch (Exception xe) {
						categroyValue = categroy;
					}
				}

				ArrayList categroylist = dataSet.getCategroy(categroy);
				dataSeries = new XYSeries(categroyValue);
				for (int i = 0; i < categroylist.size(); i++) {
					ChartData chartdata = (ChartData) categroylist.get(i);
					// Axis type "4" marks date values: each axis string is parsed with the axis
					// format and plotted as milliseconds. Other types must parse as doubles, so
					// "1.5" plots at x 1.5. A parse failure sends the whole chart to the error
					// image.
					if (dataSet.getAxisType().equals("4")) {
						SimpleDateFormat sdf = new SimpleDateFormat(dataSet
								.getAxisFormat(), Locale.UK);
						dataSeries.add(sdf.parse(chartdata.getAxis()).getTime(),
								chartdata.getValue());
					} else {
						dataSeries.add(
								Double.parseDouble(chartdata.getAxis()),
								chartdata.getValue());
					}
				}
				data.addSeries(dataSeries);
			}

			ValueAxis timeAxis = null;
			NumberAxis valueAxis = null;
			// A date axis is used for date values. In both branches zero is left out of the value
			// range, so the range fits the data.
			if (dataSet.getAxisType().equals("4")) {
				timeAxis = new DateAxis(dataSet.getAxisName());
				valueAxis = new NumberAxis(dataSet.getValueName());
				valueAxis.setAutoRangeIncludesZero(false);
			} else {
				timeAxis = new NumberAxis(dataSet.getAxisName());
				valueAxis = new NumberAxis(dataSet.getValueName());
				valueAxis.setAutoRangeIncludesZero(false);
			}
			StandardXYItemRenderer renderer = new StandardXYItemRenderer();
			XYPlot plot = new XYPlot(data, timeAxis, valueAxis, renderer);
			JFreeChart chart = new JFreeChart(form.getChartQueryView().getQueryName(), JFreeChart.DEFAULT_TITLE_FONT,
					plot, true);
			chart.setBackgroundPaint(Color.white);
			Font font = new Font("黑体", Font.BOLD, 20);
			String title = "";
			TextTitle _title = new TextTitle();
			_title.setText(title);
			_title.setFont(font);
			chart.setTitle(_title);

			ChartRenderingInfo info = new ChartRenderingInfo(
					new StandardEntityCollection());
			filename = ServletUtilities.saveChartAsPNG(chart, width, height,
					info, session);
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
			return filename;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			filename = "public_error_500x300.png";
		}

		return filename;
	}

	/**
	 * 取得饼形图 目前不支持饼型图参数没有分类的情况
	 * 
	 * @param session
	 * @param form
	 * @param pw
	 * @param defaultType
	 * @return 结果
	 */
	public static String pieChart(HttpSession session, ExecuteQueryForm form,
			PrintWriter pw,String defaultType) {

		String filename = null;
		try {
			DefaultPieDataset data = new DefaultPieDataset();
			ChartDataSet chartdataset = form.getChartDataSet();
			int width = form.getChartQueryView().getChartwidth();
			int height = form.getChartQueryView().getChartheight();
			Hashtable ctable = chartdataset.getCategroyTable();
			Iterator iter = ctable.keySet().iterator();
			ParameterOfOutDef outparam = null;
			// Matches chart data type "3" for saved types "1" and "3", and "2" for saved type "2".
			// The fallback to the last or a null definition works as in barChart.
			for (int i = 0; i < form.getParamOfOutDefs().size(); i++) {
				outparam = form.getParamOfOutDefs(i);
				if(defaultType.equals("1")){
					if ("3".equals(outparam.getChartdatatp())) {
						break;
					}	
				}
				else if(defaultType.equals("2")){
					if ("2".equals(outparam.getChartdatatp())) {
						break;
					}
				}
				else if(defaultType.equals("3")){
					if ("3".equals(outparam.getChartdatatp())) {
						break;
					}
				}
				
			}
			String codetype = outparam.getCodeType();
			while (iter.hasNext()) {
				String categroy = (String) iter.next();
				ArrayList categroylist = chartdataset.getCategroy(categroy);
				for (int i = 0; i < categroylist.size(); i++) {
					ChartData chartdata = (ChartData) categroylist.get(i);
					// Slices are keyed by display name, so several points in one category, or two
					// categories with the same name, keep only the last value set.
					String categroyValue = chartdata.getCategroy();
					if (codetype != null && !codetype.equals("")) {
						try {
							categroyValue = CodeManager.getCodeItemByNo(
									codetype, categroy).getCodeName();
						} catch (Exception xe) {
							categroyValue = categroy;
						}
					}
					data.setValue(categroyValue, chartdata.getValue());
				}
			}
			PiePlot plot = new PiePlot(data);
			// Sets the plot insets to 0 on top and 5 on the left, bottom and right.
			plot.setInsets(new RectangleInsets(0, 5, 5, 5));
			JFreeChart chart = new JFreeChart(form.getChartQueryView().getQueryName(), JFreeChart.DEFAULT_TITLE_FONT,
					plot, true);
			chart.setBackgroundPaint(Color.white);

			Font font = new Font("黑体", Font.BOLD, 20);
			String title = "";
			TextTitle _title = new TextTitle();
			_title.setText(title);
			_title.setFont(font);
			chart.setTitle(_title);
			ChartRenderingInfo info = new ChartRenderingInfo(
					new StandardEntityCollection());
			filename = ServletUtilities.saveChartAsPNG(chart, width, height,
					info, session);
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
			return filename;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			filename = "public_error_500x300.png";
		}
		return filename;
	}
}
