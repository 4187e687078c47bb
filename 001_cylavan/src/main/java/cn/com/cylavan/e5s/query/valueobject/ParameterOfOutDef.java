/*
 * Serializable holder for one output column of a query: position, type code, display name, code
 * lookup, format, grouping and sum settings, chart and wrapping options, report width, and export
 * and sort options. QueryService walks a collection of these in column order, fetching a Converter
 * for each and reading hasList, isSum and sumValue to build a totals row. String fields start
 * empty, except sortfield, which starts null, and export starts false.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

/**
 * <p>Query parameter of out define valueobject's class.</p>
 * <p>表queryOut 对应类</p>
 */
public class ParameterOfOutDef implements Serializable {
  //所属查询Id
  private String queryId = "";
  //列序号
  private int parameterNumber = 0;
  /**
   * 列类型：用于代码型、时间、数字型处理
   */
  //列值类型
  private String parameterType = "";
  //列是否用于分组
  private String hasList = "";
  //列表头显示的名称
  private String parameterName = "";
  //是否有对应代码
  private String hasCode = "";
  //代码类型
  private String codeType = "";
  /**列格式，对于数字、时间有效**/
  private String parameterFormat = "";
  /**列数据值，对于列表同步用**/
  private String value = "";
  /**
   * 分组统计属性
   */
  //列是否用于统计
  private String isSum = "";
  //列知道统计方式
  private String sumType = "";
  //列统计方式描述
  private String sumTypeDesc = "";
  //列统计值
  private String sumValue = "";

  /**
   * 图标定义相关
   */
  /**
   * 是否用于统计、分组字段
   */
  private String chartdatatp = "";
  private String calname = "";

  /**
   * 是否自动换行
   */
  private String allowWrap = "";


  /**
   * 报表相关的定义
   */
  private String reportWidth="";
  /**
   * A boolean field with no initializer, so it starts false until setExport is called.
   */
  private boolean export;
  /**
   * sortfield has no initializer, so getSortfield returns null until it is set, unlike the other
   * strings, which start empty.
   */
  private String sortfield;
  private String isSort = "";
  private String field = "";
  private String sort = "";
  
  /**
   * No-arg constructor keeps the field defaults listed above.
   */
  public ParameterOfOutDef() {

  }

  public void setQueryId(String val) {
    queryId = val;
  }

  public String getQueryId() {
    return queryId;
  }

  public void setparameterNumber(int val) {
    parameterNumber = val;
  }

  public int getParameterNumber() {
    return parameterNumber;
  }

  public void setParameterType(String val) {
    parameterType = val;
  }

  public String getParameterType() {
    return parameterType;
  }

  /**
   * hasList "1" is one of the two conditions QueryService checks before it puts this column's
   * sumValue into the totals row.
   */
  public void setHasList(String val) {
    hasList = val;
  }

  public String getHasList() {
    return hasList;
  }

  public void setParameterName(String val) {
    parameterName = val;
  }

  public String getParameterName() {
    return parameterName;
  }

  public void setHasCode(String val) {
    hasCode = val;
  }

  public String getHasCode() {
    return hasCode;
  }

  public void setCodeType(String val) {
    codeType = val;
  }

  public String getCodeType() {
    return codeType;
  }

  public void setParameterFormat(String val) {
    parameterFormat = val;
  }

  public String getParameterFormat() {
    return parameterFormat;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * QueryService treats any isSum other than "0" as summed when hasList is "1"; the empty default
   * therefore counts as summed, because "" is not "0".
   */
  public String getIsSum() {
    return isSum;
  }

  public void setIsSum(String isSum) {
    this.isSum = isSum;
  }

  public String getSumType() {
    return sumType;
  }

  public void setSumType(String sumType) {
    this.sumType = sumType;
  }
  
  /**
   * sumValue is copied into the totals row as it is stored; nothing in this class computes it.
   */
  public String getSumValue() {
    return sumValue;
  }


  public void setSumValue(String sumValue) {
    this.sumValue = sumValue;
  }

  public String getSumTypeDesc() {
    return sumTypeDesc;
  }

  public void setSumTypeDesc(String sumTypeDesc) {
    this.sumTypeDesc = sumTypeDesc;
  }
  
  

  public String getAllowWrap() {
    return allowWrap;
  }

  public void setAllowWrap(String allowWrap) {
    this.allowWrap = allowWrap;
  }
  

public String getReportWidth() {
	return reportWidth;
}

/*
 * 返回：列类型是否为整数或数字型("2"或"3").
 */

public boolean isNumber() {
	// Compares against the literals "2" and "3", the same values ParameterType gives its integer
	// and number codes; a null type returns false.
	if ("2".equals(parameterType)
			|| "3".equals(parameterType)) {
		return true;
	} else 
		return false;
}

public boolean isExport() {
	return export;
}

public String getSortfield() {
	return sortfield;
}

public String getCalname() {
	return calname;
}


/**
 * Null maps to "0", but the empty default is returned as "", not "0".
 */
public String getChartdatatp() {
	if(chartdatatp==null)
		return "0";
	else 
		return chartdatatp;
}

public String getField() {
	return field;
}

public String getIsSort() {
	return isSort;
}

public String getSort() {
	return sort;
}

/**
 * @param reportWidth the reportWidth to set
 */
public void setReportWidth(String reportWidth) {
	// Width is stored as text without any parsing or range check.
	this.reportWidth = reportWidth;
}

/**
 * @param export the export to set
 */
public void setExport(boolean export) {
	this.export = export;
}

/**
 * @param sortfield the sortfield to set
 */
public void setSortfield(String sortfield) {
	this.sortfield = sortfield;
}

public void setCalname(String calname) {
	this.calname = calname;
}

/**
 * @param chartdatatp the chartdatatp to set
 */
public void setChartdatatp(String chartdatatp) {
	this.chartdatatp = chartdatatp;
}

/**
 * @param field the field to set
 */
public void setField(String field) {
	this.field = field;
}

/**
 * @param isSort the isSort to set
 */
public void setIsSort(String isSort) {
	this.isSort = isSort;
}

/**
 * @param sort the sort to set
 */
public void setSort(String sort) {
	this.sort = sort;
}



}
