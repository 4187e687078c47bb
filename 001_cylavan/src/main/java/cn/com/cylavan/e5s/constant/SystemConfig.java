/*
 * Supplies configuration values and EJB home reference names to the rest of the system. Four
 * getters (getXmlPath, getFilePath, getPdfTempPath, getPdfUrlPath) read values from the "system"
 * resource bundle under the keys EJBHome, FilePath, PdfTempPath and PdfUrlPath. Every other getter
 * returns a fixed string, or the fixed level in getAuditLevel. Whichever reading getter runs first
 * loads the bundle and keeps it in myResource for all later calls. If loading fails, the field
 * stays null and the next call tries again. Any MissingResourceException, from a missing bundle or
 * a missing key, is turned into a GeneralException by GeneralExceptionHandler.Handle and thrown to
 * the caller.
 */
package cn.com.cylavan.e5s.constant;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SystemConfig
{
	/**
	 * Assigned just before the bundle is loaded; because Handle is static, calls made through this
	 * field do not depend on which instance it holds.
	 */
	private static GeneralExceptionHandler generalHandler = null;

	// 属性文件句柄
	private static ResourceBundle myResource = null;

	/**
	 * 返回EJB配置文件
	 * 
	 * @return java.lang.String
	 * @exception cn.com.cylavan.e5s.exception.GeneralException
	 *                异常
	 */
	public static String getXmlPath() throws GeneralException {
		// 判断配置文件句柄是否为null
		if (myResource == null) {
			// The handler is created before getBundle is called so that the catch below can pass a
			// missing-bundle failure to it.
			try {
				generalHandler = new GeneralExceptionHandler();
				// 读取配置文件
				myResource = ResourceBundle.getBundle("system");
			} catch (MissingResourceException e) {
				// MissingResourceException is not one of the types Handle maps by name, so a
				// missing bundle reaches the caller as a GeneralException with the code
				// "err.system.UnkownException".
				throw generalHandler.Handle(e);
			}
		}
		try {
			// The value under EJBHome is returned exactly as stored in the bundle; an absent key
			// makes getString throw MissingResourceException, which is handled just below.
			return myResource.getString("EJBHome");
		} catch (MissingResourceException e) {
			// An absent key is converted the same way as a missing bundle, so the caller gets the
			// same fallback code for both failures.
			throw generalHandler.Handle(e);
		}
	}

	/**
	 * 返回图在物理文件路径（系统根目录的部分）
	 * 
	 * @return java.lang.String
	 * @exception cn.com.cylavan.e5s.exception.GeneralException
	 *                异常
	 */
	public static String getFilePath() throws GeneralException {
		// 判断配置文件句柄是否为null
		if (myResource == null) {
			// Uses the same lazy load as getXmlPath; the bundle loaded here also serves the other
			// reading getters.
			try {
				generalHandler = new GeneralExceptionHandler();
				// 读取配置文件
				myResource = ResourceBundle.getBundle("system");
			} catch (MissingResourceException e) {
				throw generalHandler.Handle(e);
			}
		}
		try {
			// Returns the FilePath value as stored; no path separator is added or checked.
			return myResource.getString("FilePath");
		} catch (MissingResourceException e) {
			throw generalHandler.Handle(e);
		}
	}

	/**
	 * 返回审计水平
	 * 
	 * @return int
	 */
	public static int getAuditLevel() {
		// Not read from the bundle: the result is always 1, whatever the configuration says.
		return 1;
	}

	/**
	 * 返回用户管理EJB HOME类引用名
	 */

	public static String getUserMgrHome() {
		// This getter and most that follow return a constant name and never touch the bundle, so
		// they cannot throw and do not trigger loading.
		return "UserMgrHome";
	}

	/**
	 * 返回角色管理EJB HOME类引用名
	 */

	public static String getRoleMgrHome() {
		return "RoleMgrHome";
	}

	/**
	 * 返回组织机构EJB HOME类
	 */
	public static String getOrgMgrHome() {
		return "OrgMgrHome";
	}

	/**
	 * 返回鉴权程序的EJB HOME类
	 */
	public static String getOperationMgrHome() {
		return "OperationMgrHome";
	}

	/**
	 * 返回账户管理的EJB HOME类
	 */
	public static String getUnitAccMgrHome() {
		return "UnitAccMgrHome";
	}

	/**
	 * 返回待遇享受关系EJB HOME类引用名
	 */
	public static String getBequeathRelationsMgrHome() {
		return "BequeathRelationsMgrHome";
	}

	/**
	 * 返回单位管理EJB HOME类引用名
	 */
	public static String getUnitMgrHome() {
		return "UnitMgrHome";
	}

	/**
	 * 返回个人信息管理EJB HOME类
	 */
	public static String getPersonMgrHome() {
		return "PersonMgrHome";
	}

	/**
	 * 返回医院信息管理EJB HOME类
	 */
	public static String getHospitalMgrHome() {
		return "HospitalMgrHome";
	}

	/**
	 * 返回药店信息管理EJB HOME类
	 */
	public static String getDrugstoreMgrHome() {
		return "DrugstoreMgrHome";
	}

	/**
	 * 返回申请管理EJB HOME类
	 */
	public static String getDeclareInfoMgrHome() {
		return "DeclareInfoMgrHome";
	}

	/**
	 * 返回合作机构EJB HOME类
	 */
	public static String getCooperativeOrgMgrHome() {
		return "CooperativeOrgMgrHome";
	}

	/**
	 * 返回代码管理EJB HOME类
	 */
	public static String getCodeManagerHome() {
		// Returns the same string as getCodeMgrHome, so both getters give callers the same
		// reference name.
		return "CodeMgrHome";
	}

	/**
	 * 返回参数管理EJB HOME类
	 */
	public static String getParameterMgrHome() {
		return "ParamManagerHome";
	}

	/**
	 * 返回三目录管理EJB HOME类
	 */
	public static String getThreeDirMgrHome() {
		return "ThreeeDirMgrHome";
	}

	/**
	 * 返回慢性病目录管理EJB HOME类
	 */
	public static String getCachCataMgrHome() {
		return "CachCataMgrHome";
	}

	/**
	 * 返回医保系统目录管理EJB HOME类
	 */
	public static String getMediCataMgrHome() {
		return "MediCataMgrHome";
	}

	/**
	 * 返回基金结算管理EJB HOME类
	 */
	public static String getFundSettlementMgrHome() {
		return "FundSettlementMgrHome";
	}

	/**
	 * 返回就诊记录EJB HOME类
	 */
	public static String getRecordsMgrHome() {
		return "RecordsMgrHome";
	}

	/**
	 * 返回住院记录EJB HOME类
	 */
	public static String getHospitalizationMgrHome() {
		return "HospitalizationMgrHome";
	}

	/**
	 * 返回住院费用审核EJB HOME类
	 */
	public static String getHospitalizationChargeCheckMgrHome() {
		return "HospitalizationChargeCheckMgrHome";
	}

	/**
	 * 返回个人账户权益业务处理EJB HOME类
	 */
	public static String getPersonalAccountMgrHome() {
		return "PersonalAccountMgrHome";
	}

	/**
	 * 返回接口程序EJB HOME类
	 */
	public static String getICDataHome() {
		return "ICDataHome";
	}

       	/**
	 * 返回接口程序EJB HOME类
	 */
	public static String getICInterfaceHome() {
		return "ICInterfaceHome";
	}  
        
	/**
	 * 返回个人帐户管理EJB HOME类
	 */
	public static String getPersonalAccMgrHome() {
		// Returns the same string as getPersonalAccountMgrHome, so either getter gives callers the
		// same name.
		return "PersonalAccountMgrHome";
	}

	/**
	 * 返回基金收支管理EJB Home类
	 */

	public static String getFundMgrHome() {
		return "FundMgrHome";
	}

	/**
	 * 返回急诊费用管理EJB HOME类
	 */
	public static String getCalculateExamineFirstAidChargeHome() {
		return "CalculateExamineFirstAidChargeHome";
	}

	/**
	 * 返回住院费用算算法管理EJB HOME类
	 */
	public static String getCalculateHospitalChargeHome() {
		return "CalculateHospitalChargeHome";
	}

	/**
	 * 返回特殊检查费用算算法管理EJB HOME类
	 */
	public static String getCalculateSpecialExamineChargeHome() {
		return "CalculateSpecialExamineChargeHome";
	}

	/**
	 * 返回代码管理Home类引用名
	 */
	public static String getCodeMgrHome() {
		// Identical in result to getCodeManagerHome.
		return "CodeMgrHome";
	}

	/**
	 * 返回ID管理Home类引用名
	 */
	public static String getIDManagerHome() {
		return "IDManagerHome";
	}

	/**
	 * 返回方法Home类引用名
	 */
	public static String getMethodHome() {
		return "MethodHome";
	}

	/**
	 * 返回个人账户权益业务处理EJB HOME类
	 */
	public static String getPerAccSettleMgrHome() {
		return "PerAccSettleMgrHome";
	}

	/**
	 * 返回失业人员信息EJB HOME类
	 */
	public static String getJoblessInfoHome() {
		return "JoblessInfoHome";
	}

	/**
	 * 返回失业账户处理信息EJB HOME类
	 */
	public static String getAccountJoblessDealHome() {
		return "AccountJoblessDealHome";
	}

	/**
	 * 返回待遇给付计划EJB HOME类引用名
	 */
	public static String getPaymentPlanHome() {
		return "PaymentPlanHome";
	}

	/**
	 * 返回工伤鉴定信息调整EJB HOME类
	 */
	public static String getInjureInfoHome() {
		return "InjureInfoHome";
	}

	/**
	 * 返回工伤职工伤残状态调整EJB HOME类
	 */
	public static String getInjureDealInfoHome() {
		return "InjureDealInfoHome";
	}

	/**
	 * 遗嘱信息HOME类
	 */

	public static String getTeastamentInfoHome() {
		return "TeastamentInfoHome";
	}

	/**
	 * 享受待遇信息处理
	 */

	public static String getTeastamentDealInfoHome() {
		return "TeastamentDealInfoHome";
	}

	/**
	 * 返回预冲账业务处理EJB HOME类
	 */
	public static String getParticularWriteOffInfoHome() {
		return "ParticularWriteOffInfoHome";
	}

	/**
	 * 返回特殊医院账户处理信息EJB HOME类
	 */
	public static String getAccountSpecialHospitalHome() {
		return "AccountSpecialHospitalHome";
	}

	/**
	 * 返回享受病假工资信息HOME类
	 */
	public static String getBeInHospitalInfoHome() {
		return "BeInHospitalInfoHome";
	}

	/**
	 * 返回处理病假工资账户处理信息EJB HOME类
	 */
	public static String getAccountBeInHospitalHome() {
		return "AccountBeInHospitalHome";
	}

	/**
	 * 返回统筹账户基金企业死亡信息调整EJB HOME类
	 */
	public static String getEndowmentInsuranceDeathInfoHome() {
		return "EndowmentInsuranceDeathInfoHome";
	}

	/**
	 * 返回统筹参保人员账户结算处理EJB HOME类
	 */
	public static String getEndowmentAccountSettlementHome() {
		return "EndowmentAccountSettlementHome";
	}

	/**
	 * 返回供零星数据修改的查询户管控方法EJB HOME类
	 */
	public static String getGetRedControlInfoByPersonCodeHome() {
		return "GetRedControlInfoByPersonCodeHome";
	}

	/**
	 * 返回PDF临时文件路径
	 * @return java.lang.String
	 * @exception cn.com.cylavan.e5s.exception.GeneralException
	 *                异常
	 */
	public static String getPdfTempPath() throws GeneralException {
		// 判断配置文件句柄是否为null
		if (myResource == null) {
			// Uses the same lazy load as the other reading getters; a bundle already loaded by any
			// of them is reused here.
			try {
				generalHandler = new GeneralExceptionHandler();
				// 读取配置文件
				myResource = ResourceBundle.getBundle("system");
			} catch (MissingResourceException e) {
				throw generalHandler.Handle(e);
			}
		}
		try {
			// Returns the PdfTempPath value as stored, with no check that the directory exists.
			return myResource.getString("PdfTempPath");
		} catch (MissingResourceException e) {
			throw generalHandler.Handle(e);
		}
	}

	/**
	 * 返回PDF文件访问URL路径
	 * @return java.lang.String
	 * @exception cn.com.cylavan.e5s.exception.GeneralException
	 *                异常
	 */
	public static String getPdfUrlPath() throws GeneralException {
		// 判断配置文件句柄是否为null
		if (myResource == null) {
			try {
				generalHandler = new GeneralExceptionHandler();
				// 读取配置文件
				myResource = ResourceBundle.getBundle("system");
			} catch (MissingResourceException e) {
				throw generalHandler.Handle(e);
			}
		}
		try {
			// Returns the PdfUrlPath value as stored; it is not checked as a URL.
			return myResource.getString("PdfUrlPath");
		} catch (MissingResourceException e) {
			throw generalHandler.Handle(e);
		}
	}



	/**
	 * 返回支付结算会话EJB HOME类
	 */
	public static String getPaySessionHome() {
		return "PaySessionHome";
	}

	/**
	 * 返回生育人员信息Home类
	 */
	public static String getBornPersonMgrHome() {
		return "BornPersonMgrHome";
	}

	/**
	 * 返回工伤待遇给付计划Home类
	 */
	public static String getWorkInjurePayPlanHome() {
		return "WorkInjurePayPlanHome";
	}

	/**
	 * 返回退休人员信息Home类
	 */
	public static String getRetirePersonMgrHome() {
		return "RetirePersonMgrHome";
	}

	/**
	 * 返回缴费工资指数计算Home类
	 */
	public static String getCountWageExponentMgrHome() {
		return "CountWageExponentMgrHome";
	}

	/**
	 * 返回业务处理管理EJB HOME类
	 */
	public static String getConsignDataDealMgrHome() {
		// Unlike most names here, this one has no "Home" suffix; getCardMgrHome, getCardLogMgrHome
		// and getRemitHome are the same, so callers get exactly "ConsignDataDeal", "CardMgr",
		// "CardLogMgr" and "RemitMgr".
		return "ConsignDataDeal";
	}

	/**
	 * 返回(医疗)卡管理HOME类
	 */
	public static String getCardMgrHome() {
		return "CardMgr";
	}

	/**
	 * 返回(医疗)卡操作日志记录HOME类
	 */
	public static String getCardLogMgrHome() {
		return "CardLogMgr";
	}

	/**
	 * 返回收支结果明细表HOME类
	 */
	public static String getDealReportHome() {
		return "DealReportHome";
	}
	
	/**
	 * 返回转退
	 */
	public static String getRemitHome(){
		// Like the other fixed-name getters, this needs no bundle and cannot throw.
		return "RemitMgr";
	}

}
