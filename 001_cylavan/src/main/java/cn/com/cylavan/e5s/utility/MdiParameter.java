/*
 * Reads rates and standards from named parameter tables through ParameterAccess.getTableParameter,
 * passing a Hashtable of key columns such as Year, PersonType or No along with the field to read.
 * The getters that return double parse the text, and any failure, including a null result, is
 * rethrown as a GeneralException via GeneralExceptionHandler.Handle. The list getters step through
 * numbered rows, and the String getters return the raw value. Several String getters share the hs
 * field. A few helpers derive the current year, month and insurance year from the system clock.
 */
package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ParameterAccess;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;

import org.apache.log4j.Category;

/**
 * 输入一些标识,返回一些此类应该保留的参数
 * 
 * 
 */
public class MdiParameter
{

	/**
	 * A key map shared by the String getters that use it. It is never cleared, so keys put by one
	 * call stay for later calls on the same instance and are passed along with those calls' own
	 * keys.
	 */
	private Hashtable hs = null;
	private DBConnectionMgr dbConn = null;

	private Category cat =null;

	/**
	 * Loaded once and shared by every instance; its class name becomes the logger category.
	 */
	static Class accountUtilClass;

	/**
	 * Default Constructor.
	 * @throws GeneralException
	 */
	public MdiParameter() throws GeneralException {
		dbConn = new DBConnectionMgr();
		hs = new Hashtable();
        // Only the first constructor call loads AccountUtil. A ClassNotFoundException becomes a
        // NoClassDefFoundError, an Error that callers catching GeneralException will not catch.
        if(accountUtilClass==null){
            try{
                accountUtilClass = Class.forName("cn.com.cylavan.e5s.utility.AccountUtil");
            }catch(ClassNotFoundException ex){
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        cat =Category.getInstance(accountUtilClass.getName());
	}

	/*
	*LitterInsuranceFund_DReckonPercent表成员
	*/
	public double getQualityBailDecreaseProportion(String year) throws
			GeneralException {
		double pp = 0.0;

		return pp;
	}

	/*
	*ServantAssistOutPayPercent表成员
	*查询字段 PersonPayFeeBase
	*/
	public double getPersonPayFeeBase(String year, String personType) throws
			GeneralException {
		// Year and PersonType select the row. A null result or non-numeric text makes parseDouble
		// throw, and that exception is passed to Handle and rethrown as a GeneralException.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);
			hash.put("PersonType", personType);

			String personPayFeeBase = ParameterAccess.getTableParameter(
					"ServantAssistOutPayPercent", hash, "PersonPayFeeBase");

			return Double.parseDouble(personPayFeeBase);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
        }

	}

	/*
	*ServantAssistOutPayPercent表成员
	*查询字段 AssistPercent
	*/
	public double getAssistPercent(String year, String personType) throws
			GeneralException {
		// Uses the same keys and table as getPersonPayFeeBase but reads AssistPercent.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);
			hash.put("PersonType", personType);

			String assistPercent = ParameterAccess.getTableParameter(
					"ServantAssistOutPayPercent", hash, "AssistPercent");

			return Double.parseDouble(assistPercent);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
        }
	}

	/*
	*RationSettleStandard表成员
	*查询字段 RationSettleStandard
	*/
	public double getRationSettlementStandard(String year, String
			hospitalLevel) throws GeneralException {
		// The hospitalLevel argument is stored under the key HospitalGrade.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);
			hash.put("HospitalGrade", hospitalLevel);

			String rationSettlementStandard =
					ParameterAccess.getTableParameter(
					"RationSettleStandard", hash, "RationSettleStandard");

			return Double.parseDouble(rationSettlementStandard);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*QualityDepositDistillPercent表成员
	*查询字段 DistillPercent
	*/
	public double getQualityDepositDistillPercent(String year) throws
			GeneralException {
		// Year alone selects the row in this table.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);

			String distillPercent = ParameterAccess.getTableParameter(
					"QualityDepositDistillPercent", hash, "DistillPercent");

			return Double.parseDouble(distillPercent);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}
	}

	/*
	*CivilianSubsidy_ExaminePayPercent表成员
	*/
	public double getCivilianSubsidyExaminePayPercent() throws GeneralException {
		double pp = 0.0;

		return pp;
	}

	/*
	*WholeFundYearReckonPercent表成员
	*/
	public double getWholeFundYearReckonPercent() throws GeneralException {
		double pp = 0.0;

		return pp;
	}

	/*
	*MassFundAssitPersonPayPercent表成员
	*查询Field PersonPayFeeBase
	*/
	public double getMassFundAssitPersonPayPercentPersonPayFeeBase(String year) throws
			GeneralException {
		// Keyed by Year only, and parsed to double in the same way as the other numeric getters.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);

			String personPayFeeBase = ParameterAccess.getTableParameter(
					"MassFundAssitPersonPayPercent", hash, "PersonPayFeeBase");

			return Double.parseDouble(personPayFeeBase);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*MassFundAssitPersonPayPercent表成员
	*查询Field AssistStandard
	*/
	public double getMassFundAssitPersonPayPercentAssistStandard(String year) throws
			GeneralException {
		// Same Year-only row as the fee base above, but reads AssistStandard.
		try {
			Hashtable hash = new Hashtable();
			hash.put("Year", year);

			String assistStandard = ParameterAccess.getTableParameter(
					"MassFundAssitPersonPayPercent", hash, "AssistStandard");

			return Double.parseDouble(assistStandard);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*MedicalQualityCheckStandard表成员
	*查询Field CheckGradeUpperLimit
	*收治病人总数先不予考虑
	*/
	public ArrayList getMedicalQualityCheckStandardCheckGradeUpperLimit(String
			year) throws GeneralException {
		// Reads rows for No 1, 2, 3 and so on until a lookup returns null. The do-while adds that
		// null before stopping, so the list always ends with null: three rows give [v1, v2, v3,
		// null], and no row for No 1 gives [null]. Values stay as unparsed strings.
		try {
			ArrayList returnList=new ArrayList();
			int i = 0;
			String checkGradeUpperLimit = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				checkGradeUpperLimit = ParameterAccess.getTableParameter(
						"MedicalQualityCheckStandard", hash,
						"CheckGradeUpperLimit");
				returnList.add(checkGradeUpperLimit);
			} while (checkGradeUpperLimit != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*MedicalQualityCheckStandard表成员
	*查询Field CheckGradeLowerLimit
	*收治病人总数先不予考虑
	*/
	public ArrayList getMedicalQualityCheckStandardCheckGradeLowerLimit(String
			year) throws GeneralException {
		// Walks the numbered rows the same way as the upper-limit list, so this list also ends
		// with the null that stopped the loop.
		try {
			ArrayList returnList=new ArrayList();
			int i = 0;
			String checkGradeLowerLimit = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				checkGradeLowerLimit =
						ParameterAccess.getTableParameter(
						"MedicalQualityCheckStandard", hash,
						"CheckGradeLowerLimit");
				returnList.add(checkGradeLowerLimit);
			} while (checkGradeLowerLimit != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*MedicalQualityCheckStandard表成员
	*查询Field CashInPercent
	*收治病人总数先不予考虑
	*/
	public ArrayList getMedicalQualityCheckStandardCashInPercent(String year) throws
			GeneralException {
		// Same numbered-row walk, reading CashInPercent. The final element is the terminating
		// null.
		try {
			ArrayList returnList=new ArrayList();
			int i = 0;
			String cashInPercent = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				cashInPercent = ParameterAccess.getTableParameter(
						"MedicalQualityCheckStandard", hash, "CashInPercent");
				returnList.add(cashInPercent);
			} while (cashInPercent != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*InsuranceYear表成员
	*查询Field Year
	*/
	public String getInsuranceYear(String insuranceTypeCode) throws
			GeneralException {
		// Returns the raw string without parsing, so a null result reaches the caller as null and
		// is not turned into an exception.
		try {
			Hashtable hash = new Hashtable();
			hash.put("InsuranceType", insuranceTypeCode);

			String insuranceYear = ParameterAccess.getTableParameter(
					"InsuranceYear", hash, "Year");

			return insuranceYear;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*WholeFundYearReckonPercent表成员
	*查询Field FeePercentUpperLimit
	*/
	public ArrayList getWholeFundYearReckonPercentFeePercentUpperLimit(String
			year) throws GeneralException {
		// Numbered-row walk over WholeFundYearReckonPercent. The list ends with the null that
		// stopped it.
		try {
			ArrayList returnList = new ArrayList();

			int i = 0;
			String feePercentUpperLimit = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				feePercentUpperLimit = ParameterAccess.getTableParameter(
						"WholeFundYearReckonPercent", hash,
						"FeePercentUpperLimit");
				returnList.add(feePercentUpperLimit);
			} while (feePercentUpperLimit != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*WholeFundYearReckonPercent表成员
	*查询Field FeePercentLowerLimit
	*/
	public ArrayList getWholeFundYearReckonPercentFeePercentLowerLimit(String
			year) throws GeneralException {
		// Same walk and terminating null, reading FeePercentLowerLimit.
		try {
			ArrayList returnList = new ArrayList();

			int i = 0;
			String feePercentLowerLimit = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				feePercentLowerLimit = ParameterAccess.getTableParameter(
						"WholeFundYearReckonPercent", hash,
						"FeePercentLowerLimit");
				returnList.add(feePercentLowerLimit);
			} while (feePercentLowerLimit != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*WholeFundYearReckonPercent表成员
	*查询Field PointHospitalPercent
	*/
	public ArrayList getWholeFundYearReckonPercentPointHospitalPercent(String
			year) throws GeneralException {
		// Same walk and terminating null, reading PointHospitalPercent.
		try {
			ArrayList returnList = new ArrayList();

			int i = 0;
			String pointHospitalPercent = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				pointHospitalPercent = ParameterAccess.getTableParameter(
						"WholeFundYearReckonPercent", hash,
						"PointHospitalPercent");
				returnList.add(pointHospitalPercent);
			} while (pointHospitalPercent != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}

	/*
	*WholeFundYearReckonPercent表成员
	*查询Field MedicalInsuranceFundPercent
	*/
	public ArrayList getWholeFundYearReckonPercentMedicalInsuranceFundPercent(String
			year) throws GeneralException {
		// Same walk and terminating null, reading MedicalInsuranceFundPercent.
		try {
			ArrayList returnList = new ArrayList();

			int i = 0;
			String medicalInsuranceFundPercent = null;
			do {
				i++;

				Hashtable hash = new Hashtable();
				hash.put("Year", year);
				hash.put("No", Integer.toString(i));

				medicalInsuranceFundPercent = ParameterAccess.getTableParameter(
						"WholeFundYearReckonPercent", hash,
						"MedicalInsuranceFundPercent");
				returnList.add(medicalInsuranceFundPercent);
			} while (medicalInsuranceFundPercent != null);

			return returnList;
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}

	}
	//////////////////////////////////////////////////////////////////////////////
    //类成员标准结束
	//////////////////////////////////////////////////////////////////////////////


	//从大病支付标准读取各类值的方法

    /**
     * 大额支付标准
     * @param sYear 年 yyyy
     * @param UpMostPayType 1在职，2退休
     * @return
     */
	public String getUpMostPayQuota(String sYear, String UpMostPayType) {
		// Writes into the shared hs, so keys left by earlier calls on this instance go into the
		// lookup along with Year and UpMostPayType.
		hs.put("Year", sYear);
		hs.put("UpMostPayType", UpMostPayType);
		String val = ParameterAccess.getTableParameter("UpMostPayQuota", hs,
				"WholeFundPayQuota");
		return val;
	}

    /**
     * 起付标准
     * @param sYear 年 yyyy
     * @param HospitalGrade 1一级，2二级，3三级
     * @param PersonType 1在职，2退休
     * @return
     */
	public String getStarPayLevel(String sYear, String HospitalGrade, String PersonType) {
		// Also uses the shared hs. Any UpMostPayType or No key from an earlier call is still
		// present when StartPayStandard is read.
		hs.put("Year", sYear);
		hs.put("HospitalGrade", HospitalGrade);
		hs.put("PersonType", PersonType);
		String val = ParameterAccess.getTableParameter("StartPayStandard", hs,
				"StartPayStandard");
		return val;
	}

	public String getStarPayReducePre(String sYear, String Qfbzjsbllx){
		// Keys Year and Qfbzjsbllx go into the shared hs, and the raw ReducePercent text is
		// returned.
		hs.put("Year", sYear);
		hs.put("Qfbzjsbllx",Qfbzjsbllx );
		String val = ParameterAccess.getTableParameter("StartPayStandardReducePercent", hs,
				"ReducePercent");
		return val;
	}

    /**
     * 大额支付标准
     * @param sYear 年 yyyy
     * @param UpMostPayType 1在职，2退休
     * @return 大额支付标准
     */
	public String getBusyUpMostPayQuota(String sYear, String UpMostPayType) {
		// Same table and keys as getUpMostPayQuota, but reads MassFundPayQuota instead of
		// WholeFundPayQuota.
		hs.put("Year", sYear);
		hs.put("UpMostPayType", UpMostPayType);
		String val = ParameterAccess.getTableParameter("UpMostPayQuota", hs,
				"MassFundPayQuota");
		return val;
	}

    /**
    * 报销比例
    * @param sYear 年 yyyy
    * @param No 范围1-5
    * @param PersonType
    * @return 报销比例
    */
	public String getBasePayPre(String sYear, String No, String PersonType) {
		// Year, No and PersonType pick a band row in WholeFundPayPercent. getStarPayMoney and
		// getEndPayMoney read StartFee and EndFee from the same row.
		hs.put("Year", sYear);
		hs.put("No", No);
		hs.put("PersonType", PersonType);
		String val = ParameterAccess.getTableParameter("WholeFundPayPercent",
				hs, "WholeFundPayPercent");
		return val;
	}

    /**
    * 高额下限
    * @param sYear
    * @param No
    * @param PersonType
    * @return
    */
	public String getStarPayMoney(String sYear, String No, String PersonType) {
		// Same row as getBasePayPre, reading StartFee.
		hs.put("Year", sYear);
		hs.put("No", No);
		hs.put("PersonType", PersonType);
		String val = ParameterAccess.getTableParameter("WholeFundPayPercent",
				hs, "StartFee");
		return val;
	}


    /**
    * 高额上限
    * @param sYear
    * @param No
    * @param PersonType
    * @return
    */
	public String getEndPayMoney(String sYear, String No, String PersonType) {
		// Same row as getBasePayPre, reading EndFee.
		hs.put("Year", sYear);
		hs.put("No", No);
		hs.put("PersonType", PersonType);
		String val = ParameterAccess.getTableParameter("WholeFundPayPercent",
				hs, "EndFee");
		return val;
	}

    /**
     * 获取大病支付标准
     * @param sYear 年 yyyy
     * @return 大病支付比例
     */
	public String getBusyMoneyPayPre(String sYear) {
		// A new map is built here, so keys left in hs by other getters do not reach this lookup.
		Hashtable hash = new Hashtable();
		hash.put("Year", sYear);
		String val = ParameterAccess.getTableParameter("MassFundPayPercent",
				hash, "MassFundPayPercent");
		return val;
	}

    /**获取当前 医保年度 yyyy 格式（从当年七月一号始）
    *@return   当前医保年度
    */
    public  String getSiYear(){
        // Insurance years begin on July 1. substring(5,7) of the yyyy-MM value is the month, and
        // months 1 to 6 belong to the previous year: May gives the current year minus one, while
        // July gives the current year.
        String siYear = getCurYear();

        if(Integer.parseInt(getCurMonth().substring(5,7))<7 )
        {
           siYear =String.valueOf(Integer.parseInt(siYear)-1);
        }
        return siYear ;
    }

    /**获取当前年份
    * @return 现在的 年 yyyy格式
    */
   	public  String getCurYear(){
   		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
   		return formatter.format(new java.util.Date());
   	}

     /**获取当前年月
      * @return  yyyy-MM格式
      */
    public  String getCurMonth(){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        return formatter.format(new java.util.Date());
    }

    /**是二个日期相差的天数
     * @param begindate
     * @param enddate
     * @return 相差的天数
     */
    public long getDays(java.util.Date begindate, java.util.Date enddate){
        long time1 = begindate.getTime();
        long time2 = enddate.getTime();
        // Integer division truncates toward zero, so a 36-hour span gives 1. An enddate before
        // begindate gives a negative count, for example -1 for 36 hours back.
        long days = ((time2 - time1) / (24 * 60 * 60 * 1000));
        return days;
    }
 
   	/**
   	 * 大防额转免抵比例
   	 * @param sYear
   	 * @param UpMostPayType
   	 * @return
   	 */
   	public String getMediWriteoffPercent(String sYear, String UpMostPayType) {
   		// Also writes into the shared hs, so it carries any leftover keys from earlier calls on
   		// this instance.
   		hs.put("Year", sYear);
   		hs.put("UpMostPayType", UpMostPayType);
   		String val = ParameterAccess.getTableParameter("MediWriteoffPercent",
   				hs, "MediWriteoffPercent");
   		return val;
   	}
   	
   	public double getRetireDealScale(String year,String unitType) throws GeneralException {
		try {
			// Year and UnitType select the row. Parse failures and null results are rethrown as
			// GeneralException, as in the other numeric getters.
			Hashtable hash = new Hashtable();
			hash.put("Year",year);
			hash.put("UnitType",unitType);
        	String insuranceYear = ParameterAccess.getTableParameter(	
            "RetireGDTZBL",hash, "RetireGDTZBL");
        	return Double.parseDouble(insuranceYear);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}
	}

	public double getRetireSocialWage(String year,String unitType) throws GeneralException {
		try {
			// Same keys as getRetireDealScale, reading the AvageWageYear field from the table of
			// the same name.
			Hashtable hash = new Hashtable();
			hash.put("Year",year);
			hash.put("UnitType",unitType);
        	String insuranceYear = ParameterAccess.getTableParameter(	
            "AvageWageYear",hash, "AvageWageYear");
        	return Double.parseDouble(insuranceYear);
		} catch (Exception e) {
			new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
		}
	}

}
