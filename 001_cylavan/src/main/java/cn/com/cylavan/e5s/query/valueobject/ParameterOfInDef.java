/*
 * Serializable holder for one query input parameter definition and the value entered for it. It
 * keeps the owning query id, position, name, type code, code lookup settings, format and default,
 * plus flags for select-all, required and hidden, and the current value. String fields start as
 * empty strings and parameterNumber as 0, except allowSelectAll, which starts as "1". QueryExtView
 * reads getValue from a list of these, in list order, to fill its ${inN} placeholders.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

/**
 * <p>Query parameter of in define valueobject's class.
 * table=queryin</p>
 *
 */
public class ParameterOfInDef implements Serializable {
  //所属查询Id
  private String queryId = "";
  //参数序号
  private int parameterNumber = 0;
  //参数名称
  private String parameterName = "";
  //参数类型
  private String parameterType = "";
  //参数是否有对应代码
  private String hasCode = "";
  //参数代码类型
  private String codeType = "";
  //参数格式
  private String parameterFormat = "";
  //缺省值
  private String defaultValue = "";
  /**是否允许全选**/
  private String allowSelectAll = "1";
  /*****
   * 参数是否必填，如果不填，会在查询前检查是否为空，如果为空则给出提示
   */
  private String isNeed = "";
  /**代码型处理参数****/
  private String proPara = "";
  //参数的值
  private String value = "";
  /*****
   * 是否隐藏
   */
  private String isHidden = "";
  /**
   * No-arg constructor keeps every field at its initial value, so instances are filled afterwards
   * through the setters.
   */
  public ParameterOfInDef() {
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
      标注parameterNumber的set方法
   */
  public void setParameterNumber(int val) {
    // The position is stored without any check against other parameters of the same query.
    parameterNumber = val;
  }

  /*
      标注parameterNumber的get方法
   */
  public int getParameterNumber() {
    return parameterNumber;
  }

  /*
      标注parameterName的set方法
   */
  public void setParameterName(String val) {
    parameterName = val;
  }

  /*
      标注parameterName的get方法
   */
  public String getParameterName() {
    return parameterName;
  }

  /*
      标注parameterType的set方法
   */
  public void setParameterType(String val) {
    parameterType = val;
  }

  /*
      标注parameterType的get方法
   */
  public String getParameterType() {
    return parameterType;
  }

  /*
      标注hasCode的set方法
   */
  public void setHasCode(String val) {
    hasCode = val;
  }

  /*
      标注hasCode的get方法
   */
  public String getHasCode() {
    return hasCode;
  }

  /*
      标注codeType的set方法
   */
  public void setCodeType(String val) {
    codeType = val;
  }

  /*
      标注codeType的get方法
   */
  public String getCodeType() {
    return codeType;
  }

  /*
      标注parameterFormat的set方法
   */
  public void setParameterFormat(String val) {
    parameterFormat = val;
  }

  /*
      标注parameterFormat的get方法
   */
  public String getParameterFormat() {
    return parameterFormat;
  }

  /*
      标注defaultValue的set方法
   */
  public void setDefaultValue(String val) {
    defaultValue = val;
  }

  /*
      标注defaultValue的get方法
   */
  public String getDefaultValue() {
    return defaultValue;
  }
  public void setIsNeed(String val) {
    isNeed = val;
  }
  public String getIsNeed() {
    return isNeed;
  }
  public String getValue() {
    return value;
  }

  /**
   * value holds the runtime value, separate from defaultValue; QueryExtView HTML-escapes it before
   * placing it in a link.
   */
  public void setValue(String value) {
    this.value = value;
  }

/**
 * @return the allowSelectAll
 */
public String getAllowSelectAll() {
	// Null, or text that trims to "0", returns "0"; anything else is returned untrimmed. For
	// example " 0 " gives "0", " 1" gives " 1", and the initial "1" is returned as "1".
	if(this.allowSelectAll==null||this.allowSelectAll.trim().equals("0"))
    	return "0";
    else
    	return this.allowSelectAll;

}

/**
 * @param allowSelectAll the allowSelectAll to set
 */
public void setAllowSelectAll(String allowSelectAll) {
	// Null may be stored here; the getter turns it into "0".
	this.allowSelectAll = allowSelectAll;
}
public String getProPara() {
    return proPara;
}

public String getIsHidden() {
    return isHidden;
}
public void setProPara(String proPara) {
    this.proPara = proPara;
}
/**
 * isHidden is stored as given and is not read by any logic in this class.
 */
public void setIsHidden(String isHidden) {
    this.isHidden = isHidden;
}

}
