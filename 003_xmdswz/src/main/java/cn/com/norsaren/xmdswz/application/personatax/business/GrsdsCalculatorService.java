/*
 * Computes a withholding-income-tax payment record from one DataClass record and loads the lookup
 * tables that the calculation needs. Construction reads six comma-separated code files from the
 * jar into public static lists, but only for lists that are still null, so every instance shares
 * them. jssk then fills the record step by step. It sets FYKCBZ, then YNSSDE, SL, SSKCS, YNSE and
 * SJJNE, and each getter reads the values the earlier steps put into the record, so the order of
 * calls matters. Most branches are chosen by the SM_DM and YSXM_DM strings in the record. The
 * check* methods separately derive declaration-type and agency-mode codes from flags and codes.
 */
package cn.com.norsaren.xmdswz.application.personatax.business;

import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.utility.DateUtil;
import cn.com.norsaren.xmdswz.utility.JarUtility;
import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.utility.SystemUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 个人所得税缴款书计算
 */
public class GrsdsCalculatorService {
	/**
	 * Jar resource paths passed to parseCodeTable. Each line of a file becomes one String[] split
	 * on commas.
	 */
	private static final String SM_DM_FILE = "/resources/code/SM_DM.txt";
	private static final String YSXM_DM_FILE = "/resources/code/YSXM_DM.txt";
	private static final String RYSF_FYKCBZ_FILE = "/resources/code/RYSF_FYKCBZ_DZB.txt";
	private static final String GTGS_FYKCBZF_FILE = "/resources/code/GTGS_FYKCBZF_DZB.txt";
	private static final String QYCZCB_FYKCBZ_FILE = "/resources/code/QYCZCB_FYKCBZ_DZB.txt";
	private static final String SL_SSKCS_DZB_FILE = "/resources/code/SL_SSKCS_DZB.txt";
	
	/**
	 * Lookup tables shared by all instances and filled only when null, so a table loaded once
	 * stays in use for the life of the class. getFykcbzByRYSF, getFyeOfGtAndCzcb, getMoreSl and
	 * getMoreSskcs scan these lists in file order and stop at the first matching row.
	 */
	public static List RYSF_FYKCBZ_DZB = null;
	public static List GTGS_FYKCBZ_DZB = null;
	public static List QYCZCB_FYKCBZ_DZB = null;
	public static List SM_DM = null; // 税目代码
	public static List YXSM_DM = null; // 应税项目代码
	public static List SL_SSKCS_DZB = null;
	
	private static Logger log = Logger.getLogger(GrsdsCalculatorService.class);
	
	/**
	 * Loads each table only while its static field is null. The first instance pays the jar reads,
	 * and later instances reuse the lists.
	 */
	public GrsdsCalculatorService() {
		if (RYSF_FYKCBZ_DZB == null)
			RYSF_FYKCBZ_DZB = this.getRYSF_FYKCBZ_DZB();
		if (GTGS_FYKCBZ_DZB == null)
			GTGS_FYKCBZ_DZB = this.getGTGS_FYKCBZ_DZB();
		if (QYCZCB_FYKCBZ_DZB == null)
			QYCZCB_FYKCBZ_DZB = this.getQYCZCB_FYKCBZ_DZB();
		if (SM_DM == null)
			SM_DM = this.getSM_DM();
		if (YXSM_DM == null)
			YXSM_DM = this.getYSXM_DM();
		if (SL_SSKCS_DZB == null)
			SL_SSKCS_DZB = this.getSL_SSKCS_DZB();
	}

	/**
	 * 结算税款
	 * 
	 * @param record
	 *            数据对象
	 * @param sbblx_dm
	 *            申报表类型代码
	 * @param sbdxlx_dm
	 *            申报对象类型代码
	 * @return
	 * @throws UniversalException
	 */
	public DataClass jssk(DataClass record, String sbblx_dm, String sbdxlx_dm)
			throws UniversalException {
		// Uses "01" as the GS_RYSF_DM when the caller gives none. getFykcbz may still replace it
		// with "90" for an SM_DM of 060100 and a GJ_DM other than "156".
		String GS_RYSF_DM = "01";
		return jssk(record, sbblx_dm, sbdxlx_dm, GS_RYSF_DM);
	}

	/**
	 * 结算税款
	 * 
	 * @param record
	 *            数据对象
	 * @param sbblx_dm
	 *            申报表类型代码
	 * @param sbdxlx_dm
	 *            申报对象类型代码
	 * @param GS_RYSF_DM
	 *            人员身份代码
	 * @return
	 * @throws UniversalException
	 */
	public DataClass jssk(DataClass record, String sbblx_dm, String sbdxlx_dm,
			String GS_RYSF_DM) throws UniversalException {

		// These locals are initial values only. Each result below comes from a getter that reads
		// its inputs back from the record.
		double HSSR = 0.0;// 含税收入 HSSR
		double CBFYKCXMJE = 0.0; // 从本项目为其全年支出的各项必要费用扣除金额
									// CBFYKCXMJE
		double DBHSSR = 0.0; // 多笔合算收入 DBHSSR
		double FFDYZCGZ = 0.0; // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老保险费、基本医疗保险费、失业保险费等
								// FFDYZCGZ
		double YFGZ = 0.0; // 预付工资 YFGZ
		double LRFPBL = 0.0; // 累计利润分配比例 LRFPBL
		double FTYFS = 0.0; // 分推算月份 FTYFS
		double FYKCBZ = 0.0; // 费用扣除标准 FYKCBZ
		double QTKCXMJE=0.0;	
		
		double DNLJGZSR = 0.0;		//DNLJGZSR 当年累计工资收入
		
		double YNSSDE = 0.0; // 应纳税所得额 YNSSDE
		double SL = 0.0; // 税率 SL
		double SSKCS= 0.0;
		double YNSE = 0.0; // 应纳税额 YNSE
		double DKE = 0.0; // 代扣额 DKE
		double WWSJME = 0.0; // WWSJME
		double SJJNE = 0.0; // 实际缴纳额 SJJNE

		// Must run first, because getYnssde reads FYKCBZ from the record rather than taking it as
		// an argument.
		FYKCBZ = this.getFykcbz(record, GS_RYSF_DM);
		record.put("FYKCBZ", new Double(FYKCBZ));

		// getSL and getSskcs both pick their bracket from the YNSSDE stored here, so this put must
		// come before them.
		YNSSDE = this.getYnssde(record);
		record.put("YNSSDE", new Double(YNSSDE));

		SL = this.getSL(record);
		record.put("SL", new Double(SL));
		
		// getYnse reads SL and SSKCS from the record. For the bracketed SM_DM codes it computes
		// YNSSDE times SL, less SSKCS.
		SSKCS = this.getSskcs(record);
		record.put("SSKCS", new Double(SSKCS));

		YNSE = this.getYnse(record);
		record.put("YNSE", new Double(YNSE));// 应纳税额
		
		// getSjjne needs YNSE stored, and also reads the DKE and WWSJME values that the caller
		// supplied in the record.
		SJJNE = this.getSjjne(record);
		record.put("SJJNE", new Double(SJJNE));
		
		return record;
	}
	
	/**
	 * 计算费用扣除标准
	 * 
	 * @return
	 */
	public double getFykcbz(DataClass map, String GS_RYSF_DM) {
		// Stays 0.0 for any SM_DM not listed below, for example 060700.
		double FYE = 0.0;

		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double HSSR = map.getDouble("HSSR"); // 含税收入
		String GJ_DM = (String) map.get("GJ_DM"); // 国籍代码
		double FTYFS = map.getDouble("FTYFS"); // 分推算月份
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		String SKSSQS = map.getString("SKSSQS"); // 所得税收期始
		String SKSSQZ = map.getString("SKSSQZ"); // 所得税收期止

		// For 060500 and 060600, an HSSR from 0 up to but not including 4000 gets a flat 800. From
		// 4000 up, the deduction is the SystemUtility.mul product of HSSR and 0.20, so 5000 gives
		// 1000. A negative HSSR matches neither test and leaves 0.
		if ("060500".equals(SM_DM) || "060600".equals(SM_DM)) {
			if (HSSR >= 0.00 && HSSR < 4000.00) {
				FYE = 800.00;
			} else if (HSSR >= 4000.00) {
				FYE = SystemUtility.mul(HSSR, 0.20);
			}
		} else if ("060800".equals(SM_DM)) {
			// A zero month count is treated as one month so that the per-month division below
			// never divides by zero. With HSSR 12000 and FTYFS 3, the per-month amount is 4000,
			// which reaches the 20% band and gives 800.
			if (FTYFS == 0) {
				FTYFS = 1;
			}
			double HSSR_DZ = SystemUtility.div(HSSR, FTYFS);
			if (HSSR_DZ >= 0.00 && HSSR_DZ < 4000.00) {
				FYE = 800.00;
			} else if (HSSR_DZ >= 4000.00) {
				FYE = SystemUtility.mul(HSSR_DZ, 0.20);
			}
		} else if ("060900".equals(SM_DM)) {
			FYE = 0.00;
		} else if ("060400".equals(SM_DM)) {
			if (HSSR >= 0.00 && HSSR < 4000.00) {
				FYE = 800.00;
			} else if (HSSR >= 4000.00) {
				FYE = SystemUtility.mul(HSSR, 0.20);
			}
		} else if ("060100".equals(SM_DM)) {
			// A GJ_DM other than "156", including null, switches the lookup to the GS_RYSF_DM "90"
			// rows, whatever value the caller passed.
			if (!"156".equals(GJ_DM)) {
				GS_RYSF_DM = "90";
			}

			// For 060100 with a YSXM_DM of 010007, the method returns 0.0 before the table lookup.
			// getYnssde then subtracts no deduction for that item.
			if ("010007".equals(YSXM_DM)) {
				return FYE;
			}
			// The lookup matches on GS_RYSF_DM and on a period that lies inside the row's YXQS to
			// YXQZ span. An empty result falls back to "2000".
			String FYKCBZ = this.getFykcbzByRYSF(GS_RYSF_DM, SKSSQS, SKSSQZ);
			if (SystemUtility.isEmpty(FYKCBZ)) {
				FYKCBZ = "2000";
			}
			// The table value is parsed as a float, so a non-numeric FYKCBZ column throws
			// NumberFormatException here.
			FYE = Float.parseFloat(FYKCBZ);

		}
		return SystemUtility.round2frac(FYE);
	}

	/**
	 * 根据输入的数值进行计算应纳税所得额
	 * 
	 * @return
	 */
	public double getYnssde(DataClass map) {
		// YNSSDE is clamped to zero at the end, so every branch may go negative without harm.
		// SM_DM codes not handled below yield 0.
		double YNSSDE = 0.0;
		boolean SFNDSB = false; 	//是否年度申报
		String GSMXBBLX_DM = (String) map.get("GSMXBBLX_DM");
		// A GSMXBBLX_DM of "NB", in any letter case, selects the annual-declaration formulas for
		// 060200 and 060300. checkGSMXBBLX_DM produces this value.
		if("NB".equalsIgnoreCase(GSMXBBLX_DM)) SFNDSB = true;
				
		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double HSSR = map.getDouble("HSSR"); // 含税收入

		// Zero months becomes one, so the divisions by FTYFS below stay defined. The same guard is
		// repeated in getSL, getSskcs, getYnse and getSjjne, because each reads FTYFS from the
		// record again.
		int FTYFS = map.getInt("FTYFS");
		if (FTYFS == 0) {
			FTYFS = 1;
		}

		double FYKCBZ = map.getDouble("FYKCBZ"); // 费用扣除标准
		double FFDYZCGZ = map.getDouble("FFDYZCGZ"); // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老和社会保险费等
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		double YFGZ = map.getDouble("YFGZ"); // 预付工资

		double CBFYKCXMJE = map.getDouble("CBFYKCXMJE"); // 从本项目为其全年支出的各项必要费用扣除金额
		double LRFPBL = map.getDouble("LRFPBL"); // 累计利润分配比例
		// A missing or zero LRFPBL is treated as 1, so the multiplication leaves the net amount
		// unchanged.
		if (LRFPBL == 0)
			LRFPBL = 1;
		double DNLJGZSR = map.getDouble("DNLJGZSR"); //当年累计工资收入
		
		String SKSSQS = map.getString("SKSSQS"); // 所得税收期起
		String SKSSQZ = map.getString("SKSSQZ"); // 所得税收期止
		
		String skssqsY = "";
		String skssqsM = "";
		int skssqsMInt = 0;
		
		// 取所属期起的年份和月份
		if(!SystemUtility.isEmpty(SKSSQS)) {
			// The parsing assumes a "yyyy-MM" prefix. For "2011-09", skssqsY is "2011" and the
			// month digits "0" and "9" give 9. A string of 5 or 6 characters throws
			// StringIndexOutOfBoundsException at the substring calls.
			if(SKSSQS.length() > 4) {
				skssqsY = SKSSQS.substring(0, 4);
				
				String skssqsM1 = SKSSQS.substring(5, 6);
				String skssqsM2 = SKSSQS.substring(6, 7);
				if(skssqsM1.equals("0")) {
					skssqsM = skssqsM2;
				} else {
					skssqsM = SKSSQS.substring(5, 7);
				}
				skssqsMInt = Integer.parseInt(skssqsM);
			}
		}

		/** 应纳税所得额 YNSSDE */
		if ("060500".equals(SM_DM) || "060600".equals(SM_DM) || "060900".equals(SM_DM)) {
			// For 060500, 060600 and 060900, YNSSDE is HSSR less FYKCBZ less QTKCXMJE. For
			// example, 3000 less 800 less 0 gives 2200.
			YNSSDE = SystemUtility.sub(HSSR, FYKCBZ);
			YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
		} else if ("060800".equals(SM_DM)) {
			// For 060800, the per-month income is taxed. With HSSR 12000, FTYFS 3, FYKCBZ 800 and
			// no other deduction, this gives 4000 less 800, which is 3200. getYnse later
			// multiplies the tax back by FTYFS.
			YNSSDE = SystemUtility.div(HSSR, FTYFS);
			YNSSDE = SystemUtility.sub(YNSSDE, FYKCBZ);
			YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
		} else if ("060700".equals(SM_DM) || "061000".equals(SM_DM) || "069000".equals(SM_DM)) {
			// For these three codes no standard deduction applies. Only QTKCXMJE is subtracted.
			YNSSDE = SystemUtility.sub(HSSR, QTKCXMJE);
		} else if ("060400".equals(SM_DM)) {
			YNSSDE = SystemUtility.sub(HSSR, FYKCBZ);// 费用扣除标准
			YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
		} else if ("060100".equals(SM_DM)) {
			if ("010001".equals(YSXM_DM)) {
				YNSSDE = SystemUtility.sub(HSSR, FYKCBZ);// 费用扣除标准
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010002".equals(YSXM_DM)) {
				YNSSDE = SystemUtility.add(HSSR, YFGZ);
				YNSSDE = SystemUtility.sub(YNSSDE, FYKCBZ);// 费用扣除标准
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010003".equals(YSXM_DM)) {
				// The standard deduction is reduced by FFDYZCGZ but not below zero. An FYKCBZ of
				// 2000 with an FFDYZCGZ of 2500 leaves a deduction of 0, so HSSR is taxed in full.
				double SJKKCE = SystemUtility.sub(FYKCBZ, FFDYZCGZ);
				if (SJKKCE < 0.00) {
					SJKKCE = 0.00;
				}
				YNSSDE = SystemUtility.sub(HSSR, SJKKCE);
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010004".equals(YSXM_DM)) {
				// For 010004, FFDYZCGZ is added back to the per-month income before FYKCBZ is
				// taken off.
				YNSSDE = SystemUtility.div(HSSR, FTYFS);
				YNSSDE = SystemUtility.add(YNSSDE, FFDYZCGZ);
				YNSSDE = SystemUtility.sub(YNSSDE, FYKCBZ);// 费用扣除标准
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010005".equals(YSXM_DM)) {
				// For 010005, QTKCXMJE comes off before the division by months, and FYKCBZ after
				// it. getYnse multiplies the per-month tax by FTYFS again.
				YNSSDE = SystemUtility.sub(HSSR, QTKCXMJE);
				YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
				YNSSDE = SystemUtility.sub(YNSSDE, FYKCBZ);// 费用扣除标准
			} else if ("010006".equals(YSXM_DM)) {
				// YNSSDE_p is the per-month version of the same amount. It decides only whether
				// anything is taxable. The stored YNSSDE is the undivided total.
				double YNSSDE_p = 0.00;
				YNSSDE_p = HSSR;
				YNSSDE_p = SystemUtility.sub(YNSSDE_p, QTKCXMJE);
				YNSSDE_p = SystemUtility.div(YNSSDE_p, FTYFS);
				YNSSDE_p = SystemUtility.add(YNSSDE_p, FFDYZCGZ);
				YNSSDE_p = SystemUtility.sub(YNSSDE_p, FYKCBZ);
				
				YNSSDE = HSSR;
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
				YNSSDE = SystemUtility.add(YNSSDE, FFDYZCGZ);
				YNSSDE = SystemUtility.sub(YNSSDE, FYKCBZ);
				// If the per-month figure is zero or below, the total is forced to zero even when
				// the undivided sum is positive.
				if (YNSSDE_p <= 0) {
					YNSSDE = 0.00;
				}
			} else if("010007".equals(YSXM_DM)) {
				YNSSDE = SystemUtility.sub(HSSR, FYKCBZ);
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010008".equals(YSXM_DM)) {
				// Same rule as 010003: the deduction shrinks by FFDYZCGZ and is floored at zero
				// before it is subtracted from HSSR.
				double _qynj_js_01 = FYKCBZ - FFDYZCGZ;
				if (_qynj_js_01 < 0) {
					_qynj_js_01 = 0;
				}
				YNSSDE = SystemUtility.sub(HSSR, _qynj_js_01);
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
			} else if ("010010".equals(YSXM_DM)
					|| "010011".equals(YSXM_DM)) {
				// For 010010 and 010011, the net income is divided by FFDYZCGZ. getYnse later
				// multiplies the tax by FFDYZCGZ again, so both steps must change together.
				YNSSDE = SystemUtility.sub(HSSR, QTKCXMJE);
				YNSSDE = SystemUtility.div(YNSSDE, FFDYZCGZ);
				if (YNSSDE < 0.00) {
					YNSSDE = 0.00;
				}
			}
		} else if ("060200".equals(SM_DM)) {
			// The full-period deduction, read from the tables by getFyeOfGtAndCzcb. A return of 0
			// leaves the income undeducted.
			float FYE = this.getFyeOfGtAndCzcb(SM_DM, SKSSQS, SKSSQZ, SFNDSB);

			// The count of trailing months whose deduction equals the one at SKSSQZ. It is 0 when
			// the deductions at both ends of the period are the same.
			int newFyeYfs = this.checkFykcbz(SFNDSB, SM_DM, FTYFS, SKSSQS, SKSSQZ);

			if(!SFNDSB) {
				// For non-annual 060200, the income is net of CBFYKCXMJE, scaled by LRFPBL, joined
				// with DNLJGZSR and annualised by dividing by FTYFS and multiplying by 12.
				if("2011".equals(skssqsY)) {
					// When the period starts after August 2011, a fixed 30000 is subtracted after
					// annualising instead of FYE per month. With a net of 6000 over 3 months, the
					// annual amount is 24000, and after the subtraction it is -6000, which the
					// final clamp turns into 0.
					if(skssqsMInt > 8) {
						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
						YNSSDE = SystemUtility.sub(YNSSDE, 30000.00);

					} else {
						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE, FTYFS));
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
					}
				} else {
					YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
					YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
					YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
					YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE, FTYFS));
					YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
					YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
				}
			} else {
				// For an annual declaration with a YSXM_DM of 020003, the income is annualised.
				// When the deduction changes inside the period, the split formula below is used.
				if ("020003".equals(YSXM_DM)) {
					if (newFyeYfs == 0) {
						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE, FTYFS));
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
					}
					// FYE1 applies to the FTYFS less newFyeYfs earlier months and FYE2 to the
					// newFyeYfs later months. With 12 months and 3 later months, FYE1 counts 9
					// times and FYE2 counts 3 times.
					if (newFyeYfs >= 1) {
						float FYE1 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQS, SKSSQS, SFNDSB);
						float FYE2 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQZ, SKSSQZ, SFNDSB);

						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE1, (FTYFS - newFyeYfs)));
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE2, newFyeYfs));
					}
				} else { 
					// For other annual 060200 items, the amount is a period total, not annualised,
					// so getYnse uses it without dividing by 12 in that case.
					if (newFyeYfs == 0) {
						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.mul(YNSSDE, LRFPBL);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE, FTYFS));
					}
					// Unlike the 020003 path, LRFPBL is not applied when the split formula is
					// used.
					if (newFyeYfs >= 1) {
						float FYE1 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQS, SKSSQS, SFNDSB);
						float FYE2 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQZ, SKSSQZ, SFNDSB);

						YNSSDE = SystemUtility.sub(HSSR, CBFYKCXMJE);
						YNSSDE = SystemUtility.add(YNSSDE, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE1, (FTYFS - newFyeYfs)));
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE2, newFyeYfs));
					}
				}
			}
			
		} else if ("060300".equals(SM_DM)) {
			// For 060300, the same table-driven deduction and month split apply. For non-annual
			// declarations, FYE is taken off once after annualising.
			float FYE = this.getFyeOfGtAndCzcb(SM_DM, SKSSQS, SKSSQZ, SFNDSB);

			int newFyeYfs = this.checkFykcbz(SFNDSB, SM_DM, FTYFS, SKSSQS, SKSSQZ);
			int tmp_year = 0;
			int tmp_month = 0;
			
			if(!SFNDSB) {
				if("2011".equals(skssqsY)) {
					if(skssqsMInt > 8) {
						YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
						YNSSDE = SystemUtility.sub(YNSSDE, 30000.00);
					} else {
						YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
						YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
						YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
						YNSSDE = SystemUtility.sub(YNSSDE, FYE);
					}
				} else {
					YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
					YNSSDE = SystemUtility.div(YNSSDE, FTYFS);
					YNSSDE = SystemUtility.mul(YNSSDE, 12.00);
					YNSSDE = SystemUtility.sub(YNSSDE, FYE);
				}
			} else {
				// For annual 060300, the amount starts as the period total less FYE per month. The
				// blocks below can replace it for SKSSQZ in 2008 or late 2011.
				YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
				YNSSDE = SystemUtility.sub(YNSSDE, CBFYKCXMJE);
				YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE, FTYFS));
				// SKSSQZ must hold at least seven characters with a numeric month at positions 5
				// and 6. Otherwise substring or parseInt throws.
				tmp_year = Integer.parseInt(SKSSQZ.substring(0, 4));
				tmp_month = Integer.parseInt(SKSSQZ.substring(5, 7));
				// For a period ending in 2008 after February, fixed amounts replace the table
				// figure. If the end month equals FTYFS, for example "2008-12" with 12 months, the
				// code subtracts 3200 plus 2000 for each of the 10 remaining months. If the end
				// month is one more than FTYFS, it subtracts 1600 plus 2000 for each of FTYFS less
				// 1 months.
				if (tmp_year == 2008 && tmp_month > 2) {
					if (tmp_month - FTYFS == 0) {
						YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, 3200.00);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(2000.00, (FTYFS - 2)));
					} else if (tmp_month - FTYFS == 1) {
						YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, 1600.00);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(2000.00, (FTYFS - 1)));
					}
				}
				// For an end month after September 2011 with a change of deduction inside the
				// period, the deduction is split between FYE1 and FYE2 by month, as in 060200.
				if(tmp_year == 2011 && tmp_month > 9) {
					if(newFyeYfs >= 1) {
						float FYE1 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQS, SKSSQS, SFNDSB);
						float FYE2 = this.getFyeOfGtAndCzcb(SM_DM, SKSSQZ, SKSSQZ, SFNDSB);
						
						YNSSDE = SystemUtility.add(HSSR, DNLJGZSR);
						YNSSDE = SystemUtility.sub(YNSSDE, CBFYKCXMJE);
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE1, (FTYFS - newFyeYfs)));
						YNSSDE = SystemUtility.sub(YNSSDE, SystemUtility.mul(FYE2, newFyeYfs));
					} 
				}
			}
			
		}

		// Any negative amount from the branches above becomes zero, so the rate and
		// quick-deduction lookups never see a negative input.
		if (YNSSDE < 0.00) {
			YNSSDE = 0.00;
		}

		YNSSDE = SystemUtility.round2frac(YNSSDE);
		return YNSSDE;
	}
	
	/**
	 * 根据输入的数值进行计算税率
	 * 
	 * @return
	 */
	public double getSL(DataClass map){
		// A code with no branch, or a period or amount with no matching table row, yields a rate
		// of 0.
		double SL = 0.00;
		String HS_FLAG = (String) map.get("SFHS_DM");
		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double YNSSDE = map.getDouble("YNSSDE"); // 应纳税所得额
		int FTYFS = map.getInt("FTYFS");
		if (FTYFS == 0) {
			FTYFS = 1;
		}
		
		double HSSR = map.getDouble("HSSR"); // 含税收入
		double FYKCBZ = map.getDouble("FYKCBZ"); // 费用扣除标准
		double FFDYZCGZ = map.getDouble("FFDYZCGZ"); // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老和社会保险费等
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		
		String SKSSQS = map.getString("SKSSQS"); // 所得税收期起
		String SKSSQZ = map.getString("SKSSQZ"); // 所得税收期止

		/** 税率 SL */
		if ("060500".equals(SM_DM) || "060600".equals(SM_DM)
				|| "060800".equals(SM_DM) || "060900".equals(SM_DM)) {
			// These flat-rate codes ignore YNSSDE. getYnse applies 0.20 directly and does not read
			// this SL.
			SL = 0.20;
		} else if ("060700".equals(SM_DM) || "061000".equals(SM_DM)
				|| "069000".equals(SM_DM)) {
			SL = 0.20;
		} else if ("060400".equals(SM_DM)) {
			// For 060400, the bands are 20% up to 20000, 30% above that up to 50000, and 40% above
			// 50000. getSskcs uses the same bounds for 0, 2000 and 7000.
			if (YNSSDE <= 20000.00) {
				SL = 0.20;
			} else if (YNSSDE > 20000.00 && YNSSDE <= 50000.00) {
				SL = 0.30;
			} else if (YNSSDE > 50000.00) {
				SL = 0.40;
			}
		} else if ("060100".equals(SM_DM)) {
			// The bracket is chosen from YNSSDE_DZ, not from the total, for some items. The stored
			// YNSSDE is left alone apart from 010007.
			double YNSSDE_DZ = YNSSDE;
			if ("010001".equals(YSXM_DM) || "010002".equals(YSXM_DM)
					|| "010004".equals(YSXM_DM) || "010005".equals(YSXM_DM)
					|| "010008".equals(YSXM_DM)) {
				YNSSDE_DZ = YNSSDE; // 按应纳税所得额计算税额
			} else if ("010003".equals(YSXM_DM)) {
				// For 010003, the bracket follows the monthly average. An annual 36000 is looked
				// up as 3000.
				YNSSDE_DZ = SystemUtility.div(YNSSDE, 12); // 按月均额确定税率
			} else if ("010006".equals(YSXM_DM)) {
				// Recomputes the per-month amount from the raw inputs, matching YNSSDE_p in
				// getYnssde, so the rate follows the monthly figure.
				YNSSDE_DZ = SystemUtility.sub(HSSR, QTKCXMJE);
				YNSSDE_DZ = SystemUtility.div(YNSSDE_DZ, FTYFS);
				YNSSDE_DZ = SystemUtility.add(YNSSDE_DZ, FFDYZCGZ);
				YNSSDE_DZ = SystemUtility.sub(YNSSDE_DZ, FYKCBZ);

			} else if ("010007".equals(YSXM_DM)) {
				if (FTYFS == 0)
					FTYFS = 1;
				// For 010007, the local YNSSDE is rebuilt from HSSR, FYKCBZ and QTKCXMJE, then
				// divided by FTYFS to find the bracket. The value in the record is not changed.
				YNSSDE = SystemUtility.sub(HSSR, FYKCBZ);
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
				YNSSDE_DZ =SystemUtility.div(YNSSDE, FTYFS);
			}
			String SLPara ="0";
			// getMoreSl returns the matching row's SL column as a string, or "0" when no row
			// matches. parseDouble then throws if a row holds non-numeric text.
			SLPara = this.getMoreSl(YNSSDE_DZ, SM_DM, SKSSQS, SKSSQZ);
			SL = Double.parseDouble(SLPara);
			SL = SystemUtility.round2frac(SL);

		}
		else if ("060200".equals(SM_DM)){
			String SLPara ="0";
			SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQS, SKSSQZ);
			SL = Double.parseDouble(SLPara);
			SL = SystemUtility.round2frac(SL);
		}else if ("060300".equals(SM_DM)){
			String SLPara ="0";
			SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQS, SKSSQZ);
			SL = Double.parseDouble(SLPara);
			SL = SystemUtility.round2frac(SL);
		}

		return SL;
	}
	
	/**
	 * 根据输入的数值进行计算速算扣除数
	 * 
	 * @return
	 */
	public double getSskcs(DataClass map){
		// Mirrors getSL branch for branch, so a change to one bracket rule needs the same change
		// here, or the rate and the quick deduction will come from different rows.
		double SSKCS = 0.00;
		String HS_FLAG = (String) map.get("SFHS_DM");
		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double YNSSDE = map.getDouble("YNSSDE"); // 应纳税所得额
		int FTYFS = map.getInt("FTYFS");
		if (FTYFS == 0) {
			FTYFS = 1;
		}
		
		double HSSR = map.getDouble("HSSR"); // 含税收入
		double FYKCBZ = map.getDouble("FYKCBZ"); // 费用扣除标准
		double FFDYZCGZ = map.getDouble("FFDYZCGZ"); // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老和社会保险费等
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		
		String SKSSQS = map.getString("SKSSQS"); // 所得税收期起
		String SKSSQZ = map.getString("SKSSQZ"); // 所得税收期止

		/** 速算扣除数 SSKCS */
		if ("060500".equals(SM_DM) || "060600".equals(SM_DM)
				|| "060800".equals(SM_DM) || "060900".equals(SM_DM)) {
			SSKCS = 0.00;
		} else if ("060700".equals(SM_DM) || "061000".equals(SM_DM)
				|| "069000".equals(SM_DM)) {
			SSKCS = 0.00;
		} else if ("060400".equals(SM_DM)) {
			if (YNSSDE <= 20000.00) {
				SSKCS = 0.00;
			} else if (YNSSDE > 20000.00 && YNSSDE <= 50000.00) {
				SSKCS = 2000.00;
			} else if (YNSSDE > 50000.00) {
				SSKCS = 7000.00;
			}
		} else if ("060100".equals(SM_DM)) {
			double YNSSDE_DZ = YNSSDE;
			if ("010001".equals(YSXM_DM) || "010002".equals(YSXM_DM)
					|| "010004".equals(YSXM_DM) || "010005".equals(YSXM_DM)
					|| "010008".equals(YSXM_DM)) {
				YNSSDE_DZ = YNSSDE; // 按应纳税所得额计算税额
			} else if ("010003".equals(YSXM_DM)) {
				// Uses plain division by 12, where getSL uses SystemUtility.div for the same item.
				YNSSDE_DZ = YNSSDE / 12; // 按月均额确定速算扣除数
			} else if ("010006".equals(YSXM_DM)) {
				if (FTYFS == 0) {
					FTYFS = 1;
				}
				YNSSDE_DZ = SystemUtility.sub(HSSR, QTKCXMJE);
				YNSSDE_DZ = SystemUtility.div(YNSSDE_DZ, FTYFS);
				YNSSDE_DZ = SystemUtility.add(YNSSDE_DZ, FFDYZCGZ);
				YNSSDE_DZ = SystemUtility.sub(YNSSDE_DZ, FYKCBZ);// 费用扣除标准
			} else if ("010007".equals(YSXM_DM)) {
				if (FTYFS == 0) {
					FTYFS = 1;
				}
				YNSSDE = SystemUtility.sub(HSSR, FYKCBZ); // 费用扣除标准
				YNSSDE = SystemUtility.sub(YNSSDE, QTKCXMJE);
				YNSSDE_DZ = SystemUtility.div(YNSSDE, FTYFS);
			}
			
			// The row is found with the same rules as getMoreSl. If no row matches, the quick
			// deduction is 0.
			SSKCS = this.getMoreSskcs(YNSSDE_DZ, SM_DM, SKSSQS, SKSSQZ);

		}
		else if ("060200".equals(SM_DM)){
			SSKCS = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQS, SKSSQZ);
		}else if ("060300".equals(SM_DM)){
			SSKCS = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQS, SKSSQZ);
		}
		
		
		return SystemUtility.round2frac(SSKCS);
	}
	
	/**
	 * 根据输入的数值进行计算应纳税额
	 * 
	 * @return
	 */
	public double getYnse(DataClass map) {
		// Uses the SL, SSKCS and YNSSDE already stored by jssk. A negative result is clamped to
		// zero at the end.
		double YNSE = 0.00;

		boolean SFNDSB = false; 	//是否年度申报
		String GSMXBBLX_DM = (String) map.get("GSMXBBLX_DM");
		if("NB".equalsIgnoreCase(GSMXBBLX_DM)) SFNDSB = true;
		
		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double HSSR = map.getDouble("HSSR"); // 含税收入
		int FTYFS = map.getInt("FTYFS");
		if (FTYFS == 0) {
			FTYFS = 1;
		}
		double FYKCBZ = map.getDouble("FYKCBZ"); // 费用扣除标准
		double FFDYZCGZ = map.getDouble("FFDYZCGZ"); // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老和社会保险费等
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		double YFGZ = map.getDouble("YFGZ"); // 预付工资
		double CBFYKCXMJE = map.getDouble("CBFYKCXMJE"); // 从本项目为其全年支出的各项必要费用扣除金额
		
		double LRFPBL = map.getDouble("LRFPBL"); // 累计利润分配比例
		if (LRFPBL == 0)
			LRFPBL = 1;

		double DNLJGZSR = map.getDouble("DNLJGZSR");
		double YNSSDE = map.getDouble("YNSSDE"); // 应纳税所得额
		double SL = map.getDouble("SL"); // 税率
		double SSKCS = map.getDouble("SSKCS"); // 速算扣除数
		
		String SKSSQS = map.getString("SKSSQS"); // 所得税收期起
		String SKSSQZ = map.getString("SKSSQZ"); // 所得税收期止
		
		String skssqsY = "";
		String skssqsM = "";
		int skssqsMInt = 0;
		
		// 取所属期起的年份和月份
		if(!SystemUtility.isEmpty(SKSSQS)) {
			if(SKSSQS.length() > 4) {
				skssqsY = SKSSQS.substring(0, 4);
				
				String skssqsM1 = SKSSQS.substring(5, 6);
				String skssqsM2 = SKSSQS.substring(6, 7);
				if(skssqsM1.equals("0")) {
					skssqsM = skssqsM2;
				} else {
					skssqsM = SKSSQS.substring(5, 7);
				}
				skssqsMInt = Integer.parseInt(skssqsM);
			}
		}
		
		
		// For 060500, the tax is 20% of YNSSDE, then 70% of that. A YNSSDE of 1000 gives 200, then
		// 140.
		if ("060500".equals(SM_DM)) {
			YNSE = SystemUtility.mul(YNSSDE, 0.20);
			YNSE = SystemUtility.mul(YNSE, 0.70);

		} else if ("060600".equals(SM_DM) || "060900".equals(SM_DM)) {
			YNSE = SystemUtility.mul(YNSSDE, 0.20);

		} else if ("060800".equals(SM_DM)) {
			
			// YNSSDE was per month for 060800, so the monthly tax is multiplied by FTYFS. A 3200
			// monthly amount over 3 months gives 640 times 3, which is 1920.
			YNSE = SystemUtility.mul(YNSSDE, 0.20);
			YNSE = SystemUtility.mul(YNSE, FTYFS);
		} else if ("060700".equals(SM_DM) || "061000".equals(SM_DM)
				|| "069000".equals(SM_DM)) {
			YNSE = SystemUtility.mul(YNSSDE, 0.20);
		} else if ("060400".equals(SM_DM)) {
			// Bracket formula. A YNSSDE of 30000 gets SL 0.30 and SSKCS 2000, giving 9000 less
			// 2000, which is 7000.
			YNSE = SystemUtility.mul(YNSSDE, SL);
			YNSE = SystemUtility.sub(YNSE, SSKCS);
		} else if ("060100".equals(SM_DM)) {
			if ("010001".equals(YSXM_DM) || "010002".equals(YSXM_DM)
					|| "010004".equals(YSXM_DM) || "010003".equals(YSXM_DM)
					|| "010006".equals(YSXM_DM) || "010008".equals(YSXM_DM)) {

				YNSE = SystemUtility.mul(YNSSDE, SL);
				YNSE = SystemUtility.sub(YNSE, SSKCS);

			} else if ("010010".equals(YSXM_DM) || "010011".equals(YSXM_DM)) {

				// Multiplied by FFDYZCGZ to undo the division in getYnssde for 010010 and 010011.
				YNSE = SystemUtility.mul(YNSSDE, SL);
				YNSE = SystemUtility.sub(YNSE, SSKCS);
				YNSE = SystemUtility.mul(YNSE, FFDYZCGZ);

			} else if ("010005".equals(YSXM_DM)) {
				// For 010005, YNSSDE was per month, so the bracket tax is multiplied by the month
				// count.
				YNSE = SystemUtility.mul(YNSSDE, SL);
				YNSE = SystemUtility.sub(YNSE, SSKCS);
				YNSE = SystemUtility.mul(YNSE, FTYFS);
			} else if ("010007".equals(YSXM_DM)) {
				// For 010007, the tax is found per month from YNSSDE divided by FTYFS, then
				// multiplied by FTYFS again.
				YNSE = SystemUtility.sub(SystemUtility.mul(                             
						 SystemUtility.div(YNSSDE, FTYFS)
						  , SL                                                		
						  ), 
						  SSKCS);                                                  
						YNSE = SystemUtility.mul(                                        
						  YNSE                   		
						  , FTYFS                                                   	
						  );   
			}
		} else if ("060200".equals(SM_DM)){
			// Shares the month split with getYnssde through checkFykcbz, so both methods see the
			// same newFyeYfs for the same record.
			int newFyeYfs = this.checkFykcbz(SFNDSB, SM_DM, FTYFS, SKSSQS, SKSSQZ);
			
			if(!SFNDSB) {
				// For non-annual declarations, YNSSDE is an annualised figure. The annual tax is
				// divided by 12 and multiplied by the months in the period.
				YNSE = SystemUtility.mul(YNSSDE, SL);
				YNSE = SystemUtility.sub(YNSE, SSKCS);
				YNSE = SystemUtility.div(YNSE, 12.00);
				YNSE = SystemUtility.mul(YNSE, FTYFS);
			} else {
				if ("020003".equals(YSXM_DM)) {
					if (newFyeYfs == 0) {
						YNSE = SystemUtility.mul(YNSSDE, SL);
						YNSE = SystemUtility.sub(YNSE, SSKCS);
						YNSE = SystemUtility.div(YNSE, 12.00);
						YNSE = SystemUtility.mul(YNSE, FTYFS);
					}
					// When the deduction changes inside the period, rate and quick deduction are
					// looked up twice, once at SKSSQS and once at SKSSQZ. Each monthly tax is
					// weighted by its months: with 12 months and 3 later months, YNSE1 covers 9
					// and YNSE2 covers 3.
					if (newFyeYfs >= 1) {
						String SLPara ="0";
						SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQS, SKSSQS);
						double SL1 = Double.parseDouble(SLPara);
						SL1 = SystemUtility.round2frac(SL1);
						SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
						double SL2 = Double.parseDouble(SLPara);
						SL2 = SystemUtility.round2frac(SL2);
						
						double SSKCS1 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQS, SKSSQS);
						double SSKCS2 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
						
						double YNSE1 = 0.00;
						YNSE1 = SystemUtility.mul(YNSSDE, SL1);
						YNSE1 = SystemUtility.sub(YNSE1, SSKCS1);
						YNSE1 = SystemUtility.div(YNSE1, 12.00);
						YNSE1 = SystemUtility.mul(YNSE1, (FTYFS - newFyeYfs));
						
						double YNSE2 = 0.00;
						YNSE2 = SystemUtility.mul(YNSSDE, SL2);
						YNSE2 = SystemUtility.sub(YNSE2, SSKCS2);
						YNSE2 = SystemUtility.div(YNSE2, 12.00);
						YNSE2 = SystemUtility.mul(YNSE2, newFyeYfs);
						
						YNSE = SystemUtility.add(YNSE1, YNSE2);
					}
				} else if ("020001".equals(YSXM_DM)
						|| "020002".equals(YSXM_DM)) {
					// For 020001 and 020002 with no change of deduction, YNSSDE is a period total,
					// so the bracket tax is used without dividing by 12.
					if (newFyeYfs == 0) {
						YNSE = SystemUtility.mul(YNSSDE, SL);
						YNSE = SystemUtility.sub(YNSE, SSKCS);
					}
					// In the split case these items still divide by 12 and weight by months, like
					// 020003. An annual YSXM_DM outside 020001 to 020003 leaves YNSE at 0.
					if (newFyeYfs >= 1) {
						String SLPara ="0";
						SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQS, SKSSQS);
						double SL1 = Double.parseDouble(SLPara);
						SL1 = SystemUtility.round2frac(SL1);
						SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
						double SL2 = Double.parseDouble(SLPara);
						SL2 = SystemUtility.round2frac(SL2);
						
						double SSKCS1 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQS, SKSSQS);
						double SSKCS2 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
						
						double YNSE1 = 0.00;
						YNSE1 = SystemUtility.mul(YNSSDE, SL1);
						YNSE1 = SystemUtility.sub(YNSE1, SSKCS1);
						YNSE1 = SystemUtility.div(YNSE1, 12.00);
						YNSE1 = SystemUtility.mul(YNSE1, (FTYFS - newFyeYfs));
						
						double YNSE2 = 0.00;
						YNSE2 = SystemUtility.mul(YNSSDE, SL2);
						YNSE2 = SystemUtility.sub(YNSE2, SSKCS2);
						YNSE2 = SystemUtility.div(YNSE2, 12.00);
						YNSE2 = SystemUtility.mul(YNSE2, newFyeYfs);
						
						YNSE = SystemUtility.add(YNSE1, YNSE2);				
					}
				}
			}
		} else if ("060300".equals(SM_DM)){
			// For 060300, the same split logic is used as for 060200, without a test on YSXM_DM.
			int newFyeYfs = this.checkFykcbz(SFNDSB, SM_DM, FTYFS, SKSSQS, SKSSQZ);
			
			if(!SFNDSB) {
				YNSE = SystemUtility.mul(YNSSDE, SL);
				YNSE = SystemUtility.sub(YNSE, SSKCS);
				YNSE = SystemUtility.div(YNSE, 12.00);
				YNSE = SystemUtility.mul(YNSE, FTYFS);
			} else {
				if (newFyeYfs == 0) {
					YNSE = SystemUtility.mul(YNSSDE, SL);
					YNSE = SystemUtility.sub(YNSE, SSKCS);
				}
				if (newFyeYfs >= 1) {
					String SLPara ="0";
					SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQS, SKSSQS);
					double SL1 = Double.parseDouble(SLPara);
					SL1 = SystemUtility.round2frac(SL1);
					SLPara = this.getMoreSl(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
					double SL2 = Double.parseDouble(SLPara);
					SL2 = SystemUtility.round2frac(SL2);
					
					double SSKCS1 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQS, SKSSQS);
					double SSKCS2 = this.getMoreSskcs(YNSSDE, SM_DM, SKSSQZ, SKSSQZ);
					
					double YNSE1 = 0.00;
					YNSE1 = SystemUtility.mul(YNSSDE, SL1);
					YNSE1 = SystemUtility.sub(YNSE1, SSKCS1);
					YNSE1 = SystemUtility.div(YNSE1, 12.00);
					YNSE1 = SystemUtility.mul(YNSE1, (FTYFS - newFyeYfs));
					
					double YNSE2 = 0.00;
					YNSE2 = SystemUtility.mul(YNSSDE, SL2);
					YNSE2 = SystemUtility.sub(YNSE2, SSKCS2);
					YNSE2 = SystemUtility.div(YNSE2, 12.00);
					YNSE2 = SystemUtility.mul(YNSE2, newFyeYfs);
					
					YNSE = SystemUtility.add(YNSE1, YNSE2);
				}
			}
			
		}

		// Negative tax, for example when SSKCS exceeds YNSSDE times SL, is recorded as zero.
		if (YNSE < 0.00) {
			YNSE = 0;
		}

		YNSE = SystemUtility.round2frac(YNSE);
		return YNSE;
	}
	
	/**
	 * 根据输入的数值进行计算实缴金额
	 * 
	 * @return
	 */
	public double getSjjne(DataClass map) {
		// Every branch computes YNSE less DKE less WWSJME. Codes not listed, and annual 060200
		// with a YSXM_DM outside 020001 to 020003, leave 0.
		double SJJNE = 0.00;

		boolean SFNDSB = false; 	//是否年度申报
		String GSMXBBLX_DM = (String) map.get("GSMXBBLX_DM");
		if("NB".equalsIgnoreCase(GSMXBBLX_DM)) SFNDSB = true;
		
		String SM_DM = (String) map.get("SM_DM"); // 税目代码
		String YSXM_DM = (String) map.get("YSXM_DM"); // 应税项目代码
		double HSSR = map.getDouble("HSSR"); // 含税收入

		int FTYFS = map.getInt("FTYFS");
		if (FTYFS == 0) {
			FTYFS = 1;
		}

		double FYKCBZ = map.getDouble("FYKCBZ"); // 费用扣除标准
		double FFDYZCGZ = map.getDouble("FFDYZCGZ"); // 非法定与工资薪金同期比例缴纳的住房公积金、基本养老和社会保险费等
		double QTKCXMJE=map.getDouble("QTKCXMJE");  //其他扣除项目金额 QTKCXMJE
		double YFGZ = map.getDouble("YFGZ"); // 预付工资
		
		double CBFYKCXMJE = map.getDouble("CBFYKCXMJE"); // 从本项目为其全年支出的各项必要费用扣除金额
		double LRFPBL = map.getDouble("LRFPBL"); // 累计利润分配比例
		if (LRFPBL == 0) {
			LRFPBL = 1;
		}

		double DNLJGZSR = map.getDouble("DNLJGZSR");

		double YNSSDE = map.getDouble("YNSSDE"); // 应纳税所得额
		double SL = map.getDouble("SL"); // 税率
		double SSKCS = map.getDouble("SSKCS"); // 速算扣除数
		double YNSE = map.getDouble("YNSE"); // 应纳税额
		double DKE = map.getDouble("DKE");
		double WWSJME = map.getDouble("WWSJME");

		if ("060600".equals(SM_DM) || "060500".equals(SM_DM)
				|| "060800".equals(SM_DM) || "060900".equals(SM_DM)) {
			SJJNE = SystemUtility.sub(YNSE, DKE);
			SJJNE = SystemUtility.sub(SJJNE, WWSJME);
		} else if ("060700".equals(SM_DM) || "061000".equals(SM_DM)
				|| "069000".equals(SM_DM)) {
			SJJNE = SystemUtility.sub(YNSE, DKE);
			SJJNE = SystemUtility.sub(SJJNE, WWSJME);
		} else if ("060400".equals(SM_DM)) {
			SJJNE = SystemUtility.sub(YNSE, DKE);
			SJJNE = SystemUtility.sub(SJJNE, WWSJME);
			
		} else if ("060100".equals(SM_DM)) {
			SJJNE = SystemUtility.sub(YNSE, DKE);
			SJJNE = SystemUtility.sub(SJJNE, WWSJME);
		} else if ("060200".equals(SM_DM)){
			
			if(!SFNDSB) {
				SJJNE = SystemUtility.sub(YNSE, DKE);
				SJJNE = SystemUtility.sub(SJJNE, WWSJME);
			} else {
				if ("020003".equals(YSXM_DM)) {
					SJJNE = SystemUtility.sub(YNSE, DKE);
					SJJNE = SystemUtility.sub(SJJNE, WWSJME);
				} else if ("020001".equals(YSXM_DM)
						|| "020002".equals(YSXM_DM)) {
					SJJNE = SystemUtility.sub(YNSE, DKE);
					SJJNE = SystemUtility.sub(SJJNE, WWSJME);
				
				}
			}
			
		} else if ("060300".equals(SM_DM)){
			
			if(!SFNDSB) {
				SJJNE = SystemUtility.sub(YNSE, DKE);
				SJJNE = SystemUtility.sub(SJJNE, WWSJME);
			} else {
				SJJNE = SystemUtility.sub(YNSE, DKE);
				SJJNE = SystemUtility.sub(SJJNE, WWSJME);
			}
			
		}
		
		// A payment below zero, from DKE or WWSJME exceeding YNSE, is stored as 0.
		if (SJJNE < 0) {
			SJJNE = 0.00;
		}

		return SystemUtility.round2frac(SJJNE);
	}
	
	/**
	 * 根据税目代码和登记注册类型确定征收代理方式代码
	 */
	public String checkZSDLFS_DM(String SM_DM,String djzclx_dm) {

		// Only these five djzclx_dm values, combined with an SM_DM of 060200 or 060300, produce
		// "40". Everything else, including null, stays "10".
		String[] djzclx = {"400","410","420","430","440"};
		
		String zsdlfs_dm = "10";
		for (int ii = 0; ii < djzclx.length; ii++) {
			if(djzclx[ii].equals(djzclx_dm)) {
				if("060200".equals(SM_DM) || "060300".equals(SM_DM)) {
					zsdlfs_dm = "40";
				}
				break;
			}
		}

		return zsdlfs_dm;
	}
	
	/**
	 * 根据 征收代理方式  得到的 纳税人明细申报类型代码
	 */
	public String checkGSMXSBLX_DM(String ZSDLFS_DM,boolean ifBssb) {
		//纳税人明细申报类型代码 01：正常申报  11：核定申报  21:补税申报
		String GSMXSBLX_DM = "01";
		// The ifBssb flag takes priority over ZSDLFS_DM. A ZSDLFS_DM other than "40" or "10" keeps
		// "01".
		if(ifBssb) {
			GSMXSBLX_DM = "21";
		} else if("40".equals(ZSDLFS_DM)) {
			GSMXSBLX_DM = "11";
		} else if("10".equals(ZSDLFS_DM)) {
			GSMXSBLX_DM = "01";
		}
		return GSMXSBLX_DM;
	}
	
	/**
	 * Returns true only when ndsbFlag is "NB". In that case either bssbFlag is "Y", or the first
	 * seven characters of skssqs equal those of the DateUtil string for one month before today.
	 * Any other ndsbFlag forces false even when bssbFlag is "Y".
	 */
	public boolean checkSfBssb(String skssqs,String ndsbFlag,String bssbFlag) {
		boolean sfbssb = false;
		
		DateUtil du = new DateUtil();
		String thisDayOfLastMonth = du.dateToString(du.addMonth(du.getToday(), -1));
		
		// A null bssbFlag is treated as "N" so the case-insensitive compare below has a value.
		if(bssbFlag == null) {
			bssbFlag = "N";
		}
		if("Y".equalsIgnoreCase(bssbFlag)) sfbssb = true;
		if("NB".equalsIgnoreCase(ndsbFlag)) { //年度申报
			// skssqs must have at least seven characters, or substring throws. The match depends
			// on both strings sharing the same date layout.
			if(skssqs.substring(0, 7).equals(thisDayOfLastMonth.substring(0, 7))) { //上期
				sfbssb = true;
			}
		} else {
			sfbssb = false;
		}
		
		return sfbssb;
	}

	/**
	 * 申报表类型代码：28_个人所得税月（季）度申报表(A) 29_个人所得税扣缴申报表（B）
	 */
	public String checkSBBLX_DM(String SM_DM,boolean sfBssb) {
		// The default is "27". The sfBssb flag takes priority and gives "29", whatever SM_DM is.
		String SBBLX_DM = "27";

		if (sfBssb) {
			SBBLX_DM = "29";
		} else if ("060200".equals(SM_DM) || "060300".equals(SM_DM)) {
			SBBLX_DM = "28";
		}

		return SBBLX_DM;
	}
	
	/**
	 * Only "Y", in any letter case, yields "NB". That is the value the calculators treat as an
	 * annual declaration, and null or anything else yields "YB".
	 */
	public String checkGSMXBBLX_DM(String sfndsbFlag) {
		String GSMXBBLX_DM = "YB";
		
		if("Y".equalsIgnoreCase(sfndsbFlag)) GSMXBBLX_DM = "NB";

		return GSMXBBLX_DM;
	}
	

	/**
	 * Takes the FYKCBZ of the first RYSF_FYKCBZ_DZB row whose GS_RYSF_DM matches and whose YXQS to
	 * YXQZ span covers the period, with both bounds inclusive.
	 */
	private String getFykcbzByRYSF(String GS_RYSF_DM, String SKSSQS,
			String SKSSQZ) {

		String FYKCBZ = "2000";
		// An empty or unloaded table returns the "2000" default without touching SKSSQS or SKSSQZ.
		if (RYSF_FYKCBZ_DZB == null || RYSF_FYKCBZ_DZB.size() < 1) {
			return FYKCBZ;
		}
		for (int ii = 0; ii < RYSF_FYKCBZ_DZB.size(); ii++) {
			String GS_RYSF_DM_1 = ((DataClass)RYSF_FYKCBZ_DZB.get(ii)).getString("GS_RYSF_DM");
			String FYKCBZ_1 = ((DataClass)RYSF_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
			String YXQS = ((DataClass)RYSF_FYKCBZ_DZB.get(ii)).getString("YXQS");
			String YXQZ = ((DataClass)RYSF_FYKCBZ_DZB.get(ii)).getString("YXQZ");

			// The periods are compared as strings on their first seven characters. This orders
			// correctly for a layout such as "2011-09" against table values of the same layout.
			// With SKSSQS "2011-09" and a YXQS of "2011-09", the start test passes.
			if (GS_RYSF_DM_1.equals(GS_RYSF_DM)
					&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
					&& SKSSQZ.substring(0, 7).compareTo(YXQZ)<=0) {
				FYKCBZ = FYKCBZ_1;
				break;
			}
		}
		
		return FYKCBZ;
	}
	
	/**
	 * Returns a float deduction for the period. The first loop takes the first annual ("Y") row of
	 * GTGS_FYKCBZ_DZB for any SM_DM. For 060200 and 060300, that value is replaced by a default
	 * and a search restricted to the monthly or annual flag.
	 */
	private float getFyeOfGtAndCzcb (String SM_DM, String SKSSQS, String SKSSQZ, boolean SFNDSB) {
		float FYKCBZ = 0.00f;
		for(int ii = 0; ii < GTGS_FYKCBZ_DZB.size(); ii++) {
			String MONTH_FLAG = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("MONTH_FLAG");//M-月度；Y-年度；
			String FYKCBZ_1 = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
			String YXQS = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQS");
			String YXQZ = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQZ");
			
			if(MONTH_FLAG.equalsIgnoreCase("Y")
					&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
					&& SKSSQZ.substring(0, 7).compareTo(YXQZ) <=0) {
				FYKCBZ = Float.parseFloat(FYKCBZ_1);
				break;
			}
		}
		// For 060200, both branches default to 1600 before searching the GTGS_FYKCBZ_DZB table.
		// Non-annual declarations look for "M" rows and annual ones for "Y" rows.
		if("060200".equals(SM_DM)) {
			if(!SFNDSB) {
				FYKCBZ = 1600.00f;
				if(GTGS_FYKCBZ_DZB == null || GTGS_FYKCBZ_DZB.size() < 1) {
					return FYKCBZ;
				}
				for(int ii = 0; ii < GTGS_FYKCBZ_DZB.size(); ii++) {
					String MONTH_FLAG = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("MONTH_FLAG");//M-月度；Y-年度；
					String FYKCBZ_1 = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
					String YXQS = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQS");
					String YXQZ = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQZ");
					if(MONTH_FLAG.equalsIgnoreCase("M")
						&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
						&& SKSSQZ.substring(0, 7).compareTo(YXQZ) <=0) {
						FYKCBZ = Float.parseFloat(FYKCBZ_1);
						break;
					}	
				}
			} else {
				FYKCBZ = 1600.00f;
				if(GTGS_FYKCBZ_DZB == null || GTGS_FYKCBZ_DZB.size() < 1) {
					return FYKCBZ;
				}
				for(int ii = 0; ii < GTGS_FYKCBZ_DZB.size(); ii++) {
					String MONTH_FLAG = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("MONTH_FLAG");//M-月度；Y-年度；
					String FYKCBZ_1 = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
					String YXQS = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQS");
					String YXQZ = ((DataClass)GTGS_FYKCBZ_DZB.get(ii)).getString("YXQZ");
					if(MONTH_FLAG.equalsIgnoreCase("Y")
						&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
						&& SKSSQZ.substring(0, 7).compareTo(YXQZ) <=0) {
						FYKCBZ = Float.parseFloat(FYKCBZ_1);
						break;
					}	
				}
			}
		} else if ("060300".equals(SM_DM)) {
			// For 060300, the search uses QYCZCB_FYKCBZ_DZB instead, with the same "M" or "Y"
			// choice. An empty table returns 1600 for monthly or 19200 for annual.
			if(!SFNDSB) {
				FYKCBZ = 1600.00f;
				if(QYCZCB_FYKCBZ_DZB == null || QYCZCB_FYKCBZ_DZB.size() < 1) {
					return FYKCBZ;
				}
				for(int ii = 0; ii < QYCZCB_FYKCBZ_DZB.size(); ii++) {
					String MONTH_FLAG = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("MONTH_FLAG");//M-月度；Y-年度；
					String FYKCBZ_1 = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
					String YXQS = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("YXQS");
					String YXQZ = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("YXQZ");
					if(MONTH_FLAG.equalsIgnoreCase("M")
						&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
						&& SKSSQZ.substring(0, 7).compareTo(YXQZ) <=0) {
						FYKCBZ = Float.parseFloat(FYKCBZ_1);
						break;
					}	
				}
			} else {
				FYKCBZ = 19200.00f;
				if(QYCZCB_FYKCBZ_DZB == null || QYCZCB_FYKCBZ_DZB.size() < 1) {
					return FYKCBZ;
				}
				for(int ii = 0; ii < QYCZCB_FYKCBZ_DZB.size(); ii++) {
					String MONTH_FLAG = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("MONTH_FLAG");//M-月度；Y-年度；
					String FYKCBZ_1 = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("FYKCBZ");
					String YXQS = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("YXQS");
					String YXQZ = ((DataClass)QYCZCB_FYKCBZ_DZB.get(ii)).getString("YXQZ");
					if(MONTH_FLAG.equalsIgnoreCase("Y")
						&& SKSSQS.substring(0, 7).compareTo(YXQS) >=0
						&& SKSSQZ.substring(0, 7).compareTo(YXQZ) <=0) {
						FYKCBZ = Float.parseFloat(FYKCBZ_1);
						break;
					}	
				}
			}
		}
		
		return FYKCBZ;
	}
	
	/**
	 * Returns one String[] per line of the resource, split on commas. Text that the jar read
	 * returns as null yields an empty list, and the trim keeps a trailing newline from making an
	 * extra empty row.
	 */
	public ArrayList parseCodeTable(String codeFileName) {
		ArrayList dmList = new ArrayList();
		String dm = JarUtility.getTextFromJar(codeFileName, GrsdsCalculatorService.class);
		if (dm != null) {
			dm = dm.trim();
			// Lines are split on "\n" only, so a line ending in "\r" keeps it on its last field.
			// Rows with fewer columns than a caller reads make that caller throw
			// ArrayIndexOutOfBoundsException.
			String[] dmLines = StringUtil.split(dm, "\n");
			for (int ii = 0; ii < dmLines.length; ii++) {
				String[] dmArray = StringUtil.split(dmLines[ii], ",");
				dmList.add(dmArray);
			}
		} else {
			return dmList;
		}
		return dmList;
	}
	
	/**
	 * Maps columns 0 to 2 of each row to DM, DMZW_MC and SJDM.
	 */
	public ArrayList getSM_DM() {
		ArrayList codeList = new ArrayList();
		
		ArrayList dmList = this.parseCodeTable(SM_DM_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("DM", dmLine[0]);
				record.put("DMZW_MC", dmLine[1]);
				record.put("SJDM", dmLine[2]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}

		return codeList;
	}

	public ArrayList getYSXM_DM() {
		ArrayList codeList = new ArrayList();

		ArrayList dmList = this.parseCodeTable(YSXM_DM_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("DM", dmLine[0]);
				record.put("DMZW_MC", dmLine[1]);
				record.put("SJDM", dmLine[2]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}

		return codeList;
	}

	/**
	 * Column order is GS_RYSF_DM, FYKCBZ, YXQS, YXQZ, which is the set of keys getFykcbzByRYSF
	 * reads.
	 */
	public ArrayList getRYSF_FYKCBZ_DZB() {
		ArrayList codeList = new ArrayList();

		ArrayList dmList = this.parseCodeTable(RYSF_FYKCBZ_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("GS_RYSF_DM", dmLine[0]);
				record.put("FYKCBZ", dmLine[1]);
				record.put("YXQS", dmLine[2]);
				record.put("YXQZ", dmLine[3]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}

		return codeList;
	}
	
	/**
	 * Seven columns per row. HSJJS and HSJJZ are the inclusive lower and upper YNSSDE bounds that
	 * getMoreSl and getMoreSskcs parse as doubles.
	 */
	public ArrayList getSL_SSKCS_DZB() {
		ArrayList codeList = new ArrayList();

		ArrayList dmList = this.parseCodeTable(SL_SSKCS_DZB_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("SM_DM", dmLine[0]);
				record.put("SL", dmLine[1]);
				record.put("SKSSQS", dmLine[2]);
				record.put("SKSSQZ", dmLine[3]);
				record.put("HSJJS", dmLine[4]);
				record.put("HSJJZ", dmLine[5]);
				record.put("SSKCS", dmLine[6]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}

		return codeList;
	}

	/**
	 * Columns 0 to 2 are skipped. Columns 3 to 6 become MONTH_FLAG, FYKCBZ, YXQS and YXQZ, the
	 * fields getFyeOfGtAndCzcb reads.
	 */
	public ArrayList getGTGS_FYKCBZ_DZB() {
		ArrayList codeList = new ArrayList();
		
		ArrayList dmList = this.parseCodeTable(GTGS_FYKCBZF_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("MONTH_FLAG", dmLine[3]);
				record.put("FYKCBZ", dmLine[4]);
				record.put("YXQS", dmLine[5]);
				record.put("YXQZ", dmLine[6]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}
		
		return codeList;
	}

	/**
	 * Same column layout as the GTGS table, read from the QYCZCB file.
	 */
	public ArrayList getQYCZCB_FYKCBZ_DZB() {
		ArrayList codeList = new ArrayList();
		
		ArrayList dmList = this.parseCodeTable(QYCZCB_FYKCBZ_FILE);
		if (dmList != null) {
			for (int ii = 0; ii < dmList.size(); ii++) {
				DataClass record = new DataClass();
				String[] dmLine = (String[]) dmList.get(ii);
				record.put("MONTH_FLAG", dmLine[3]);
				record.put("FYKCBZ", dmLine[4]);
				record.put("YXQS", dmLine[5]);
				record.put("YXQZ", dmLine[6]);
				codeList.add(record);
			}
		} else {
			return codeList;
		}
		
		return codeList;
	}
	
	/**
	 * 检查 费用扣除标准月份数
	 */
	public int checkFykcbz(boolean SFNDSB, String SM_DM, int ftyfs, String skssqs, String skssqz) {
		// The result is 0 when the deductions at SKSSQS and SKSSQZ are equal. Otherwise it is the
		// count of consecutive months, walking back from SKSSQZ, that share SKSSQZ's deduction,
		// capped at ftyfs.
		int newFyeYfs = 0;
		String skssqzParam = "";
		// Each end is looked up as a one-month period by passing the same date as both start and
		// end.
		float FYE1 = this.getFyeOfGtAndCzcb(SM_DM, skssqs, skssqs, SFNDSB);
		float FYE2 = this.getFyeOfGtAndCzcb(SM_DM, skssqz, skssqz, SFNDSB);
		
		if(FYE1 == FYE2) {
			newFyeYfs = 0;
		} else {
			// 从所属期止往前逐月统计与期止费用扣除标准相同的月份数
			for(int i = 0; i < ftyfs; i++) {
				String skssqzM = "";
				String skssqzM1 = skssqz.substring(5, 6);
				String skssqzM2 = skssqz.substring(6, 7);
				if("0".equals(skssqzM1)) {
					skssqzM = skssqzM2;
				} else {
					skssqzM = skssqz.substring(5, 7);
				}
				
				// Walks back one month per pass. With skssqz "2011-10", pass 0 checks "2011-10"
				// and pass 1 builds "2011-" plus "0" plus "9", which is "2011-09". The walk never
				// crosses into the previous year.
				int skssqzMInt = Integer.parseInt(skssqzM) - i; 
				if(skssqzMInt > 0 && skssqzMInt < 10) {
					skssqzParam = skssqz.substring(0, 5) + "0" + String.valueOf(skssqzMInt);
				}
				if(skssqzMInt >= 10) {
					skssqzParam = skssqz.substring(0, 5) + String.valueOf(skssqzMInt);
				}
				float FYEparam = this.getFyeOfGtAndCzcb(SM_DM, skssqzParam, skssqzParam, SFNDSB);
				// The count stops at the first earlier month whose deduction differs. With FYE2
				// changing from October, a walk over "2011-12", "2011-11", "2011-10" and then
				// "2011-09" counts 3.
				if(FYEparam != FYE2) {
					break;
				}
				
				newFyeYfs++;
				
			}
		}
		
		return newFyeYfs;
	}
	
	/**
	 * Returns the SL string of the first SL_SSKCS_DZB row that matches SM_DM, whose period
	 * contains SKSSQS to SKSSQZ, and whose HSJJS to HSJJZ band contains the rounded YNSSDE. It
	 * returns "0" when no row matches.
	 */
	public String getMoreSl(double YNSSDE,String SM_DM, String SKSSQS, String SKSSQZ) {
		String SL = "0";
		// Rounding to two places first keeps a value like 20000.004 inside a band that ends at
		// 20000. Both band ends are inclusive, so where two rows share a bound the earlier row in
		// the file wins.
		YNSSDE = SystemUtility.round(YNSSDE, 2);
		
		for (int ii = 0; ii < this.SL_SSKCS_DZB.size(); ii++) {
			String SM_DM_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SM_DM");
			String SL_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SL");
			String SKSSQS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SKSSQS");
			String SKSSQZ_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SKSSQZ");
			String HSJJS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("HSJJS");
			String HSJJZ_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("HSJJZ");
			String SSKCS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SSKCS");
		
			double HSJJS_1f = Double.parseDouble(HSJJS_1);
			double HSJJZ_1f = Double.parseDouble(HSJJZ_1);
			
			// The row's own SKSSQS and SKSSQZ columns are cut to seven characters, so they need at
			// least that many, or substring throws.
			if (SM_DM.equals(SM_DM_1)
					&& SKSSQS.substring(0, 7).compareTo(SKSSQS_1.substring(0, 7)) >=0
					&& SKSSQZ.substring(0, 7).compareTo(SKSSQZ_1.substring(0, 7)) <=0
					&& YNSSDE>=HSJJS_1f && YNSSDE<=HSJJZ_1f) {	
				SL = SL_1;
				break;
			}
		
		}
		
		return SL;
	}
	
	/**
	 * Uses the same row selection as getMoreSl, so for the same arguments both return values from
	 * the same row. It returns 0.00 when nothing matches.
	 */
	public double getMoreSskcs(double YNSSDE,String SM_DM, String SKSSQS, String SKSSQZ) {
		double SSKCS = 0.00;
		
		YNSSDE = SystemUtility.round(YNSSDE, 2);
		
		for (int ii = 0; ii < this.SL_SSKCS_DZB.size(); ii++) {
			String SM_DM_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SM_DM");
			String SL_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SL");
			String SKSSQS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SKSSQS");
			String SKSSQZ_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SKSSQZ");
			String HSJJS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("HSJJS");
			String HSJJZ_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("HSJJZ");
			String SSKCS_1 = ((DataClass) SL_SSKCS_DZB.get(ii)).getString("SSKCS");
			
			// All three numeric columns of each scanned row are parsed before the match test. One
			// non-numeric value in any earlier row throws NumberFormatException, even if that row
			// would not match.
			double SSKCS_1f = Double.parseDouble(SSKCS_1);
			double HSJJS_1f = Double.parseDouble(HSJJS_1);
			double HSJJZ_1f = Double.parseDouble(HSJJZ_1);
			
			if (SM_DM.equals(SM_DM_1)
					&& SKSSQS.substring(0, 7).compareTo(SKSSQS_1.substring(0, 7)) >=0
					&& SKSSQZ.substring(0, 7).compareTo(SKSSQZ_1.substring(0, 7)) <=0
					&& YNSSDE>=HSJJS_1f && YNSSDE<=HSJJZ_1f) {	
				SSKCS = SSKCS_1f;
				break;
			}
		
		}
		
		return SSKCS;
	}

}
