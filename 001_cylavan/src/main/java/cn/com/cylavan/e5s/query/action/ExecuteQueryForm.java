/*
 * Struts form bean that holds the state of one report query page: the selected query, its input
 * and output parameter definitions, paginated result lists, chart data, export flags, a begin and
 * end time, and eight string-keyed history maps. GetQueryDefAction fills the definitions and
 * clears the maps. validate checks the required input values. The time getters parse begintime and
 * endtime by fixed character positions. getClasstypeId builds a prefix pattern from classId and a
 * configuration setting. assembleToHM copies the selected result rows into the map returned by
 * getFormHM.
 */
package cn.com.cylavan.e5s.query.action;

import cn.com.cylavan.e5s.query.chart.ChartDataSet;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.query.valueobject.UrlView;
import cn.com.cylavan.frame.action.FrameForm;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.struts.action.PaginationForm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class ExecuteQueryForm extends FrameForm {
	private String classId = ""; // 展开的分类名称的标识号

	private String classtypeId = "";  //展开的分类类型标识

	private String className = ""; // 展开的分类名称

	private ChartDataSet chartDataSet = null; // 图表的数据集合

	private QueryView selectedQuery = null; // 当前选择的查询项目

	private QueryView chartQueryView = null; // 当前通用查询项目

	private PaginationForm listQueryForm = new PaginationForm(); // 报表查询结果

	private ArrayList chartParamOfOutDefs = new ArrayList(); // 图形输出参数集合
             
	/**
	 * setSelectedQuery sets this to true exactly when the query's showtype is "3", and
	 * setChartQuery can override it afterwards.
	 */
	private boolean chartQuery = false; // 是否是图形查询

	private Vector paramOfInDefs = new Vector(); // 当前报表查询的输入参数集合

	private Vector paramOfOutDefs = new Vector(); // 当前报表查询的输出参数集合

	private Vector urlValues = new Vector(); // 设定的链接参数集合，作字段链接用

	private ArrayList buttons = new ArrayList();// 设定的外部展开的按钮

	private ArrayList extqrys = new ArrayList();// 设定的外部展开的外部查询

	private String chartscope = "0"; // 横坐标的刻度

	private FormFile personFile;// 上传的文件

	private String vParamOfInDef = "a"; // 时间横坐标choice变量

	private PaginationForm listParamOfOutValuesForm = new PaginationForm(); // 查询提交结果

	private String dataFileName; // 数据文件名

	private boolean fileMaked = false; // 文件是否已生成

	private boolean XlsMaked = false; // Xls文件是否已生成

	/**
	 * These four default strings are exposed through getStr and setStr, and getStr(i) indexes this
	 * array directly.
	 */
	String[] strs = { "a1", "b2", "c3", "d4" };

	private String reportFileName; // 报表文件名

	private boolean reportMaked = false; // 报表是否已生成

	private String queryCondition = ""; // 查询条件法则

	private String reportXlsName = ""; // Xls文件名

	/**
	 * This is the first of eight maps, QueryViewHM through ButtonsHM, that share string keys.
	 * clearallHM replaces all eight, and clearendHM removes one key from all eight together, so a
	 * key acts as one entry spread across the maps.
	 */
	private HashMap QueryViewHM = new HashMap();

	private HashMap ParaInListHM = new HashMap();

	private HashMap ParamOfOutDefsHM = new HashMap();

	private HashMap ListHM = new HashMap();

	private HashMap QueryConditionHM = new HashMap();

	private HashMap UrlValuesHM = new HashMap();

	private HashMap ExtqrysHM = new HashMap();

	private HashMap ButtonsHM = new HashMap();

	private String orderby = ""; // 报表排序

	private String VParamOfInDef;

	private String begintime = ""; // 开始时间

	private String endtime = ""; // 结束时间

	private String cbegintime = ""; // 开始时间

	private String cendtime = ""; // 结束时间

	private String clong = ""; // 间隔时间（秒）

	private String fileoper = ""; // 0-导出查询结果，

	// 1-保存查询结果。

	public void assembleToHM() {
		
		// Takes the rows chosen in the output-values pagination form and stores that list under
		// "selectedList" in the map from getFormHM, replacing any earlier entry under that key.
		ArrayList list = this.getListParamOfOutValuesForm().getSelectedList();
		(this.getFormHM()).put("selectedList", list);
		
		
	}

	public void separateFromHM() {
	}

	/**
	 * @return Returns the classId.
	 */
	public String getClassId() {
		return classId;
	}

	/**
	 * @param classId
	 *            The classId to set.
	 */
	public void setClassId(String classId) {
		this.classId = classId;
	}

	/**
	 * @return Returns the className.
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @param className
	 *            The className to set.
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @return Returns the listQueryForm.
	 */
	public PaginationForm getListQueryForm() {
		return listQueryForm;
	}

	/**
	 * @param listQueryForm
	 *            The listQueryForm to set.
	 */
	public void setListQueryForm(PaginationForm listQueryForm) {
		this.listQueryForm = listQueryForm;
	}

	/**
	 * @return Returns the selectedQuery.
	 */
	public QueryView getSelectedQuery() {
		return selectedQuery;
	}

	/**
	 * @param selectedQuery
	 *            The selectedQuery to set.
	 */
	public void setSelectedQuery(QueryView selectedQuery) {
		this.selectedQuery = selectedQuery;
		// A null selectedQuery throws NullPointerException here. chartQuery becomes true only for
		// showtype "3"; a null or any other showtype clears it, so the flag follows the last query
		// set.
		if (selectedQuery.getShowtype() != null
				&& selectedQuery.getShowtype().equals("3")) {
			this.chartQuery = true;
		} else {
			this.chartQuery = false;
		}
	}

	/**
	 * @return Returns the listParamOfOutValuesForm.
	 */
	public PaginationForm getListParamOfOutValuesForm() {
		return listParamOfOutValuesForm;
	}

	/**
	 * @param listParamOfOutValuesForm
	 *            The listParamOfOutValuesForm to set.
	 */
	public void setListParamOfOutValuesForm(
			PaginationForm listParamOfOutValuesForm) {
		this.listParamOfOutValuesForm = listParamOfOutValuesForm;
	}

	/**
	 * @return Returns the paramOfInDefs.
	 */
	public Collection getParamOfInDefs() {
		return paramOfInDefs;
	}

	/**
	 * @param
	 *            paramOfInDefs The paramOfInDefs to set.
	 */
	public void setParamOfInDefs(Vector paramOfInDefs) {
		this.paramOfInDefs = paramOfInDefs;
	}

	/**
	 * Walks the vector while counting index down to 0, so index 2 yields the third element. An
	 * index at or past the size, or below 0, returns null instead of throwing. Each call costs
	 * time linear in the vector's size.
	 */
	public ParameterOfInDef getParamOfInDefs(int index) {
		for (Iterator itr = paramOfInDefs.iterator(); itr.hasNext();) {
			ParameterOfInDef item = (ParameterOfInDef) itr.next();
			if (index == 0) {
				return item;
			}
			index--;
		}
		return null;
	}

	public String[] getStr() {
		return strs;
	}

	public void setStr(String[] strs) {
		this.strs = strs;
	}

	/**
	 * Because strs is indexed directly, an i outside 0 to strs.length - 1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getStr(int i) {
		return strs[i];
	}

	public Collection getParamOfOutDefs() {
		return paramOfOutDefs;
	}

	public void setParamOfOutDefs(Vector paramOfOutDefs) {
		this.paramOfOutDefs = paramOfOutDefs;
	}

	/**
	 * Uses the same countdown lookup as getParamOfInDefs(int), over the output definitions, and
	 * returns null for an out-of-range index.
	 */
	public ParameterOfOutDef getParamOfOutDefs(int index) {
		for (Iterator itr = paramOfOutDefs.iterator(); itr.hasNext();) {
			ParameterOfOutDef item = (ParameterOfOutDef) itr.next();
			if (index == 0) {
				return item;
			}
			index--;
		}
		return null;
	}

	/**
	 * Reports every required input parameter (isNeed equal to "1" after trimming) whose value is
	 * null or blank, each as err.query.ParamInValueInvalid under "query". Parameters whose isNeed
	 * is null are not checked.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {

		ActionErrors errors = new ActionErrors();

		try {

			// A null list leaves nothing to check, so an empty error set is returned.
			if (paramOfInDefs == null) {
				return errors;
			}
			String strIsNeed;
			String strValue;
			String strParamType;
			for (int i = 0; i < paramOfInDefs.size(); i++) {
				// The first parameter with a null or blank name ends validation at once. Only the
				// errors found before it are returned, and the parameters after it are never
				// checked.
				if (this.getParamOfInDefs(i).getParameterName() == null) {
					return errors;
				}
				if (this.getParamOfInDefs(i).getParameterName().trim().length() == 0) {
					return errors;
				}

				// 是否必须输入
				strIsNeed = this.getParamOfInDefs(i).getIsNeed();

				// 判断是否为空
				if (strIsNeed != null) {
					if (strIsNeed.trim().equals("1")) {
						// For example, a required parameter whose value is three spaces fails the
						// trimmed-length test and adds one error.
						strValue = this.getParamOfInDefs(i).getValue();
						if (strValue == null) {
							errors.add("query", new ActionError(
									"err.query.ParamInValueInvalid"));
						} else if (strValue.trim().length() == 0) {
							errors.add("query", new ActionError(
									"err.query.ParamInValueInvalid"));
						}
					}
					strParamType = this.getParamOfInDefs(i).getParameterType();
					if (strParamType != null) {
						// 字符型
						if (strParamType.trim().equals("1")) {
							;
						}
					}
				}
			}
		} catch (Exception e) {
			// Any runtime failure during the scan, such as a ClassCastException when an element is
			// not a ParameterOfInDef, is reported as one more invalid-value error instead of
			// propagating.
			errors.add("query", new ActionError("err.query.ParamInValueInvalid"));

		}
		return errors;
	}

	/**
	 * @return Returns the urlValues.
	 */
	public Collection getUrlValues() {
		return urlValues;
	}

	/**
	 * @param
	 *            urlValues The urlValues to set.
	 */
	public void setUrlValues(Vector urlValues) {
		this.urlValues = urlValues;
	}

	/**
	 * Uses the same countdown lookup as getParamOfInDefs(int) and returns null for an index
	 * outside the vector.
	 */
	public UrlView getUrlValues(int index) {
		for (Iterator itr = urlValues.iterator(); itr.hasNext();) {
			UrlView item = (UrlView) itr.next();
			if (index == 0) {
				return item;
			}
			index--;
		}
		return null;
	}

	public void setDataFileName(String file) {
		dataFileName = file;
	}

	public String getDataFileName() {
		return dataFileName;
	}

	public void setFileMaked(boolean b) {
		fileMaked = b;
	}

	public boolean isFileMaked() {
		return fileMaked;
	}

	public void setReportFileName(String file) {
		reportFileName = file;
	}

	public String getReportFileName() {
		return reportFileName;
	}

	public void setReportMaked(boolean b) {
		reportMaked = b;
	}

	public boolean isReportMaked() {
		return reportMaked;
	}

	public String getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(String filename) {
		queryCondition = filename;
	}

	public String getReportXlsName() {
		return reportXlsName;
	}

	public ArrayList getButtons() {
		return buttons;
	}

	public ArrayList getExtqrys() {
		return extqrys;
	}

	public String getOrderby() {
		return orderby;
	}

	public ChartDataSet getChartDataSet() {
		return chartDataSet;
	}

	public ArrayList getChartParamOfOutDefs() {
		return chartParamOfOutDefs;
	}

	public boolean isChartQuery() {
		return chartQuery;
	}

	public QueryView getChartQueryView() {
		return chartQueryView;
	}

	public String getVParamOfInDef() {
		return VParamOfInDef;
	}

	public String getChartscope() {
		return chartscope;
	}

	public String getBegintime() {
		return begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public FormFile getPersonFile() {
		return personFile;
	}

	public String getCbegintime() {
		// Rebuilds begintime into a Chinese-labelled string. It takes characters 0-3, 5-6, 8-9,
		// 11-12, 14-15 and 17-18 and puts 年, 月, 日, 时, 分 and 秒 after them, dropping whatever stands
		// at positions 4, 7, 10, 13 and 16. A string shorter than 19 characters, including the
		// default empty string, throws StringIndexOutOfBoundsException. The value is derived from
		// begintime on each call, not from the cbegintime field.
		String ret = this.begintime.substring(0, 4) + "年"
				+ this.begintime.substring(5, 7) + "月"
				+ this.begintime.substring(8, 10) + "日"
				+ this.begintime.substring(11, 13) + "时"
				+ this.begintime.substring(14, 16) + "分"
				+ this.begintime.substring(17, 19) + "秒";
		return ret;

	}

	public String getCendtime() {
		// Applies the same fixed-position conversion as getCbegintime to endtime, with the same
		// 19-character minimum.
		String ret = this.endtime.substring(0, 4) + "年"
				+ this.endtime.substring(5, 7) + "月"
				+ this.endtime.substring(8, 10) + "日"
				+ this.endtime.substring(11, 13) + "时"
				+ this.endtime.substring(14, 16) + "分"
				+ this.endtime.substring(17, 19) + "秒";
		return ret;
	}

	/**
	 * Parses both times by the same positions as getCbegintime and returns end minus begin in
	 * whole seconds as a string. For example, a begin of 08:00:00 and an end of 08:01:30 on the
	 * same day give 90. An end earlier than the begin gives a negative count, and non-digit fields
	 * throw NumberFormatException.
	 */
	public String getClong() {
		// / 得到开始时间
		Calendar c1 = Calendar.getInstance();
		int c1year = Integer.parseInt(this.begintime.substring(0, 4));
		int c1month = Integer.parseInt(this.begintime.substring(5, 7));
		int c1day = Integer.parseInt(this.begintime.substring(8, 10));
		int c1hour = Integer.parseInt(this.begintime.substring(11, 13));
		int c1minute = Integer.parseInt(this.begintime.substring(14, 16));
		int c1second = Integer.parseInt(this.begintime.substring(17, 19));
		// Calendar 的月份从0开始
		c1.set(c1year, c1month - 1, c1day, c1hour, c1minute, c1second);
		// / 得到结束时间
		Calendar c2 = Calendar.getInstance();
		int c2year = Integer.parseInt(this.endtime.substring(0, 4));
		int c2month = Integer.parseInt(this.endtime.substring(5, 7));
		int c2day = Integer.parseInt(this.endtime.substring(8, 10));
		int c2hour = Integer.parseInt(this.endtime.substring(11, 13));
		int c2minute = Integer.parseInt(this.endtime.substring(14, 16));
		int c2second = Integer.parseInt(this.endtime.substring(17, 19));
		// Both Calendars use the default time zone, so a daylight-saving shift between the two
		// times is counted in the difference.
		c2.set(c2year, c2month - 1, c2day, c2hour, c2minute, c2second);
		// / 秒差
		long ll = (c2.getTime().getTime() - c1.getTime().getTime()) / 1000;
		return java.lang.Long.toString(ll);
	}

	public String getFileoper() {
		return fileoper;
	}
	public void setClasstypeId(String classtypeId) {
		this.classtypeId = classtypeId;
	}
	/**
	 * The result comes from classId, not from the classtypeId field. It takes a prefix of classId
	 * whose length is the cxfzlong setting, capped at classId's length; the setting falls back to
	 * 2 when the lookup throws or returns null or blank. Trailing '0' characters are then stripped
	 * and "%" is appended. For example, a setting of 4 turns "010200" into "0102%" and "010000"
	 * into "01%", and an all-zero classId gives "%". A non-numeric setting throws
	 * NumberFormatException.
	 */
	public String getClasstypeId() {
		String cxfzlong ="";
		try{
		cxfzlong = SystemConfig.getProperty("cxfzlong");
		}catch(Exception ex){
			cxfzlong="2";
		}
		if(cxfzlong==null||cxfzlong.trim().equals("")){cxfzlong="2";}
		int cxfzl = Integer.parseInt(cxfzlong); 
		
		if (this.getClassId().length()<cxfzl)
		cxfzl = this.getClassId().length();
		
		String cxfzlb= this.getClassId().substring(0,cxfzl);
		while (cxfzlb.endsWith("0")){
			cxfzlb = cxfzlb.substring(0, cxfzlb.length()-1);
		}
		return cxfzlb + "%";
	}

	public HashMap getButtonsHM() {
		return ButtonsHM;
	}

	public HashMap getExtqrysHM() {
		return ExtqrysHM;
	}

	public HashMap getUrlValuesHM() {
		return UrlValuesHM;
	}

	public HashMap getQueryViewHM() {
		return QueryViewHM;
	}

	public HashMap getQueryConditionHM() {
		return QueryConditionHM;
	}

	public HashMap getParamOfOutDefsHM() {
		return ParamOfOutDefsHM;
	}

	public HashMap getParaInListHM() {
		return ParaInListHM;
	}

	public HashMap getListHM() {
		return ListHM;
	}

	public void setReportXlsName(String reportXlsName) {
		this.reportXlsName = reportXlsName;
	}

	public void setButtons(ArrayList buttons) {
		this.buttons = buttons;
	}

	public void setExtqrys(ArrayList extqrys) {
		this.extqrys = extqrys;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public void setChartDataSet(ChartDataSet chartDataSet) {
		this.chartDataSet = chartDataSet;
	}

	public void setChartParamOfOutDefs(ArrayList chartParamOfOutDefs) {
		this.chartParamOfOutDefs = chartParamOfOutDefs;
	}

	public void setChartQuery(boolean chartQuery) {
		this.chartQuery = chartQuery;
	}

	public void setChartQueryView(QueryView chartQueryView) {
		this.chartQueryView = chartQueryView;
	}

	public void setVParamOfInDef(String paramOfInDef) {
		VParamOfInDef = paramOfInDef;
	}

	public void setChartscope(String chartscope) {
		this.chartscope = chartscope;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	private String[] splitString(String text, String delimiters) {
		StringTokenizer st = new StringTokenizer(text, delimiters);
		int ff = st.countTokens();
		String[] res = new String[ff];
		for (int i = 0; i < ff; i++) {
			if (st.hasMoreTokens()) {
				res[i] = st.nextToken();
			}
		}
		return res;
	}

	public void setPersonFile(FormFile personFile) {
		this.personFile = personFile;
	}

	public void setCbegintime(String cbegintime) {
		this.cbegintime = cbegintime;
	}

	public void setCendtime(String cendtime) {
		this.cendtime = cendtime;
	}

	public void setClong(String clong) {
		this.clong = clong;
	}

	public void setFileoper(String fileoper) {
		this.fileoper = fileoper;
	}
	
	public void setButtonsHM(HashMap ButtonsHM) {
		this.ButtonsHM = ButtonsHM;
	}

	public void setExtqrysHM(HashMap ExtqrysHM) {
		this.ExtqrysHM = ExtqrysHM;
	}

	public void setUrlValuesHM(HashMap UrlValuesHM) {
		this.UrlValuesHM = UrlValuesHM;
	}

	public void setQueryViewHM(HashMap QueryViewHM) {
		this.QueryViewHM = QueryViewHM;
	}

	public void setQueryConditionHM(HashMap QueryConditionHM) {
		this.QueryConditionHM = QueryConditionHM;
	}

	public void setParamOfOutDefsHM(HashMap ParamOfOutDefsHM) {
		this.ParamOfOutDefsHM = ParamOfOutDefsHM;
	}

	public void setParaInListHM(HashMap ParaInListHM) {
		this.ParaInListHM = ParaInListHM;
	}

	public void setListHM(HashMap ListHM) {
		this.ListHM = ListHM;
	}

	public boolean isXlsMaked() {
		return XlsMaked;
	}

	public void setXlsMaked(boolean XlsMaked) {
		this.XlsMaked = XlsMaked;
	}
	
	/**
	 * Gives each of the eight maps a new empty HashMap instead of clearing the old ones, so a map
	 * fetched earlier through a getter keeps its contents.
	 */
	public void clearallHM() {
		this.setQueryViewHM(new HashMap());
		this.setParaInListHM(new HashMap());
		this.setParamOfOutDefsHM(new HashMap());
		this.setListHM(new HashMap());
		this.setQueryConditionHM(new HashMap());
		this.setUrlValuesHM(new HashMap());
		this.setButtonsHM(new HashMap());
		this.setExtqrysHM(new HashMap());
	}
	/**
	 * Removes, from all eight maps, the key that equals QueryViewHM's current size as a string.
	 * With keys "1", "2" and "3" the size is 3, so entry "3", the highest, goes. With an empty
	 * QueryViewHM the key "0" is removed, and other numbering may remove nothing.
	 */
	public void clearendHM() {
		
		int isize = this.getQueryViewHM().size();
		String skey = Integer.toString(isize);
		this.getQueryViewHM().remove(skey);
		this.getParaInListHM().remove(skey);
		this.getParamOfOutDefsHM().remove(skey);
		this.getListHM().remove(skey);
		this.getQueryConditionHM().remove(skey);
		this.getUrlValuesHM().remove(skey);
		this.getButtonsHM().remove(skey);
		this.getExtqrysHM().remove(skey);
	}
	
}
