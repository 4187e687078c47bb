/*
 * Serializable holder for one query definition: identity and text, display page and target page
 * type, class, row limit, execution options, drill-down and child-query settings, and chart
 * settings. Fields are plain values with get and set pairs, and only getShowtype adds any logic.
 * The defaults matter to readers of the object: isSum "2", pageType "6", qryFlag "1", chkFlag "0",
 * sqlExecType "1", inColNum 1, a chart of 500 by 300, linesLimit 0, and empty strings elsewhere.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

/**
 * <p>Query valueobject's class.</p>
 * <p>table=query</p>
 *
 */
public class QueryView implements Serializable {
  //查询Id
  private String queryId = "";
  //查询名称
  private String queryName = "";
  //查询文本
  private String queryContent = "";
  //显示时所用的页面名称
  private String pageName = "";
  //所属类别，用于分类查询
  private String classId = "";
  //关联显示设置
  private String showurl="";
  //备注
  private String remark = "";
  //数据范围
  private String dataPart = "";
  //最大行数限制
  private int linesLimit = 0;
  //是否数据钻取
  private String hasDetail = "";
  //查询描述，方便实现权限分类。 缺省值值为""?未考虑修改描述
  private String className = "";
  //查询类别。1：普通查询 2：经典查询 3：图表查询
  private String isSum = "2";
  //目标页面，1:LOOKUP 2:FORM 3 BROWSE 4:导出 5：展开式 6 列表
  private String pageType = "6";
  //结果集处理方式[ 1：文本(默认)    2：excel报表]
  private String proDef = "";
  /**
   * useextcond has a setter and getter but no field note; it starts empty like the other strings.
   */
  private String useextcond="";
  //是否调用存程
  private String callProFlag = "";
  //查询或者显示标志 0:不显示按钮和自定义按钮
  private String qryFlag = "1";
  //检查选中标志 0:不检查 1：检查
  private String chkFlag = "0";
  //数据钻取配置
  private String dtlurl = "";

  //查询子查询配置
  private String childQuery = "";

  //SQL执行配置 1: 普通执行配置, 2: 协处理文本执行配置
  private String sqlExecType = "1";
  //协处理 1: 需要拍序的列数
  private int inColNum = 1;

  /**
   * No-arg constructor keeps every default given in the field initializers above and below.
   */
  public QueryView() {
  }
/*
    标注queryId的set方法
 */
  public void setQueryId(String val) {
    queryId = val;
  }

/*
    标注queryId的get方法
 */
  public String getQueryId() {
    return queryId;
  }

/*
    标注queryName的set方法
 */
  public void setQueryName(String val) {
    queryName = val;
  }

/*
    标注queryName的get方法
 */
  public String getQueryName() {
    return queryName;
  }

/*
    标注queryContent的set方法
 */
  public void setQueryContent(String val) {
    queryContent = val;
  }

/*
    标注queryContent的get方法
 */
  public String getQueryContent() {
    return queryContent;
  }

/*
    标注pageName的set方法
 */
  public void setPageName(String val) {
    pageName = val;
  }

/*
    标注pageName的get方法
 */
  public String getPageName() {
    return pageName;
  }

/*
    标注classId的set方法
 */
  public void setClassId(String val) {
    classId = val;
  }

/*
    标注classId的get方法
 */
  public String getClassId() {
    return classId;
  }

/*
    标注remark的set方法
 */
  public void setRemark(String val) {
    remark = val;
  }

/*
    标注remark的get方法
 */
  public String getRemark() {
    return remark;
  }

/*
    标注dataPart的set方法
 */
  public void setDataPart(String val) {
    dataPart = val;
  }

/*
    标注dataPart的get方法
 */
  public String getDataPart() {
    return dataPart;
  }

/*
    标注linesLimit的set方法
 */
  public void setLinesLimit(int val) {
    // Stored without any range check; an unset view reads 0.
    linesLimit = val;
  }

/*
    标注linesLimit的get方法
 */
  public int getLinesLimit() {
    return linesLimit;
  }

  public String getClassName() {
    return className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getHasDetail() {
    return hasDetail;
  }

  public void setHasDetail(String hasDetail) {
    this.hasDetail = hasDetail;
  }

  public String getIsSum() {
    return isSum;
  }

  /**
   * Stored as a string code, so comparisons must use the text, for example "3", not a number.
   */
  public void setIsSum(String isSum) {
    this.isSum = isSum;
  }
  public String getPageType() {
    return pageType;
  }
  /**
   * Any string is accepted; an unset view reads "6".
   */
  public void setPageType(String pageType) {
    this.pageType = pageType;
  }
  public String getCallProFlag() {
    return callProFlag;
  }
  public void setCallProFlag(String callProFlag) {
    this.callProFlag = callProFlag;
  }
  public String getProDef() {
    return proDef;
  }
  public String getChkFlag() {
    return chkFlag;
  }
  public String getQryFlag() {
    return qryFlag;
  }
  public void setProDef(String proDef) {
    this.proDef = proDef;
  }
  /**
   * Stored unchecked; an unset view reads "0".
   */
  public void setChkFlag(String chkFlag) {
    this.chkFlag = chkFlag;
  }
  /**
   * Stored unchecked; an unset view reads "1".
   */
  public void setQryFlag(String qryFlag) {
    this.qryFlag = qryFlag;
  }
  /**
   * Stored as raw text; this class does not parse it.
   */
  public void setDtlurl(String dtlurl) {
    this.dtlurl = dtlurl;
  }
  public void setCalmod(String calmod) {
    this.calmod = calmod;
  }
  public void setCalsql(String calsql) {
    this.calsql = calsql;
  }
  /**
   * Stored without checks; the initial height is 300.
   */
  public void setChartheight(int chartheight) {
    this.chartheight = chartheight;
  }
  public void setCharttype(String charttype) {
    this.charttype = charttype;
  }

  /**
   * Stored without checks; the initial width is 500.
   */
  public void setChartwidth(int chartwidth) {
    this.chartwidth = chartwidth;
  }

  /**
   * Stored as raw text; this class does not parse it.
   */
  public void setChildQuery(String childQuery) {
    this.childQuery = childQuery;
  }

  public void setExplain(String explain) {
    this.explain = explain;
  }

  /**
   * Stored without checks; an unset view reads 1.
   */
  public void setInColNum(int inColNum) {
    this.inColNum = inColNum;
  }

  public void setIspage(String ispage) {
    this.ispage = ispage;
  }

  /**
   * Passing null makes getShowtype return "1"; any other value, including "", is returned as it
   * is.
   */
  public void setShowtype(String showtype) {
    this.showtype = showtype;
  }

  /**
   * Any string is stored; an unset view reads "1".
   */
  public void setSqlExecType(String sqlExecType) {
    this.sqlExecType = sqlExecType;
  }

  public void setValclass(String valclass) {
    this.valclass = valclass;
  }
  public void setUseextcond(String useextcond) {
    this.useextcond = useextcond;
  }
  public void setShowurl(String showurl) {
    this.showurl = showurl;
  }


  public String getDtlurl() {
    return dtlurl;
  }
  public String getCalmod() {
    return calmod;
  }
  public String getCalsql() {
    return calsql;
  }
  public int getChartheight() {
    return chartheight;
  }
  public String getCharttype() {
    return charttype;
  }
  public int getChartwidth() {
    return chartwidth;
  }
  public String getChildQuery() {
    return childQuery;
  }
  public String getExplain() {
    return explain;
  }
  public int getInColNum() {
    return inColNum;
  }
  public String getIspage() {
    return ispage;
  }

  /**
   * Only null becomes "1"; the empty-string default is returned as "", so a never-set showtype
   * reads "" rather than "1".
   */
  public String getShowtype() {
    if(showtype == null )
      return "1";
    else
      return showtype;
  }

  public String getSqlExecType() {
    return sqlExecType;
  }
  public String getValclass() {
    return valclass;
  }
  public String getUseextcond() {
    return useextcond;
  }
  public String getShowurl() {
    return showurl;
  }

/**
 * 图表定义相关属性
 */

private String calmod = "";
private String calsql = "";
/**
 * Default chart size is 500 wide by 300 high, used until the setters change it.
 */
private int chartwidth = 500;
private int chartheight = 300;
private String charttype = "";
private String explain = "";
private String ispage = "";
private String valclass = "";
/**
 * Starts as "", which getShowtype returns unchanged; only an explicit null is replaced by "1".
 */
private String showtype = "";

}
