package cn.com.cylavan.e5s.constant;

/**
 * 
 * 标题：账务常量
 * 
 *  
 * 描述：险种代码类型及各险种的代码ID
 *  
 */
public final class AccountConstant {

	//险种代码类型
	public static String InsuranceTypeCode = "InsuranceTypeCode";
	//医疗
	public static String Medical = "Medical";
	//公务员医疗补助
	public static String OfficerMedicalAssistance = "OfficerMedicalAssistance";
	//失业
	public static String Unemployed = "Unemployed";
	//工伤
	public static String Injured = "Injured";
	//养老
	public static String ForAged = "ForAged";
	//生育
	public static String Generational = "Generational";
	//大病
	public static String Illness = "Illness";
	//退休医疗
	public static String RetiredMedical = "RetiredMedical";
	//补充医疗
	public static String ComplementarityMedical = "ComplementarityMedical";

}
