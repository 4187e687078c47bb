package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

/**
 * 查询自定义按钮定义vo
 *
 */
public class QueryButtonView implements Serializable{
	//查询ID
	private String queryId="";
	//显示属性
	private String property="";
	//值
	private String value="";
	//功能号
	private String funcid="";
	//成功自定向前缀
	private String successforward="";
	//失败自定向此前缀
	private String failureforward="";
		
	/*************************type*************************
	 * 说明：
	 * 1.如果type值为外部调用方式（即type="external"）时，
	 * 	需要增加第一个调用地址和第二个调用地址的定义，与url,其他参数等形参数定义方式一样
	 * 例如：
	 * <input name="close" type="button" class="mybutton" id="close" <bean:write name="queryBtn" property="url" filter="false"/> <bean:write name="queryBtn" property="tranpara" filter="false"/>  value="<bean:write name="queryBtn" property="name" filter="false"/>">
	    <input name="close" type="button" class="mybutton" id="close" <bean:write name="queryBtn" property="url" filter="false"/> <bean:write name="queryBtn" property="tranpara" filter="false"/>  value="<bean:write name="queryBtn" property="name" filter="false"/>">
	 */
	private String type="1";

	/**
	 * All string properties default to empty, not null, until a setter passes null.
	 */
	public String getFailureforward() {
		return failureforward;
	}

	public String getFuncid() {
		return funcid;
	}

	public String getProperty() {
		return property;
	}

	public String getQueryId() {
		return queryId;
	}

	public String getSuccessforward() {
		return successforward;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Defaults to "1"; "external" selects the external call mode described on the field.
	 */
	public String getType() {
		return type;
	}

	public void setFailureforward(String failureforward) {
		this.failureforward = failureforward;
	}

	public void setFuncid(String funcid) {
		this.funcid = funcid;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setQueryId(String queryId) {
		this.queryId = queryId;
	}

	public void setSuccessforward(String successforward) {
		this.successforward = successforward;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The value "external" equals QueryExtView.TYPE_EXTERNAL and ParameterType.LINK_TYPE_EXTERNAL.
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	
}
