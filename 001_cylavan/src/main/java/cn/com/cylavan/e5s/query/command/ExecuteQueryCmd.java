/*
 * Runs a stored query for the current user and turns its rows into display rows, link columns,
 * column summaries and chart data. Callers set the query view, the input parameters and the output
 * column definitions, and may set the sort, before calling execute. execute reads the input values
 * in order, splits each result link definition into fixed text and column references, runs the
 * query, and builds one ResultRow per row: the column strings first, then one finished link per
 * link definition. When rows come back, sum walks the row set again to fill each output
 * definition's summary text and to set hasSum. performchart works only on the form it is given,
 * turning rows that were already built into a ChartDataSet.
 */
package cn.com.cylavan.e5s.query.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.action.ExecuteQueryForm;
import cn.com.cylavan.e5s.query.chart.ChartData;
import cn.com.cylavan.e5s.query.chart.ChartDataSet;
import cn.com.cylavan.e5s.query.ejb.QueryMgrBean;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.query.valueobject.ResultRow;
import cn.com.cylavan.e5s.query.valueobject.UrlPart;
import cn.com.cylavan.e5s.query.valueobject.UrlView;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.frame.utility.DateFormat;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Vector;

import sun.jdbc.rowset.CachedRowSet;

/**
 * 执行查询
 */

public class ExecuteQueryCmd extends CommandBase {

	private String MODULENAME = "通用查询";

	private String COMMANDNAME = "执行查询";

	private int AUDITLEVEL = BusinessConstant.ADDLEVEL;

    //ArrayList类型，里面存放查询的输入参数，每个数组对应一个查询的输入参数，是ParameterOfInDef 对象；
	ArrayList paraInList = null;

    //ArrayList类型，存放各行查询结果的数组，每个数组对应一行结果；
	ArrayList paraResultList = new ArrayList();

    //Vector类型，存放查询输出结果的各列内容链接中的变量，
	Vector qryUrlValues = new Vector();

    //存放QueryVeiw的对象
	QueryView queryView = null;

    //查询输出结果的列数
	int outCols = 1;

    //汇总字段说明
	String hasSum = "2";

    //查询的排序字段
	String sort = " ";

    //Vector类型，存放着QueryView对应的所有ParameterOfOutDefs对象；
	Vector paramOfOutDefs;

    //ArrayList，操作里面存放着一条查询结果URL的各部分；其中每一部分是一个UrlPart对象，该对象里面有两项，一项是该部分的序号，另一项是该部分的String内容。
	ArrayList listUrl = new ArrayList();

	/**
	 * Builds the form's chart from rows that are already ResultRow objects, matching row column j
	 * to output definition j. It reads and writes only the form, not this command's fields. Each
	 * output column's chart data type marks it as the value ("1"), the axis ("2") or the category
	 * ("3"); columns with no type play no part in a row.
	 */
	public void performchart(ArrayList chartdatalist, ExecuteQueryForm form) {		
		ChartDataSet chartDataSet = new ChartDataSet();
		// Total of the numeric chart data types of all output columns, saved as the chart scope;
		// for example, columns typed 1, 2 and 3 give "6". A type that is not an integer makes
		// parseInt throw.
		int ics = 0; 
		// 输出列添加到chartDataSet中，并根据输出列的图形数据类型得到ics;
		for (int i = 0; i < form.getParamOfOutDefs().size(); i++) {
			ParameterOfOutDef outParam = form.getParamOfOutDefs(i);
			String cdt = outParam.getChartdatatp();
			if (cdt != null) {
				ics += Integer.parseInt(cdt);
			}
			chartDataSet.addChartType(outParam);
		}
	
		//依次处理chartdatalist里的列
		for (int i = 0; i < chartdatalist.size(); i++) { // 结果集行循环
			String value = "0"; // 值类型的列
			String axis = "0"; // 横轴类型的列
			String categroy = "0"; // 分组类型的列
            //每次一行得到各类型的数据
			for (int j = 0; j < form.getParamOfOutDefs().size(); j++) { // 输出列循环
				ParameterOfOutDef outParam = form.getParamOfOutDefs(j);
				if (outParam.getChartdatatp() != null) {
					if (outParam.getChartdatatp().equals("1")) { // 如果这一列是类型1值
						value = ((ResultRow) chartdatalist.get(i)).getColValue(j);
					}
					else if (outParam.getChartdatatp().equals("2")) { // 如果这一列是类型2横轴

						axis = ((ResultRow) chartdatalist.get(i)).getColValue(j);
						if (form.getChartQueryView().getCharttype().equals("2")) { // 如果图形类型为横轴，那么分组类型没有，即默认分组类型=横轴

							categroy = axis;
						}
					}
					else if (outParam.getChartdatatp().equals("3")) { // 如果这一列是类型3分组
						categroy = ((ResultRow) chartdatalist.get(i)).getColValue(j);
						if (form.getChartQueryView().getCharttype().equals("3")) {// 如果图形类型为分组，那么横轴类型没有，即默认横轴类型=分组
							axis = categroy;
						}
					}
				}
			}
//			判断得到的类型值不能为空,缺省最小
			if (value == null || value.trim().equals("")) {
				value = "0";
			}
//			判断得到横轴类型不能为空,缺省最小
			if (axis == null || axis.trim().equals("")) {
				axis = "0";
			}
//			判断得到分组类型不能为空,缺省最小
			if (categroy == null || categroy.trim().equals("")) {
				categroy = "0";
			}
			
			// Empty fields were set to "0" above, but a value column holding non-numeric text
			// still makes parseDouble throw, and this method does not catch it.
			chartDataSet.addChartDataItem(new ChartData(Double.parseDouble(value), axis, categroy));

		}
		form.setChartDataSet(chartDataSet);
		form.setChartQuery(true);
		//保存图表大体样式参数
		form.setChartscope(Integer.toString(ics));
	}


	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#execute()
     * 以下实现执行相关查询的功能
	 */
	public void execute() throws GeneralException {
		// setQueryView, setParaInList and setParamOfOutDefs must have been called first, because
		// their values are read below without null checks. The link and result lists are fields
		// that are appended to and never cleared, so a second execute on the same instance adds
		// its links and rows after the first run's.
		ArrayList qryResultColValues = null;
		QueryMgrBean queryMgr = new QueryMgrBean ();
		CachedRowSet crs = null;
		try {
            //给outCols赋值，指定Vector-paramOfOutDefs的大小，也即查询定义的输出列的个数
			outCols = paramOfOutDefs.size();
            //拷贝QueryView的qryID给qryId
			String qryId = queryView.getQueryId();
            //创建该查询的输入参数数组
			ArrayList listParamInValue = new ArrayList();
            //填充输入数组
			for (int i = 0; i < paraInList.size(); i++) {
				ParameterOfInDef paramInDef = (ParameterOfInDef) paraInList
						.get(i);
				listParamInValue.add(paramInDef.getValue());
			}
			/*设置此查询的输出相关参数的链接信息*/ 
            //取得该查询所有的结果链接urls
			ArrayList list = queryMgr.listUrls(qryId);
            //将该查询所有的结果链接urls取出用快存储起来
			for (int i = 0; i < list.size(); i++) {
				qryUrlValues.add(list.get(i));
			}
            //调用查询定义的链接字符转换方法
            //查询定义的链接字符转换
            //将字符串中的'#'换成'&'，并且判断是否包含'out'，并且得到对应的序号；
            //查询结果的链接，构造listUrl值
			refreshUrlValue();			
			//执行查询，得到结果集
			crs = queryMgr.executeQuery(qryId, listParamInValue, getSort(), getUserView());
			// Counted so that sum runs only when at least one row came back; sum jumps to row 1
			// with absolute(1) and expects that row to exist.
			int rowCount = 0;
            //每次循环取出行中各列的结果，取第i列，每次一行
			while (crs.next()) {
				rowCount++;
				qryResultColValues = new ArrayList();
				// JDBC columns are numbered from 1, so column i fills list position i-1, which is
				// the same index performchart uses. A null or the exact text "0" is shown as an
				// empty cell, while sum still reads the underlying numbers.
				for (int i = 1; i <= outCols; i++) {
					String str = crs.getString(i);
					if (str == null || "0".equals(str)) {
						str = "";
					}
					qryResultColValues.add(str);
				}
                //url存放前缀部分
				String newUrl = "";
                //若定义的查询列带有链接，将其链接合成一个完整的链接，添加在行结果的后面；
				if (qryUrlValues.size() > 0) {
                    //listUrl是根据qryUrlValues生成的
					for (int listUrlNo = 0; listUrlNo < listUrl.size(); listUrlNo++) {
						// Each link definition adds one extra column after the outCols values, in
						// listUrl order. A part with a positive column number adds its text
						// followed by that row's raw column value; a part numbered 0 or less adds
						// only its text. For example, parts (2, "a.jsp?id=") and (-1, "&x=1") with
						// 15 in column 2 give "a.jsp?id=15&x=1".
						newUrl = "";
						ArrayList newUrlParts = (ArrayList) listUrl.get(listUrlNo);
						for (int i = 0; i < newUrlParts.size(); i++) {
							UrlPart urlPart = (UrlPart) newUrlParts.get(i);
							if (urlPart.getPartNum() <= 0) {
								newUrl = new StringBuffer().append(newUrl.toString())
											.append(urlPart.getPartStr()).toString();
							}
							else {
								newUrl = new StringBuffer().append(newUrl.toString())
											.append(urlPart.getPartStr()).append(crs.getString(urlPart.getPartNum())).toString();

							}
						}

						
							qryResultColValues.add(newUrl);
					}
										
				}
				
				ResultRow rRow = new ResultRow(qryResultColValues);
				paraResultList.add(rRow);
			}
            //根据查询结果，执行汇总操作
			if (rowCount > 0) {				
				sum(crs);
			}
			crs.close();
			crs = null;
		}
		catch (GeneralException e) {
                        e.printStackTrace();

			throw e;
		}
		catch (Exception e) {
                        e.printStackTrace();

			throw GeneralExceptionHandler.Handle(e);
		}
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getDescription()
     * 用来实现此动作的记录信息的描述
	 */
	public String getDescription() {
		return new StringBuffer().append("查询: ").append(
				queryView.getQueryId()).append(" 的记录").toString();
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getModuleName()
     * 得到模块名，见模块常量
	 */
	public String getModuleName() {
		return MODULENAME;
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getCommandName()
     * 动作的名字。 由各个Command实现具体动作
	 */
	public String getCommandName() {
		return COMMANDNAME;
	}

	/* (non-Javadoc)
	 * @see cn.com.cylavan.e5s.utility.CommandBase#getAuditLevel()
     * 此动作的审计级别，审计Service执行
	 */
	public int getAuditLevel() {
		return AUDITLEVEL;
	}

	/**
	 * 设置查询定义
	 * 
	 * @param queryView
	 *            The queryView to set.
	 */
	public void setQueryView(QueryView queryView) {
		this.queryView = queryView;
	}

	/**
	 * 得到查询结果
	 * 
	 * @return Returns the paraResult.
	 */
	public ArrayList getParaResultList() {
		return paraResultList;
	}


	/**
	 * 得到查询的输入参数，形式为ParameterOfInDef 对象
	 * 
	 * @param paraInList
	 *            The paraInList to set.
	 */
	public void setParaInList(Collection paraInList) {
		this.paraInList = new ArrayList(paraInList);
	}

	/**
	 * @return Returns the qryUrlValues.
	 */
	public Vector getQryUrlValues() {
		return qryUrlValues;
	}

    //查询定义的链接字符转换
    //将字符串中的'#'换成'&'，并且判断是否包含'out'，并且得到对应的序号；
    //查询结果的链接，构造listUrl值
	private void refreshUrlValue() throws GeneralException {
		// Turns each link definition into a list of UrlPart and adds one list to listUrl per
		// definition, in qryUrlValues order. Each "=outN" placeholder closes a part whose text
		// runs up to and including the '=' and whose number is N.
		String srcUrl = "";
		String newUrl = "";
		String str = "";
		int p = 0;
		int partNum = -1;
        //取出查询中输出的url链接中的各部分变量，并且判断是否为"out";
		if (qryUrlValues.size() <= 0) {
			return;
		}
		try {
			for (int i = 0; i < qryUrlValues.size(); i++) {
				srcUrl = ((UrlView) qryUrlValues.get(i)).getUrlValue();
                //将字符串中的'#'换成'&'，并且判断是否包含'out'，并且得到对应的序号；
				newUrl = srcUrl.replace('#', '&');
				ArrayList queryUrl = new ArrayList();
				boolean blnHasParam = false;
                //只要中间有out字样的就执行以下程序
				while ((p = newUrl.indexOf("=out")) >= 0) {
					blnHasParam = true;
					str = "";
                    //从p开始求得字符串的数字
					int digitEnd = p + 4;
					while (digitEnd < newUrl.length()
							&& (newUrl.charAt(digitEnd) >= '0' && newUrl
									.charAt(digitEnd) <= '9')) {
						str = new StringBuffer().append(str.toString())
									.append(newUrl.charAt(digitEnd)).toString();
						digitEnd++;
					}
                    //以下判断是否包含"out"，并把序号记录；
					if (str.trim().length() == 0) {
						// A placeholder with no digits rejects the whole definition. This
						// GeneralException is rethrown, but any other exception is only printed,
						// and listUrl keeps the lists built so far.
						throw new GeneralException(
								"There is error of URL in Sql Define");
					}
					// A number of 0 is stored as it is, and execute then treats that part as plain
					// text with no column value.
					partNum = Integer.valueOf(str).intValue();
					UrlPart urlPart = new UrlPart();
					urlPart.setPartNum(partNum);
					urlPart.setPartStr(newUrl.substring(0, p + 1));
					queryUrl.add(urlPart);
					newUrl = newUrl.substring(digitEnd);
				}
				// A link with no placeholder is kept whole as a single part with partNum -1, and
				// text after the last placeholder is kept the same way.
				if (!blnHasParam || newUrl.length() > 0) {
					partNum = -1;
					UrlPart urlPart = new UrlPart();
					urlPart.setPartNum(partNum);
					urlPart.setPartStr(newUrl);
					queryUrl.add(urlPart);
                    
				}
				listUrl.add(queryUrl);
			}
                    for (int i = 0; i < listUrl.size(); i++) {
                       ArrayList ll = (ArrayList) listUrl.get(i);
                       for (int  j = 0; j < ll.size(); j ++) {
                         UrlPart uP = (UrlPart) ll.get(j);
                       }
                    }
		}
		catch (GeneralException ge) {
                        ge.printStackTrace();

			throw ge;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Vector getParamOfOutDefs() {
		return paramOfOutDefs;
	}

	/**
	 * The new Vector holds the same definition objects as the caller's collection, so the summary
	 * fields that sum sets on them can also be seen through the caller's collection.
	 */
	public void setParamOfOutDefs(Collection paramOfOutDefs) {
		this.paramOfOutDefs = new Vector(paramOfOutDefs);
	}

	//执行汇总操作
	private void sum(CachedRowSet rowSet) throws GeneralException {
		// Fills a summary for each output column whose isSum is "1", reading column i+1 of every
		// row from row 1 on. Sum type "1" gives a total, "2" an average, "3" a maximum and "4" a
		// minimum. Types starting with "5" or "6" are ratios, worked out in a second pass once the
		// other summaries exist. A column with isSum "1" but no sum type is switched to isSum "2",
		// though hasSum is already "1" by then. Any failure becomes a GeneralException with the
		// key err.query.QueryDefineError.
		DateFormat df = new DateFormat();
		boolean blysbz = false;
		int resultPoint;
		double sum;
		double dys1;
		double dys2;
		double bl;
		double average;
		double value;
		try {
			for (int i = 0; i < paramOfOutDefs.size(); i++) {
				ParameterOfOutDef paramOutDef = (ParameterOfOutDef) paramOfOutDefs
						.get(i);
				resultPoint = i + 1;
				if (paramOutDef.getIsSum().equals("1")) {
					hasSum = "1";
					if (paramOutDef.getSumType() != null) {
						if (paramOutDef.getSumType().trim().equals("1")) {
							//求合计
							sum = 0;
							rowSet.absolute(1);
							int fs = 1;
                            // The total is rounded after every addition: to two decimals for
                            // parameter type "3" and to whole numbers for type "2". For any other
                            // type no row is read, and the total stays 0.
                            if (paramOutDef.getParameterType().equals("3")) {
								do {
                                    //rowSet.getDouble() 从当前行中检索列索引指定的列的值、作为一个类型为 double 的值由这个 ResultSet 对象的该列。
									sum = javaRound(sum + rowSet.getDouble(resultPoint), 2);                                   
                                    	//小数位精度为2位
								} while (rowSet.next());
							}
							if (paramOutDef.getParameterType().equals("2")) {
								do {
									sum = javaRound(sum + rowSet.getDouble(resultPoint), 0);
									//小数位精度为0位									
								} while (rowSet.next());
							}
							paramOutDef.setSumTypeDesc("合计");
							if (rowSet.size() <= 0) {
								paramOutDef.setSumValue("");
							}
							else {
								// The sign is removed here and added back as a leading "-" after
								// formatting, so the string steps below only see non-negative
								// numbers.
								if (sum < 0) {
									fs = -1;
									sum = sum * (-1);
								}
								String strSum = "";
								String temp1;
								// Double.toString switches to exponent form from 10,000,000 up, so
								// larger totals are split. The number of ten millions is written
								// as an integer, and the remainder is zero-padded to seven integer
								// digits. For 120056789.5 this gives "12" and "0056789.5", which
								// join to "120056789.5".
								if (sum >= (double) 10000000) {
                                    //sum>=10000000即位七位以上整数的情况
									int temp;
									temp = (int) (sum / (double) 10000000); // 处理千万以上的金额
									strSum = Integer.toString(temp);

									temp1 = Double.toString(javaRound(sum
													- temp
													* (double) 10000000, 2)); // 处理小于千万的金额部分
									while (temp1.indexOf(".") < 7) { // 首先整数部分长度补零
										temp1 = new StringBuffer()
													.append("0")
													.append(temp1)
													.toString();

									}
									strSum = new StringBuffer()
												.append(strSum).append(temp1)
												.toString();
								}
								else {
									strSum = Double.toString(sum);
								}
								// Zeros are appended so that enough decimals exist, then the
								// string is cut, not rounded, either at the '.' for type "2" or
								// two places after it otherwise. For example, 1234.5 becomes
								// "1234.50", or "1234" under type "2".
								int p = strSum.indexOf(".");   //添加六位小数点
								if (p >= 0) {
									strSum = new StringBuffer()
												.append(strSum).append("000000")
												.toString();
								}
								else {
									strSum = new StringBuffer()
												.append(strSum)
												.append(".000000").toString();
								}
								int q = strSum.indexOf(".");
								if (paramOutDef.getParameterType().equals("2")) {
                                    //四舍五入为整数
									strSum = strSum.substring(0, q);
								}
								else {
                                    //四舍五入为两位小数
									strSum = strSum.substring(0, q + 3);
								}
								if (fs == 1) {
									paramOutDef.setSumValue(df
											.formatdot(strSum)); //加分割符
								}
								else {
									paramOutDef.setSumValue(new StringBuffer()
											.append("-").append(
													df.formatdot(strSum))
											.toString());
								}
							}
						}
						else if (paramOutDef.getSumType().trim().equals("2")) {
							//平均值
							sum = 0;
							// The average is the plain total divided by the row count; multiplying
							// and then dividing by 100 does not round it. Only its magnitude is
							// formatted, and a "-" is added from the sign of average.
							average = 0;
							rowSet.absolute(1);
							do {
								sum +=  rowSet.getDouble(resultPoint);
							} while (rowSet.next());
							paramOutDef.setSumTypeDesc("平均值");
							if (rowSet.size() > 0) {
								average = (sum * 100) / rowSet.size();
								average = average / (double) 100;

								String strSum = plainString(Math.abs(average));

								int p = strSum.indexOf(".");
								// The integer part is zero-padded to eight digits and the decimals
								// are cut to two, so an average of 12.5 becomes "00000012.50"
								// before formatdot. plainString always yields a '.', so p is never
								// negative.
								while (strSum.indexOf(".") < 8) {// 首先整数部分长度补零
									strSum = new StringBuffer()
												.append("0").append(strSum)
												.toString();

								}
								if (p >= 0) {
									strSum = new StringBuffer().append(strSum).append("000000").toString();
								}
								else {
									strSum = new StringBuffer().append(strSum)
												.append(".000000").toString();
								}
								int q = strSum.indexOf(".");
								strSum = strSum.substring(0, q + 3);

								paramOutDef.setSumValue((average < 0 ? "-" : "") + df.formatdot(strSum));
							}
							else {
								paramOutDef.setSumValue("");
							}
						}
						else if (paramOutDef.getSumType().trim().equals("3")) {
							// Maximum and minimum both start from row 1's value and then compare
							// every row, including row 1 again. The result is written without an
							// exponent through plainString.
							rowSet.absolute(1);
							value = rowSet.getDouble(resultPoint);
							do {
								if (value < rowSet.getDouble(resultPoint)) {
									value = rowSet.getDouble(resultPoint);
								}
							} while (rowSet.next());
							paramOutDef.setSumTypeDesc("最大值");
							if (rowSet.size() <= 0) {
								paramOutDef.setSumValue("");
							}
							else {
								paramOutDef.setSumValue(df.formatdot(plainString(value)));
							}
						}
						else if (paramOutDef.getSumType().trim().equals("4")) {
							rowSet.absolute(1);
							value = rowSet.getDouble(resultPoint);
							do {
								if (value > rowSet.getDouble(resultPoint)) {
									value = rowSet.getDouble(resultPoint);
								}
							} while (rowSet.next());
                            
							paramOutDef.setSumTypeDesc("最小值");
							if (rowSet.size() <= 0) {
								paramOutDef.setSumValue("");
							}
							else {
								paramOutDef.setSumValue(df.formatdot(plainString(value)));
							}
						}
						else if (paramOutDef.getSumType().trim().startsWith("5")
								|| paramOutDef.getSumType().trim().startsWith("6")) {
							//算式， 百分比算式，需要最后计算
							blysbz = true;
						}
						else {
							// An unknown sum type gets an empty description and value, so the
							// column shows no summary.
							paramOutDef.setSumTypeDesc("");
							paramOutDef.setSumValue("");
						}
						paramOfOutDefs.set(i, paramOutDef);
					}
					else {
						paramOutDef.setIsSum("2");
					}
				}
			}
			if (blysbz == true) {
				// Runs in column order and reads the referenced columns' summary text as already
				// formatted. A reference to another ratio column sees that column's result only if
				// that column comes earlier. An empty referenced summary makes parseDouble fail,
				// which ends in QueryDefineError.
				for (int i = 0; i < paramOfOutDefs.size(); i++) {
					ParameterOfOutDef paramOutDef = (ParameterOfOutDef) paramOfOutDefs
							.get(i);
					if (paramOutDef.getIsSum().equals("1")
							&& paramOutDef.getSumType() != null) {
						if (paramOutDef.getSumType().trim().startsWith("5")
								|| paramOutDef.getSumType().trim().startsWith("6")) {
							String ysf = paramOutDef.getSumType().trim();
							// The sum type is read as a leading marker and one more character,
							// then "a,b", then one trailing character. For example, "5(2,3)"
							// refers to columns 2 and 3, counted from 1. Type 6 gives a
							// percentage. The referenced summaries are read without their
							// thousands separators.
							String ysf1 = ysf.substring(2, ysf.indexOf(","));
							String ysf2 = ysf.substring(
											ysf.indexOf(",") + 1, ysf.length() - 1);
							int iysf1 = Integer.parseInt(ysf1) - 1;
                            //第一个数字
							int iysf2 = Integer.parseInt(ysf2) - 1;
                            //第二个数字
							dys1 = Double.parseDouble(((ParameterOfOutDef) paramOfOutDefs
												.get(iysf1)).getSumValue().replaceAll(",", ""));
													
							dys2 = Double.parseDouble(((ParameterOfOutDef) paramOfOutDefs
												.get(iysf2)).getSumValue().replaceAll(",", ""));
													
							bl = (double) 0;

							// A zero divisor leaves the ratio at 0. For example, summaries "50"
							// and "200" give 0.25 for type 5 and 25 for type 6.
							if (dys2 != 0) {
								bl = dys1 / dys2;
								if (paramOutDef.getSumType().trim().startsWith("6")) {
									bl = (dys1 * 100) / dys2;
								}
							}
							String sbl = df.formatdouble(bl, 2);
							paramOutDef.setSumValue(sbl);
							paramOfOutDefs.set(i, paramOutDef);
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new GeneralException("err.query.QueryDefineError");
		}
	}

    /**
     * Scales by 10 to the power len, applies Math.round, then scales back: 12.3456 with len 2
     * becomes 1234.56, then 1235, then 12.35. Math.round rounds halves toward positive infinity,
     * so -2.5 with len 0 gives -2.0.
     */
    public double javaRound(double num, long len){
        double ldRet;
        double  ltemp = 1;
        for(int i =1;i<=len;i++)
            ltemp *= 10;
        
        ldRet = num*ltemp;
        ldRet = Math.round(ldRet);
        ldRet = ldRet/ltemp;
        
        return ldRet;
    }

    /**
     * Writes the number without exponent notation, using the US '.' and between one and seventeen
     * decimals; 5 becomes "5.0", and 1.0E7 becomes "10000000.0".
     */
    private String plainString(double num) {
        DecimalFormat fmt = new DecimalFormat("0.0################",
                new DecimalFormatSymbols(Locale.US));
        return fmt.format(num);
    }

	/**
	 * Stays "2" until sum meets an output column with isSum "1", and is "1" after that.
	 */
	public String getHasSum() {
		return hasSum;
	}

    //查询条件中的输入参数做为标题
	public String getQueryCondition() {
                // Builds a caption from the input parameters that are not hidden, as "name：value"
                // pairs each followed by a tab. A value that ends up as "无" (empty input) or "全部"
                // ("%", "#" or a blank code name) is left out. So if every parameter is left out
                // the result is an empty string; "无输入条件" is returned only for a null or empty
                // list.
                int i;
                
                String sHidden = "";

		String sRet = "";
		if (paraInList == null || paraInList.size() == 0)
			return "无输入条件";
		for (i = 0; i < paraInList.size(); i++) {
			ParameterOfInDef paramInDef = (ParameterOfInDef) paraInList
					.get(i);
                        sHidden = paramInDef.getIsHidden();
                        
                     if (sHidden == null || !(sHidden.equals("1")) ) {   
			// The value is compared without a null check, so each visible parameter needs a
			// non-null value.
			String sParamValue = paramInDef.getValue();
			if (sParamValue.equals(""))
				sParamValue = "无";
			if (sParamValue.equals("%") || sParamValue.equals("#"))
				sParamValue = "全部";

            //如果hasCode为1,则代表此输入参数有值集
            String hasCode = paramInDef.getHasCode();
            // A coded parameter shows the code name in place of the raw value. Everything from "("
            // on is dropped from the code type first, so "abc(x)" is looked up as "abc". The
            // lookup runs after the "无" and "全部" replacements.
            if (hasCode != null && hasCode.equals("1")){
                String codeType = paramInDef.getCodeType();
                if( codeType.indexOf("(") >= 0 ){
                    codeType = codeType.substring(0 , codeType.indexOf("("));
                }
                sParamValue = CodeManager.getCodeItemByNo(codeType , sParamValue).getCodeName();
                if(sParamValue!=null){
                sParamValue = sParamValue.trim();
                	}
            }
            if(sParamValue==null || sParamValue.trim().equals(""))
                sParamValue="全部";   
          if (sParamValue!=null && (sParamValue.equals("全部") || sParamValue.equals("无")))
          {}
		else
                  sRet = sRet + paramInDef.getParameterName() + "："
					+ sParamValue + "\t";
        		}
                }
		return sRet;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}


	/**
	 * Defaults to a single space, and execute passes it unchanged to executeQuery.
	 */
	public String getSort() {
		return sort;
	}
	
}
