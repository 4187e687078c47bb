/*
 * Holds the string names shared by web code, both as keys such as "UserId" and "islogon" and as
 * result names such as "ERROR", "SUCCESS", "INFORMATION" and "ENSURE". Some values differ in case
 * from their field names, so code must use these fields and not retype the strings.
 */
package cn.com.cylavan.e5s.constant;

/**
 * 标题：Web的常量
 * 
 *  
 * 描述：Web所用到的常量
 *  
 */
public final class WebConstant {

 	/**
 	 * The value is "UserId", with a capital U, while logonName and password keep their lower-case
 	 * field names as values.
 	 */
 	public static String userId = "UserId";
	public static String logonName = "logonName"; 
	public static String password = "password"; 
 	public static String isLogon = "islogon";
 	public static String codeTable = "codeTable";
 	public static String userView = "userView";
	public static String FORWARD_GLOBAL_ERROR = "ERROR";
    public static String RETURN_URL = "returnUrl";
    public static String CANCEL_URL = "cancelUrl";
    public static String ENSURE_URL = "ensureUrl";
    public static String FORWARD_GLOBAL_SUCCESS = "SUCCESS";
    public static String FORWARD_GLOBAL_INFORMATION = "INFORMATION";
	public static String FORWARD_GLOBAL_ENSURE = "ENSURE";
    public static String title = "title";
    public static String description = "description";
    public static String subSystem = "subSystem";

	
}
