package cn.com.cylavan.frame.constant;

/**
 *
 * <p>Title:  BusinessMessage.java</p>
 *
 */

/**
 *
 * <p>此类定义了系统错误信息的属性文件中的资源标识符，便于从属性文件中取得对应的资源信息</p>
 *
 */

public final class BusinessMessage {


	/**
	 * 超作权限
	 */
	public static final String INSUFFICIENT_PERMISSIONS = "msg.system.InsufficientPermissions";
	/**
	 * 非法会话
	 */
	public static final String INVALID_SESSION = "msg.system.InvalidSession";
	/**
	 * 遗漏了新页面的forward
	 */
	public static final String FORWARD_NULL = "msg.system.ForwardNull";
	/**
	 * 没有登录
	 */
	public static final String NO_LOGON = "msg.system.NoLogon";
        
        /**
         * 无效的Action
         **/
        public static final String INVALID_ACTION = "msg.system.InvalidAction";



}
