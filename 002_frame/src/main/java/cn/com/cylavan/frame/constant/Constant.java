package cn.com.cylavan.frame.constant;

/**
 * <p>
 * Title: Constant
 * </p>
 * <p>
 * Description: 定义一系列常量
 * </p>
 * 
 */
public interface Constant {
	/**
	 * 活动用户
	 */
	public static final String ACTIVE_USER = "0";
	/**
	 * 限制用户
	 */
	public static final String LIMIT_USER = "1";

	/**
	 * 普通用户
	 */
	public static final String COMMON_USER = "0";

	/**
	 * 管理用户
	 */
	public static final String MANAGE_USER = "1";

	/**
	 * 只有使用权限
	 */
	public static final String ONLY_USE_USER = "0";
	/**
	 * 只有授权权限
	 */
	public static final String ONLY_GRANT_USER = "1";
	/**
	 * 既有使用权限也有授权权限
	 */
	public static final String USE_GRANT_USER = "2";

	/**
	 * 安全数据分区
	 */
	public static final String SECURE_DATAPARTITION = "0";
	/**
	 * 通用数据分区
	 */
	public static final String GLOBAL_DATAPARTITION = "1";
	/**
	 * 保险公司
	 */
	public static final String INSURANCE_ORG = "0";
	/**
	 * 保险分公司
	 */
	public static final String INSURANCE_BRANCH_ORG = "1";
	/**
	 * 业务办公机构
	 */
	public static final String OPERATION_ORG = "2";

	/**
	 * 根据一个方法名称调用
	 */
	public static final String CALLEJBMETHOD="1";
	



}
