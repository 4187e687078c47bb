/*
 * Collects the string names the web layer uses for session and request attributes, page parameters
 * and forward targets, so code that writes a value and code that reads it share one spelling.
 */
package cn.com.cylavan.frame.constant;

/**
 * <p>
 * 项目名称: 管理信息系统核心框架平台
 * <p>
 * 功能描述：框架Web系统常量类
 */
public final class WebConstant {

	/**
	 * The SESSION_ names below spell the user id key in lower case, so userId ("UserId") and
	 * SESSION_USERID ("userid") are two distinct keys wherever lookup is case-sensitive.
	 */
	public static String userId = "UserId";
	public static String isLogon = "islogon";
	public static String codeTable = "codeTable";
	public static String userView = "userView";

	/**
	 * The FORWARD_GLOBAL_ names here and the FORWARD_ names further down share one upper-case form
	 * for forward targets.
	 */
	public static String FORWARD_GLOBAL_ERROR = "ERROR";
	public static String RETURN_URL = "returnUrl";
	public static String CANCEL_URL ="cancelUrl";
	public static String ENSURE_URL ="ensureUrl";

	public static String FORWARD_GLOBAL_SUCCESS = "SUCCESS";
	public static String FORWARD_GLOBAL_INFORMATION = "INFORMATION";

	public static String FORWARD_GLOBAL_ENSURE = "ENSURE";

	public static String title = "title";
	public static String description = "description";
	public static String subSystem = "subSystem";

	public static String sessionHM = "sessionHM";
	public static String request = "request";
	public static String yhlwHM = "yhlwHM";
	
	//一般系统变量
	public static final java.lang.String SESSION_USERID = "userid";
	public static final java.lang.String SESSION_ISLOGON = "islogon";
	public static final java.lang.String SESSION_PERMISSIONS = "permissions";
	public static final java.lang.String SESSION_CURRENTACTION = "currentaction";
	public static final java.lang.String SESSION_CANSWITCH ="canswitch";
	public static final java.lang.String SESSION_CURRENTSCREEN ="currentscreen";	
	
	public static final java.lang.String REQUEST_ACTION ="action";//ActionMapper中定义的key值，用来标识当前的action	
	
	//Servlet中设定的值
	public static final java.lang.String SERVLET_SCREENMANAGER ="currentscreen";
	//系统中使用的Forward名称
	public static final java.lang.String FORWARD_INVALIDSESSION = "INVALID_SESSION";
	public static final java.lang.String FORWARD_LOGON = "LOGON";
	public static final java.lang.String FORWARD_INSUFFICIENT_PERMISSIONS = "INSUFFICIENT_PERMISSIONS";
	public static final java.lang.String FORWARD_INVALID_ACTION = "INVALID_ACTION";
	public static final java.lang.String FORWARD_FORWARD_NULL = "FORWARD_NULL";	

}
