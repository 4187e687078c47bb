/*
 * Holds message keys for business errors: create, search and delete failures of the three Mdi
 * directories under the "err.threedir." prefix, plus two code keys. The values follow the same
 * dotted "err." form as the codes GeneralExceptionHandler gives to GeneralException.
 */
package cn.com.cylavan.frame.constant;

/**
 * <p>
 * 项目名称: 管理信息系统核心框架平台
 * <p>
 * 功能描述：系统错误信息常量类
 * <p>
 * 一些系统的业务错误信息常量
 * </p>
 */
public final class ThreeDirErrorConstant {

	/******************************* 业务错误信息部分 ********************************************************/
	public static String CreateMdiDiagItemError = "err.threedir.CreateMdiDiagItemError";// 创建诊疗记录码错误
	public static String CreateMdiMedicineDirError = "err.threedir.CreateMdiMedicineDirError";// 创建药品记录码错误
	public static String CreateMdiMedicineServiceError = "err.threedir.CreateMdiMedicineServiceError";// 创建医疗服务码错误

	public static String SearchMdiDiagItemError = "err.threedir.SearchMdiDiagItemError"; // 无法查到诊疗记录
	public static String SearchMdiMedicineDirError = "err.threedir.SearchMdiMedicineDirError"; // 无法查到药品目录
	public static String SearchMdiMedicineServiceError = "err.threedir.SearchMdiMedicineServiceError"; // 无法查到医用服务项目目录

	public static String CannotDeleteMdiDiagItemError = "err.threedir.CannotDeleteMdiDiagItemError"; // 无法删除诊疗记录
	public static String CannotDeleteMdiMedicineDirError = "err.threedir.CannotDeleteMdiMedicineDirError"; // 无法删除药品目录
	public static String CannotDeleteMdiMedicineServiceError = "err.threedir.CannotDeleteMdiMedicineServiceError"; // 无法删除医用服务项目目录

	/**
	 * These two keys use the "err.code." prefix, so they sit outside the "err.threedir." group
	 * above.
	 */
	public static String CreateCodeError = "err.code.CreateCodeError";
	public static String RemoveCodeError = "err.code.RemoveCodeError";
}
