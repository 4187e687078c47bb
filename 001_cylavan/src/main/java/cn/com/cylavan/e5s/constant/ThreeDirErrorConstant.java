/*
 * Holds the message codes used for errors in the three-directory and item-code functions. Each
 * value is a key string in the "err.threedir." or "err.code." namespace, which can be handed to
 * GeneralException as its error code. The create and search keys come first, followed by the keys
 * for entries that cannot be deleted.
 */
package cn.com.cylavan.e5s.constant;

public final class ThreeDirErrorConstant {

	//三目录信息
	public static String CreateMdiDiagItemError = "err.threedir.CreateMdiDiagItemError";
	public static String CreateMdiMedicineDirError = "err.threedir.CreateMdiMedicineDirError";
	public static String CreateMdiMedicineServiceError = "err.threedir.CreateMdiMedicineServiceError";
	public static String SearchMdiDiagItemError = "err.threedir.SearchMdiDiagItemError";
	public static String SearchMdiMedicineDirError = "err.threedir.SearchMdiMedicineDirError";
	public static String SearchMdiMedicineServiceError = "err.threedir.SearchMdiMedicineServiceError";

	/**
	 * These three keys name refusals to delete an entry, kept separate from the create and search
	 * failure codes above.
	 */
	public static String CannotDeleteMdiDiagItemError = "err.threedir.CannotDeleteMdiDiagItemError";
	public static String CannotDeleteMdiMedicineDirError = "err.threedir.CannotDeleteMdiMedicineDirError";
	public static String CannotDeleteMdiMedicineServiceError = "err.threedir.CannotDeleteMdiMedicineServiceError";

	//项目代码
	public static String CreateCodeError = "err.code.CreateCodeError";
	public static String RemoveCodeError = "err.code.RemoveCodeError";

}
