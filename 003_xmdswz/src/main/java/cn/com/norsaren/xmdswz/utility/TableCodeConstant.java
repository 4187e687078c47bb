/*
 * Resolves a long list of named code values when the class is first initialized, by asking a
 * cached code table for each pair of code type and code name, and exposes the results as static
 * final strings. Every lookup goes through getDmByDmlxAndDm_mc. It loads the table through
 * CachedTableMgr when the static cache is absent, then queries it, turning exceptions into a fixed
 * fallback text and null answers into the empty string. Static initializers run top to bottom, so
 * the log field must be set before the first constant, and the first constant's lookup is the one
 * that triggers the table load. Four constants are plain string literals and never consult the
 * table.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TableCodeConstant {

	/**
	 * Declared before every constant because static initializers run in source order.
	 * getDmByDmlxAndDm_mc logs on failure while the constants below are being built. A log field
	 * declared after them would still be null at that point, so a logged failure would throw a
	 * NullPointerException out of class initialization.
	 */
	private static Log log = LogFactory.getLog(TableCodeConstant.class);

	/**
	 * All members are static, so an instance carries no state and the constructor only writes a
	 * debug line such as "Init TableCodeConstant.". Creating an instance first initializes the
	 * class, which runs every lookup below before this line executes.
	 */
	public TableCodeConstant() {
		log.debug((new StringBuilder()).append("Init ").append(TableCodeConstant.class.getSimpleName())
				.append(".").toString());
	}

	// Looks up a code in the cached code table, loading the table on first use.
	public static String getDmByDmlxAndDm_mc(String dmlx, String dm_mc) {
		// The table is loaded lazily, on demand. A null static cache means no table is available
		// yet, so a throwaway CachedTableMgr is created just to call loadCodeTable. The check runs
		// on every call, so if a load leaves getCache() null, the next constant's lookup attempts
		// the load again.
		if (CachedTableMgr.getCache() == null) {
			// The instance exists only to call loadCodeTable and is dropped afterwards. Later
			// reads go through the static getCache(), so the lookup below succeeds only if that
			// returns a non-null table.
			CachedTableMgr cache = new CachedTableMgr();
			try {
				cache.loadCodeTable();
			} catch (Exception e) {
				// A load failure is logged with an empty message plus the stack trace, then
				// swallowed so initialization carries on. The lookup below still runs. If
				// getCache() is still null, that lookup throws a NullPointerException, which the
				// second catch turns into the fallback text.
				log.error("", e);
			}
		}
		// Starts as the empty string so the variable is always assigned. The try then either
		// stores the table's answer or the catch stores the fallback text.
		String ret = "";
		try {
			// The cached table does the actual match of type and name. For example, the first
			// constant asks for type ZHBZ_DM with name ZZH. Any exception, whether from a null
			// getCache() or from the lookup itself, lands in the catch below.
			ret = CachedTableMgr.getCache().getDmByDmlxAndDm_mc(dmlx, dm_mc);
			// Prints one marker character to standard output, with no newline, after each lookup
			// that did not throw. Loading this class therefore writes one character per resolved
			// table constant to the console, apart from the log.
			System.out.print(">");
		} catch (Exception e) {
			// Logs the failed pair and the exception message, for example "Load const [YJLX_DM -
			// 01] failed. " followed by the message. StringBuffer appends a null message as the
			// text null. Only the message is passed to the logger here, not the exception itself.
			log.error((new StringBuffer()).append("Load const [").append(dmlx)
					.append(" - ").append(dm_mc).append("] failed. ").append(e.getMessage())
					.toString());
			// A failed lookup returns this fixed non-empty text instead of throwing, so this path
			// never stops class initialization. Callers will then hold this text instead of a code
			// from the table.
			ret = "未取到代码";
		}
		// Maps a null answer to the empty string, giving three outcomes: the table's value, the
		// empty string when the table returned null, or the fallback text when anything threw.
		// Callers therefore never receive null from this method.
		if (ret == null) {
			ret = "";
		}
		return ret;
	}

	
	//ZHBZ_DM 代码类型 综合标志 
	public static final String ZHBZ_DM_ZZH = getDmByDmlxAndDm_mc("ZHBZ_DM",
			"ZZH");
	/**
	 * Every table-backed constant is resolved once, during class initialization, in the order
	 * written, so later changes to the cached table are not reflected. Because these values come
	 * from a method call, they are not compile-time constants. Other classes read them at run
	 * time, and reading any one of them initializes this class.
	 */
	public static final String ZHBZ_DM_YBZH = getDmByDmlxAndDm_mc("ZHBZ_DM",
			"YBZH");
	public static final String ZHBZ_DM_ZDZH = getDmByDmlxAndDm_mc("ZHBZ_DM",
			"ZDZH");

	// YJLX_DM 预警类型
	public static final String YJLX_DM_01 = getDmByDmlxAndDm_mc("YJLX_DM", "01");
	/**
	 * Names such as 01 are passed as strings, so the leading zero is part of the key and 01 is a
	 * different name from 1.
	 */
	public static final String YJLX_DM_02 = getDmByDmlxAndDm_mc("YJLX_DM", "02");
	public static final String YJLX_DM_03 = getDmByDmlxAndDm_mc("YJLX_DM", "03");
	public static final String YJLX_DM_04 = getDmByDmlxAndDm_mc("YJLX_DM", "04");
	public static final String YJLX_DM_05 = getDmByDmlxAndDm_mc("YJLX_DM", "05");

	// DEBZ_DM
	public static final String DEBZ_DM_0 = getDmByDmlxAndDm_mc("DEBZ_DM", "0");
	/**
	 * Each field costs one table lookup and, when the lookup does not throw, one console marker. A
	 * type with two names, like this one, makes two separate lookups rather than fetching the type
	 * once.
	 */
	public static final String DEBZ_DM_1 = getDmByDmlxAndDm_mc("DEBZ_DM", "1");

	// WSYJZT_DM
	public static final String WSYJZT_DM_0 = getDmByDmlxAndDm_mc("WSYJZT_DM",
			"0");
	/**
	 * Names are passed exactly as written, and the returned value is decided by the cached data,
	 * not by this class. A field's suffix only records which name was requested.
	 */
	public static final String WSYJZT_DM_1 = getDmByDmlxAndDm_mc("WSYJZT_DM",
			"1");
	public static final String WSYJZT_DM_2 = getDmByDmlxAndDm_mc("WSYJZT_DM",
			"2");
	public static final String WSYJZT_DM_3 = getDmByDmlxAndDm_mc("WSYJZT_DM",
			"3");

	// FPYJJG_DM
	public static final String FPYJJG_DM_10 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"10");
	/**
	 * Only the six names 10, 20, 30, 40, 50 and 90 are resolved for this type. No field exists for
	 * any other value.
	 */
	public static final String FPYJJG_DM_20 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"20");
	public static final String FPYJJG_DM_30 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"30");
	public static final String FPYJJG_DM_40 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"40");
	public static final String FPYJJG_DM_50 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"50");
	public static final String FPYJJG_DM_90 = getDmByDmlxAndDm_mc("FPYJJG_DM",
			"90");

	// FPJEB_DM
	public static final String FPJEB_DM_99 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"!!");
	/**
	 * The field just above is suffixed 99 but requests the name written in its call, not 99. As
	 * everywhere in this class, the key passed to the lookup decides the value, not the field
	 * name.
	 */
	public static final String FPJEB_DM_0 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"0");
	public static final String FPJEB_DM_1 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"1");
	public static final String FPJEB_DM_2 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"2");
	public static final String FPJEB_DM_3 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"3");
	public static final String FPJEB_DM_4 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"4");
	public static final String FPJEB_DM_5 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"5");
	public static final String FPJEB_DM_6 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"6");
	public static final String FPJEB_DM_7 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"7");
	public static final String FPJEB_DM_8 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"8");
	public static final String FPJEB_DM_9 = getDmByDmlxAndDm_mc("FPJEB_DM",
			"9");
	public static final String FPJEB_DM_A = getDmByDmlxAndDm_mc("FPJEB_DM",
			"A");
	public static final String FPJEB_DM_B = getDmByDmlxAndDm_mc("FPJEB_DM",
			"B");
	public static final String FPJEB_DM_C = getDmByDmlxAndDm_mc("FPJEB_DM",
			"C");
	public static final String FPJEB_DM_D = getDmByDmlxAndDm_mc("FPJEB_DM",
			"D");
	public static final String FPJEB_DM_E = getDmByDmlxAndDm_mc("FPJEB_DM",
			"E");
	public static final String FPJEB_DM_F = getDmByDmlxAndDm_mc("FPJEB_DM",
			"F");
	public static final String FPJEB_DM_G = getDmByDmlxAndDm_mc("FPJEB_DM",
			"G");
	public static final String FPJEB_DM_H = getDmByDmlxAndDm_mc("FPJEB_DM",
			"H");
	public static final String FPJEB_DM_I = getDmByDmlxAndDm_mc("FPJEB_DM",
			"I");
	public static final String FPJEB_DM_J = getDmByDmlxAndDm_mc("FPJEB_DM",
			"J");
	public static final String FPJEB_DM_K = getDmByDmlxAndDm_mc("FPJEB_DM",
			"K");
	public static final String FPJEB_DM_L = getDmByDmlxAndDm_mc("FPJEB_DM",
			"L");
	public static final String FPJEB_DM_M = getDmByDmlxAndDm_mc("FPJEB_DM",
			"M");
	public static final String FPJEB_DM_N = getDmByDmlxAndDm_mc("FPJEB_DM",
			"N");
	public static final String FPJEB_DM_O = getDmByDmlxAndDm_mc("FPJEB_DM",
			"O");
	/**
	 * The single-letter names for this type run from A to O and then jump to T. Letters in between
	 * are not requested, so no fields exist for them.
	 */
	public static final String FPJEB_DM_T = getDmByDmlxAndDm_mc("FPJEB_DM",
			"T");

	// JA_XMZT_DM

	public static final String JA_XMZT_DM_ZJ = getDmByDmlxAndDm_mc(
			"JA_XMZT_DM", "ZJ");
	/**
	 * Multi-letter names are passed unchanged. A name the table does not know reaches callers as
	 * the table's own answer, as the empty string if that answer was null, or as the fallback text
	 * if the lookup threw.
	 */
	public static final String JA_XMZT_DM_TFJ = getDmByDmlxAndDm_mc(
			"JA_XMZT_DM", "TFJ");
	public static final String JA_XMZT_DM_WGYJS = getDmByDmlxAndDm_mc(
			"JA_XMZT_DM", "WGYJS");
	public static final String JA_XMZT_DM_WSWJS = getDmByDmlxAndDm_mc(
			"JA_XMZT_DM", "WSWJS");
	public static final String JA_XMZT_DM_WJSZX = getDmByDmlxAndDm_mc(
			"JA_XMZT_DM", "WJSZX");

	// SBBLX_DM
	public static final String SBBLX_DM_DFSFSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "DFSFSB");
	public static final String SBBLX_DM_KJDFSF = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "KJDFSF");
	/**
	 * Several names in this type carry an _1 ending that the field name drops; this field, for
	 * example, asks for QYSDSJSB_1. When adding or renaming a field, copy the key exactly,
	 * including such endings.
	 */
	public static final String SBBLX_DM_QYSDSJSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "QYSDSJSB_1");
	public static final String SBBLX_DM_QYSDSNSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "QYSDSNSB_1");
	public static final String SBBLX_DM_SDSYJDNSSB_B = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "SDSYJDNSSB_B");
	public static final String SBBLX_DM_KJGRSDS = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "KJGRSDS");
	public static final String SBBLX_DM_GRSDSMXSB1 = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXSB1");
	public static final String SBBLX_DM_GRSDSMXSB2 = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXSB2");
	public static final String SBBLX_DM_GRSDSMXBSSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXBSSB");
	public static final String SBBLX_DM_SBFSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "SBFSB");
	public static final String SBBLX_DM_CZJJSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "CZJJSB");

	/**
	 * These three names are resolved from the table under SBBLX_DM. The SBYWLX_DM values further
	 * down are fixed literals that never consult the table.
	 */
	public static final String SBBLX_DM_FCSSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "FCSSB");
	public static final String SBBLX_DM_GFCZSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GFCZSB");
	public static final String SBBLX_DM_TDSSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "TDSSB");
	
	public static final String SBBLX_DM_CCSSB_1 = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "CCSSB_1");
	
	
	// SBLYLX_DM
	public static final String SBLYLX_DM_YBSB = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "YBSB_1");
	/**
	 * The first SBLYLX_DM field above requests YBSB_1, while SKSX_DM_YBSB further down requests
	 * YBSB under another type. Similar or identical names under different types are independent
	 * lookups.
	 */
	public static final String SBLYLX_DM_DSYZSK = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "DSYZSK");
	public static final String SBLYLX_DM_WSCYZ = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "WSCYZ");
	public static final String SBLYLX_DM_SBFSB_DW = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "SBFSB_DW");

	public static final String SBLYLX_DM_CZJJSB = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "CZJJSB");
	public static final String SBLYLX_DM_FCGFTDSB = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "FCGFTDSB");
	public static final String SBLYLX_DM_DKFPSB_2 = getDmByDmlxAndDm_mc(
			"SBLYLX_DM", "DKFPSB_2");

	// ZSDLFS_DM
	public static final String ZSDLFS_DM_SWJGZZ = getDmByDmlxAndDm_mc(
			"ZSDLFS_DM", "SWJGZZ");
	public static final String ZSDLFS_DM_DKDJ = getDmByDmlxAndDm_mc(
			"ZSDLFS_DM", "DKDJ");
	
	// ZSFS_DM
	public static final String ZSFS_DM_CZZS = getDmByDmlxAndDm_mc("ZSFS_DM",
			"CZZS_2");
	/**
	 * ZSFS_DM_CZZS above and ZSFS_DM_CZZS_2 further down both request CZZS_2 under ZSFS_DM. That
	 * makes two lookups of the same pair, and the two fields hold equal strings as long as the
	 * table is unchanged between the calls.
	 */
	public static final String ZSFS_DM_DQDEZS = getDmByDmlxAndDm_mc("ZSFS_DM",
			"DQDEZS");
	public static final String ZSFS_DM_DQDLZS = getDmByDmlxAndDm_mc("ZSFS_DM",
			"DQDLZS");
	public static final String ZSFS_DM_QTZSFS = getDmByDmlxAndDm_mc("ZSFS_DM",
			"QTZSFS");

	// SBFS_DM
	public static final String SBFS_DM_WLSB = getDmByDmlxAndDm_mc("SBFS_DM",
			"WLSB");

	// SBDXLX_DM
	public static final String SBDXLX_DM_QY = getDmByDmlxAndDm_mc("SBDXLX_DM",
			"QY");

	// NSRLB_DM
	public static final String NSRLB_DM_ZC = getDmByDmlxAndDm_mc("NSRLB_DM",
			"ZC");
	/**
	 * Each NSRLB_DM name is looked up on its own. A failure on one does not affect the others,
	 * because every call catches its own exception.
	 */
	public static final String NSRLB_DM_LS = getDmByDmlxAndDm_mc("NSRLB_DM",
			"LS");
	public static final String NSRLB_DM_GGH = getDmByDmlxAndDm_mc("NSRLB_DM",
			"GGH");
	public static final String NSRLB_DM_SBYC = getDmByDmlxAndDm_mc("NSRLB_DM",
			"SBYC");
	public static final String NSRLB_DM_BYH = getDmByDmlxAndDm_mc("NSRLB_DM",
			"BYH");

	// SKSX_DM
	public static final String SKSX_DM_DKFPYSSK = getDmByDmlxAndDm_mc(
			"SKSX_DM", "DKFPYSSK");
	/**
	 * YBSB here is paired with SKSX_DM, so it resolves separately from the similar names used
	 * under SBLYLX_DM.
	 */
	public static final String SKSX_DM_YBSB = getDmByDmlxAndDm_mc("SKSX_DM",
			"YBSB");
	public static final String SKSX_DM_QT = getDmByDmlxAndDm_mc("SKSX_DM", "QT");

	// WZ_MENU_ZT
	public static final String WZ_MENU_ZT_WX_0 = getDmByDmlxAndDm_mc(
			"WZ_MENU_ZT", "0");
	/**
	 * The names requested are 0, 1 and 2. The suffixes WX, YX and ZSTY are only field labels and
	 * take no part in the lookup.
	 */
	public static final String WZ_MENU_ZT_YX_1 = getDmByDmlxAndDm_mc(
			"WZ_MENU_ZT", "1");
	public static final String WZ_MENU_ZT_ZSTY_2 = getDmByDmlxAndDm_mc(
			"WZ_MENU_ZT", "2");

	// CSLY_DM
	public static final String CSLY_DM_SM = getDmByDmlxAndDm_mc("CSLY_DM", "SM");
	public static final String CSLY_DM_WS = getDmByDmlxAndDm_mc("CSLY_DM", "WS");

	// sb sbywlx
	
	public static final String SBYWLX_DM_FDC_FCSSB = "65";
	/**
	 * These four values are string literals, so, unlike the fields around them, they are
	 * compile-time constants. The compiler copies them into any class that uses them, and reading
	 * them neither initializes this class nor loads the table. Changing one therefore requires
	 * recompiling the classes that use it.
	 */
	public static final String SBYWLX_DM_FDC_GFCZSB = "66";
	public static final String SBYWLX_DM_FDC_TDSSB = "67";
	public static final String SBYWLX_DM_FDC_TDSSB_QSBJ = "64";
	
	// WZ_MSG_STATE
	public static final String WZ_MSG_STATE_WFB = getDmByDmlxAndDm_mc(
			"WZ_MSG_STATE", "1");
	/**
	 * WZ_MSG_STATE resolves the names 1 and 2. The suffixes WFB and YFB are only field labels.
	 */
	public static final String WZ_MSG_STATE_YFB = getDmByDmlxAndDm_mc(
			"WZ_MSG_STATE", "2");

	// WZ_WSDC_KJLX
	public static final String WZ_WSDC_KJLX_DXK = getDmByDmlxAndDm_mc(
			"WZ_WSDC_KJLX", "01");
	public static final String WZ_WSDC_KJLX_FXK = getDmByDmlxAndDm_mc(
			"WZ_WSDC_KJLX", "02");
	public static final String WZ_WSDC_KJLX_WBK = getDmByDmlxAndDm_mc(
			"WZ_WSDC_KJLX", "03");
	public static final String WZ_WSDC_KJLX_DHWBK = getDmByDmlxAndDm_mc(
			"WZ_WSDC_KJLX", "04");
	/**
	 * The five WZ_WSDC_KJLX names run from 01 to 05 with their leading zeros. Each is one lookup.
	 */
	public static final String WZ_WSDC_KJLX_XLK = getDmByDmlxAndDm_mc(
			"WZ_WSDC_KJLX", "05");

	// SF_BZ
	public static final String SF_BZ_N = getDmByDmlxAndDm_mc("SF_BZ", "F");
	/**
	 * The N field above requests the name F, and this Y field requests S. Only the requested name
	 * reaches the table; the suffix letter does not.
	 */
	public static final String SF_BZ_Y = getDmByDmlxAndDm_mc("SF_BZ", "S");

	// JYFS_DM
	public static final String JYFS_DM_16 = getDmByDmlxAndDm_mc("JYFS_DM", "16");
	
	/**
	 * SF_BZ_F and SF_BZ_S request exactly the same pairs as SF_BZ_N and SF_BZ_Y above. Each pair
	 * is looked up twice, and the two fields of a pair hold equal strings as long as the table
	 * does not change between the calls.
	 */
	public static final String SF_BZ_F = getDmByDmlxAndDm_mc("SF_BZ", "F");
	public static final String SF_BZ_S = getDmByDmlxAndDm_mc("SF_BZ", "S");

	// ZSFS_DM
	public static final String ZSFS_DM_CZZS_2 = getDmByDmlxAndDm_mc("ZSFS_DM",
			"CZZS_2");

	// SKSX1_DM
	public static final String SKSX1_DM_ZS = getDmByDmlxAndDm_mc("SKSX1_DM",
			"ZS");

	// CL_BZ
	public static final String CL_BZ_0 = getDmByDmlxAndDm_mc("CL_BZ", "0");
	/**
	 * CL_BZ resolves 0 through 4 and 9. Names 5 to 8 are not requested.
	 */
	public static final String CL_BZ_1 = getDmByDmlxAndDm_mc("CL_BZ", "1");
	public static final String CL_BZ_2 = getDmByDmlxAndDm_mc("CL_BZ", "2");
	public static final String CL_BZ_3 = getDmByDmlxAndDm_mc("CL_BZ", "3");
	public static final String CL_BZ_4 = getDmByDmlxAndDm_mc("CL_BZ", "4");
	public static final String CL_BZ_9 = getDmByDmlxAndDm_mc("CL_BZ", "9");
	
	/**
	 * The six GS_RYSF_DM fields request names 01 to 06 in order, each with its leading zero.
	 */
	public static final String GS_RYSF_DM_01 = getDmByDmlxAndDm_mc("GS_RYSF_DM","01");
	
	public static final String GS_RYSF_DM_02 = getDmByDmlxAndDm_mc("GS_RYSF_DM","02");
	public static final String GS_RYSF_DM_03 = getDmByDmlxAndDm_mc("GS_RYSF_DM","03");
	public static final String GS_RYSF_DM_04 = getDmByDmlxAndDm_mc("GS_RYSF_DM","04");
	public static final String GS_RYSF_DM_05 = getDmByDmlxAndDm_mc("GS_RYSF_DM","05");
	public static final String GS_RYSF_DM_06 = getDmByDmlxAndDm_mc("GS_RYSF_DM","06");
	
	/**
	 * The numeric field suffixes in this group do not appear in the keys, which are WTJ, WCL, YSL,
	 * YZHWB and BYSL. Code reading WZSLZT_DM_9, for example, gets whatever the table holds for
	 * BYSL.
	 */
	public static final String WZSLZT_DM_0 = getDmByDmlxAndDm_mc("WZSLZT_DM","WTJ");
	public static final String WZSLZT_DM_1 = getDmByDmlxAndDm_mc("WZSLZT_DM","WCL");
	public static final String WZSLZT_DM_2 = getDmByDmlxAndDm_mc("WZSLZT_DM","YSL");
	public static final String WZSLZT_DM_3 = getDmByDmlxAndDm_mc("WZSLZT_DM","YZHWB");
	public static final String WZSLZT_DM_9 = getDmByDmlxAndDm_mc("WZSLZT_DM","BYSL");
	
	/**
	 * Each XZ_DM name is a separate lookup. Two names differ only by a middle letter (YLIAOBX and
	 * YLAOBX), so a misspelled key still compiles and resolves to whatever the table returns for
	 * it.
	 */
	public static final String XZ_DM_YLIAOBX = getDmByDmlxAndDm_mc("XZ_DM","YLIAOBX");
	public static final String XZ_DM_YLAOBX = getDmByDmlxAndDm_mc("XZ_DM","YLAOBX");
	public static final String XZ_DM_GSBX = getDmByDmlxAndDm_mc("XZ_DM","GSBX");
	public static final String XZ_DM_SYEBX = getDmByDmlxAndDm_mc("XZ_DM","SYEBX");
	public static final String XZ_DM_SYUBX = getDmByDmlxAndDm_mc("XZ_DM","SYUBX");
	public static final String XZ_DM_GWYBZ = getDmByDmlxAndDm_mc("XZ_DM","GWYBZ");
	public static final String XZ_DM_QYNJ = getDmByDmlxAndDm_mc("XZ_DM","QYNJ");
	public static final String XZ_DM_GRCX = getDmByDmlxAndDm_mc("XZ_DM","GRCX");
	
	//缴费基数类型代码 
	public static final String JFJSLX_DM_SGLR = getDmByDmlxAndDm_mc("JFJSLX_DM","SGLR");
	/**
	 * JFJSLX_DM has eight names, ending with QT. Like every table-backed field, each value is
	 * fixed once class initialization finishes.
	 */
	public static final String JFJSLX_DM_SNYPJGZ = getDmByDmlxAndDm_mc("JFJSLX_DM","SNYPJGZ");
	public static final String JFJSLX_DM_ZDGZ = getDmByDmlxAndDm_mc("JFJSLX_DM","ZDGZ");
	public static final String JFJSLX_DM_SPGZ = getDmByDmlxAndDm_mc("JFJSLX_DM","SPGZ");
	public static final String JFJSLX_DM_GDJE = getDmByDmlxAndDm_mc("JFJSLX_DM","GDJE");
	public static final String JFJSLX_DM_SJS = getDmByDmlxAndDm_mc("JFJSLX_DM","SJS");
	public static final String JFJSLX_DM_HDJFJS = getDmByDmlxAndDm_mc("JFJSLX_DM","HDJFJS");
	public static final String JFJSLX_DM_QT = getDmByDmlxAndDm_mc("JFJSLX_DM","QT");

	/**
	 * These SBBLX_DM fields are declared far below the first group of the same type. Since every
	 * lookup is independent, their position only changes when each lookup runs, not what it
	 * returns, unless the table changes during initialization.
	 */
	public static final String SBBLX_DM_GRSDSMXTSSB1 = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXTSSB1");
	
	public static final String SBBLX_DM_GRSDSMXTSSB2 = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXTSSB2");
	
	public static final String SBBLX_DM_GRSDSMXTSSB = getDmByDmlxAndDm_mc(
			"SBBLX_DM", "GRSDSMXTSSB");
	
	
	/**
	 * GSMXBBLX_DM is resolved for YEAR and MONTH. The same text YEAR is requested under NSQX_DM
	 * below as a separate pair.
	 */
	public static final String GSMXBBLX_DM_YEAR = getDmByDmlxAndDm_mc("GSMXBBLX_DM", "YEAR");
	
	public static final String GSMXBBLX_DM_MONTH = getDmByDmlxAndDm_mc("GSMXBBLX_DM", "MONTH");
	
	
	//NSQX_DM
	public static final String NSQX_DM_DAY = getDmByDmlxAndDm_mc("NSQX_DM", "DAY");
	/**
	 * NSQX_DM names mix digits, letters and underscores, such as 1D, 10D and HALF_Y. They are
	 * passed exactly as written.
	 */
	public static final String NSQX_DM_1D = getDmByDmlxAndDm_mc("NSQX_DM", "1D");
	public static final String NSQX_DM_3D = getDmByDmlxAndDm_mc("NSQX_DM", "3D");
	public static final String NSQX_DM_5D = getDmByDmlxAndDm_mc("NSQX_DM", "5D");
	public static final String NSQX_DM_10D = getDmByDmlxAndDm_mc("NSQX_DM", "10D");
	public static final String NSQX_DM_15D = getDmByDmlxAndDm_mc("NSQX_DM", "15D");
	public static final String NSQX_DM_MON = getDmByDmlxAndDm_mc("NSQX_DM", "MON");
	public static final String NSQX_DM_QUAR = getDmByDmlxAndDm_mc("NSQX_DM", "QUAR");
	public static final String NSQX_DM_YEAR = getDmByDmlxAndDm_mc("NSQX_DM", "YEAR");
	public static final String NSQX_DM_HALF_Y = getDmByDmlxAndDm_mc("NSQX_DM", "HALF_Y");
	public static final String NSQX_DM_SUB = getDmByDmlxAndDm_mc("NSQX_DM", "SUB");
	
	/**
	 * These are further SBLYLX_DM names and use the same type string as the earlier SBLYLX_DM
	 * block. Each is still its own lookup.
	 */
	public static final String SBLYLX_DM_ZNJ = getDmByDmlxAndDm_mc("SBLYLX_DM","ZNJ");
	public static final String SBLYLX_DM_FPGBF = getDmByDmlxAndDm_mc("SBLYLX_DM","FPGBF");
	public static final String SBLYLX_DM_SFCZSB_2 = getDmByDmlxAndDm_mc("SBLYLX_DM","SFCZSB_2");
	public static final String SBLYLX_DM_SBFSB_DGTS = getDmByDmlxAndDm_mc("SBLYLX_DM","SBFSB_DGTS");
	public static final String SBLYLX_DM_SBFSB_GR = getDmByDmlxAndDm_mc("SBLYLX_DM","SBFSB_GR");
	public static final String SBLYLX_DM_JCCB = getDmByDmlxAndDm_mc("SBLYLX_DM","JCCB");
	public static final String SBLYLX_DM_XZZF = getDmByDmlxAndDm_mc("SBLYLX_DM","XZZF");
	public static final String SBLYLX_DM_RCJC = getDmByDmlxAndDm_mc("SBLYLX_DM","RCJC");
	
	/**
	 * Each ZJLX_DM field resolves one name. If the table returns null for a name, the field
	 * becomes the empty string, so a blank value points at the table's answer rather than at this
	 * class.
	 */
	public static final String ZJLX_DM_SFZ = getDmByDmlxAndDm_mc("ZJLX_DM","SFZ");
	public static final String ZJLX_DM_HZ = getDmByDmlxAndDm_mc("ZJLX_DM","HZ");
	public static final String ZJLX_DM_JGZ = getDmByDmlxAndDm_mc("ZJLX_DM","JGZ");
	public static final String ZJLX_DM_FXZ = getDmByDmlxAndDm_mc("ZJLX_DM","FXZ");
	public static final String ZJLX_DM_SWDJZ = getDmByDmlxAndDm_mc("ZJLX_DM","SWDJZ");
	public static final String ZJLX_DM_QTZJ = getDmByDmlxAndDm_mc("ZJLX_DM","QTZJ");
	
	/**
	 * SB_QMYBDWLX_DM has nine fields. YRY, XX and ZZ are also requested under SB_QMYBJXJD_DM
	 * further down, and those are separate pairs with their own values.
	 */
	public static final String SB_QMYBDWLX_DM_XUEXIAO = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","XUEXIAO");
	public static final String SB_QMYBDWLX_DM_YRY = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","YRY");
	public static final String SB_QMYBDWLX_DM_XX = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","XX");
	public static final String SB_QMYBDWLX_DM_CGZ = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","CGZ");
	public static final String SB_QMYBDWLX_DM_ZZ = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","ZZ");
	public static final String SB_QMYBDWLX_DM_TSXX = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","TSXX");	
	public static final String SB_QMYBDWLX_DM_JX = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","JX");
	public static final String SB_QMYBDWLX_DM_ZX = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","ZX");
	public static final String SB_QMYBDWLX_DM_JDBJWH = getDmByDmlxAndDm_mc("SB_QMYBDWLX_DM","JDBJWH");
	
	
	/**
	 * The twelve SB_QMYBGRSF_DM names are repeated word for word under CBRYSF_DM further down. The
	 * type part of the key keeps the two sets apart, and each field is looked up on its own.
	 */
	public static final String SB_QMYBGRSF_DM_WNYSWLCJ = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYSWLCJ");
	public static final String SB_QMYBGRSF_DM_WNYXWLCJ = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYXWLCJ");
	public static final String SB_QMYBGRSF_DM_WNYSDB = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYSDB");
	public static final String SB_QMYBGRSF_DM_WNYXDB = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYXDB");
	public static final String SB_QMYBGRSF_DM_WNYSLN = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYSLN");
	public static final String SB_QMYBGRSF_DM_WNYXLN = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WNYXLN");
	public static final String SB_QMYBGRSF_DM_CJWCNR = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","CJWCNR");
	public static final String SB_QMYBGRSF_DM_DBWCNR = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","DBWCNR");
	public static final String SB_QMYBGRSF_DM_WCNR = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WCNR");
	public static final String SB_QMYBGRSF_DM_WDHJZXS = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WDHJZXS");
	public static final String SB_QMYBGRSF_DM_WDHJCJXS = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","WDHJCJXS");
	public static final String SB_QMYBGRSF_DM_LYHKWCNR = getDmByDmlxAndDm_mc("SB_QMYBGRSF_DM","LYHKWCNR");
	
	public static final String SB_QMYBRYZT_DM_CB = getDmByDmlxAndDm_mc("SB_QMYBRYZT_DM","CB");
	public static final String SB_QMYBRYZT_DM_TB = getDmByDmlxAndDm_mc("SB_QMYBRYZT_DM","TB");
	
	// RYZT_DM
	public static final String RYZT_DM_ZC = getDmByDmlxAndDm_mc("RYZT_DM","ZC");
	/**
	 * RYZT_DM is a different type from SB_QMYBRYZT_DM above, and it resolves ZC, ZX and SW.
	 */
	public static final String RYZT_DM_ZX = getDmByDmlxAndDm_mc("RYZT_DM","ZX");
	public static final String RYZT_DM_SW = getDmByDmlxAndDm_mc("RYZT_DM","SW");
	
	public static final String SB_QMYBJXJD_DM_XNQ = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","XNQ");
	public static final String SB_QMYBJXJD_DM_WCNR = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","WCNR");
	public static final String SB_QMYBJXJD_DM_YRY = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","YRY");
	public static final String SB_QMYBJXJD_DM_XX = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","XX");
	public static final String SB_QMYBJXJD_DM_CZ = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","CZ");
	public static final String SB_QMYBJXJD_DM_GZ = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","GZ");
	public static final String SB_QMYBJXJD_DM_ZZ = getDmByDmlxAndDm_mc("SB_QMYBJXJD_DM","ZZ");
	
	/**
	 * XB_DM resolves three names, NAN, NV and WZ, one lookup each.
	 */
	public static final String XB_DM_NAN = getDmByDmlxAndDm_mc("XB_DM","NAN");
	public static final String XB_DM_NV = getDmByDmlxAndDm_mc("XB_DM","NV");
	public static final String XB_DM_WZ = getDmByDmlxAndDm_mc("XB_DM","WZ");
	
	public static final String HJSDLX_DM_BS = getDmByDmlxAndDm_mc("HJSDLX_DM","BS");
	public static final String HJSDLX_DM_WD = getDmByDmlxAndDm_mc("HJSDLX_DM","WD");
	
	/**
	 * TBYY_DM resolves five names, ZD through QFTB. SW here is the same text requested under
	 * RYZT_DM and JYYY_DM, but each is a distinct pair.
	 */
	public static final String TBYY_DM_ZD = getDmByDmlxAndDm_mc("TBYY_DM","ZD");
	public static final String TBYY_DM_SW = getDmByDmlxAndDm_mc("TBYY_DM","SW");
	public static final String TBYY_DM_XB = getDmByDmlxAndDm_mc("TBYY_DM","XB");
	public static final String TBYY_DM_TB = getDmByDmlxAndDm_mc("TBYY_DM","TB");
	public static final String TBYY_DM_QFTB = getDmByDmlxAndDm_mc("TBYY_DM","QFTB");
	
	public static final String WZXGCZLX_DM_XGMM = getDmByDmlxAndDm_mc("WZXGCZLX_DM","XGMM");
	public static final String WZXGCZLX_DM_XGSJ = getDmByDmlxAndDm_mc("WZXGCZLX_DM","XGSJ");
	
	/**
	 * DWHGR_DM resolves DW and GR. The same letters appear inside other names, such as DWGR under
	 * CBFS_DM, but only the whole strings given here are passed as keys.
	 */
	public static final String DWHGR_DM_DW = getDmByDmlxAndDm_mc("DWHGR_DM","DW");
	public static final String DWHGR_DM_GR = getDmByDmlxAndDm_mc("DWHGR_DM","GR");
	
	
	
	//HPZL_DM 号牌种类
	public static final String HPZL_DM_1 = getDmByDmlxAndDm_mc("HPZL_DM", "1");
	/**
	 * HPZL_DM covers the names 1 to 25, then 31 and 32; names 26 to 30 are not requested. The keys
	 * are strings, so 1 and 01 would be different names.
	 */
	public static final String HPZL_DM_2 = getDmByDmlxAndDm_mc("HPZL_DM", "2");
	public static final String HPZL_DM_3 = getDmByDmlxAndDm_mc("HPZL_DM", "3");
	public static final String HPZL_DM_4 = getDmByDmlxAndDm_mc("HPZL_DM", "4");
	public static final String HPZL_DM_5 = getDmByDmlxAndDm_mc("HPZL_DM", "5");
	public static final String HPZL_DM_6 = getDmByDmlxAndDm_mc("HPZL_DM", "6");
	public static final String HPZL_DM_7 = getDmByDmlxAndDm_mc("HPZL_DM", "7");
	public static final String HPZL_DM_8 = getDmByDmlxAndDm_mc("HPZL_DM", "8");
	public static final String HPZL_DM_9 = getDmByDmlxAndDm_mc("HPZL_DM", "9");
	public static final String HPZL_DM_10 = getDmByDmlxAndDm_mc("HPZL_DM", "10");
	public static final String HPZL_DM_11 = getDmByDmlxAndDm_mc("HPZL_DM", "11");
	public static final String HPZL_DM_12 = getDmByDmlxAndDm_mc("HPZL_DM", "12");
	public static final String HPZL_DM_13 = getDmByDmlxAndDm_mc("HPZL_DM", "13");
	public static final String HPZL_DM_14 = getDmByDmlxAndDm_mc("HPZL_DM", "14");
	public static final String HPZL_DM_15 = getDmByDmlxAndDm_mc("HPZL_DM", "15");
	public static final String HPZL_DM_16 = getDmByDmlxAndDm_mc("HPZL_DM", "16");
	public static final String HPZL_DM_17 = getDmByDmlxAndDm_mc("HPZL_DM", "17");
	public static final String HPZL_DM_18 = getDmByDmlxAndDm_mc("HPZL_DM", "18");
	public static final String HPZL_DM_19 = getDmByDmlxAndDm_mc("HPZL_DM", "19");
	public static final String HPZL_DM_20 = getDmByDmlxAndDm_mc("HPZL_DM", "20");
	public static final String HPZL_DM_21 = getDmByDmlxAndDm_mc("HPZL_DM", "21");
	public static final String HPZL_DM_22 = getDmByDmlxAndDm_mc("HPZL_DM", "22");
	public static final String HPZL_DM_23 = getDmByDmlxAndDm_mc("HPZL_DM", "23");
	public static final String HPZL_DM_24 = getDmByDmlxAndDm_mc("HPZL_DM", "24");
	public static final String HPZL_DM_25 = getDmByDmlxAndDm_mc("HPZL_DM", "25");
	public static final String HPZL_DM_31 = getDmByDmlxAndDm_mc("HPZL_DM", "31");
	public static final String HPZL_DM_32 = getDmByDmlxAndDm_mc("HPZL_DM", "32");
	
	/**
	 * JDCZL_DM has forty fields, so this type alone makes forty table lookups and prints up to
	 * forty console markers while the class initializes.
	 */
	public static final String JDCZL_DM_A1 = getDmByDmlxAndDm_mc("JDCZL_DM","A1");
	public static final String JDCZL_DM_A2 = getDmByDmlxAndDm_mc("JDCZL_DM","A2");
	public static final String JDCZL_DM_A3 = getDmByDmlxAndDm_mc("JDCZL_DM","A3");
	public static final String JDCZL_DM_A4 = getDmByDmlxAndDm_mc("JDCZL_DM","A4");
	public static final String JDCZL_DM_G0 = getDmByDmlxAndDm_mc("JDCZL_DM","G0");
	public static final String JDCZL_DM_G1 = getDmByDmlxAndDm_mc("JDCZL_DM","G1");
	public static final String JDCZL_DM_H0 = getDmByDmlxAndDm_mc("JDCZL_DM","H0");
	public static final String JDCZL_DM_J0 = getDmByDmlxAndDm_mc("JDCZL_DM","J0");
	public static final String JDCZL_DM_J1 = getDmByDmlxAndDm_mc("JDCZL_DM","J1");
	public static final String JDCZL_DM_J2 = getDmByDmlxAndDm_mc("JDCZL_DM","J2");
	public static final String JDCZL_DM_L0  = getDmByDmlxAndDm_mc("JDCZL_DM","L0");
	public static final String JDCZL_DM_M0 = getDmByDmlxAndDm_mc("JDCZL_DM","M0");
	public static final String JDCZL_DM_M1 = getDmByDmlxAndDm_mc("JDCZL_DM","M1");
	public static final String JDCZL_DM_N0 = getDmByDmlxAndDm_mc("JDCZL_DM","N0");
	public static final String JDCZL_DM_N1 = getDmByDmlxAndDm_mc("JDCZL_DM","N1");
	public static final String JDCZL_DM_T0 = getDmByDmlxAndDm_mc("JDCZL_DM","T0");
	public static final String JDCZL_DM_T1 = getDmByDmlxAndDm_mc("JDCZL_DM","T1");
	public static final String JDCZL_DM_T2 = getDmByDmlxAndDm_mc("JDCZL_DM","T2");
	public static final String JDCZL_DM_T3 = getDmByDmlxAndDm_mc("JDCZL_DM","T3");
	public static final String JDCZL_DM_T4 = getDmByDmlxAndDm_mc("JDCZL_DM","T4");
	public static final String JDCZL_DM_T5 = getDmByDmlxAndDm_mc("JDCZL_DM","T5");
	public static final String JDCZL_DM_T6 = getDmByDmlxAndDm_mc("JDCZL_DM","T6");
	public static final String JDCZL_DM_T7 = getDmByDmlxAndDm_mc("JDCZL_DM","T7");
	public static final String JDCZL_DM_T8 = getDmByDmlxAndDm_mc("JDCZL_DM","T8");
	public static final String JDCZL_DM_T9 = getDmByDmlxAndDm_mc("JDCZL_DM","T9");
	public static final String JDCZL_DM_TA = getDmByDmlxAndDm_mc("JDCZL_DM","TA");
	public static final String JDCZL_DM_TB = getDmByDmlxAndDm_mc("JDCZL_DM","TB");
	public static final String JDCZL_DM_TC = getDmByDmlxAndDm_mc("JDCZL_DM","TC");
	public static final String JDCZL_DM_TD = getDmByDmlxAndDm_mc("JDCZL_DM","TD");
	public static final String JDCZL_DM_TE = getDmByDmlxAndDm_mc("JDCZL_DM","TE");
	public static final String JDCZL_DM_TF = getDmByDmlxAndDm_mc("JDCZL_DM","TF");
	public static final String JDCZL_DM_TG = getDmByDmlxAndDm_mc("JDCZL_DM","TG");
	public static final String JDCZL_DM_TH = getDmByDmlxAndDm_mc("JDCZL_DM","TH");
	public static final String JDCZL_DM_TJ = getDmByDmlxAndDm_mc("JDCZL_DM","TJ");
	public static final String JDCZL_DM_TK = getDmByDmlxAndDm_mc("JDCZL_DM","TK");
	public static final String JDCZL_DM_TL = getDmByDmlxAndDm_mc("JDCZL_DM","TL");
	public static final String JDCZL_DM_TP = getDmByDmlxAndDm_mc("JDCZL_DM","TP");
	public static final String JDCZL_DM_TQ = getDmByDmlxAndDm_mc("JDCZL_DM","TQ");
	public static final String JDCZL_DM_TT = getDmByDmlxAndDm_mc("JDCZL_DM","TT");
	public static final String JDCZL_DM_TZ = getDmByDmlxAndDm_mc("JDCZL_DM","TZ");
	
	/**
	 * WZGRDJYWLB_DM has ten names. Here each field name repeats its requested name as the suffix,
	 * which is not the case for every group in the class.
	 */
	public static final String WZGRDJYWLB_DM_XCB =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "XCB");
	public static final String WZGRDJYWLB_DM_XBZY =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "XBZY");
	public static final String WZGRDJYWLB_DM_JY =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "JY");
	public static final String WZGRDJYWLB_DM_GSXXDJ =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "GSXXDJ");
	public static final String WZGRDJYWLB_DM_XZXB =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "XZXB");
	public static final String WZGRDJYWLB_DM_QMYBCB =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "QMYBCB");
	public static final String WZGRDJYWLB_DM_QMYBTB =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "QMYBTB");
	public static final String WZGRDJYWLB_DM_QMYBSFBG =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "QMYBSFBG");
	public static final String WZGRDJYWLB_DM_QMYBJFXXBG =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "QMYBJFXXBG");
	public static final String WZGRDJYWLB_DM_DWRYCBXXBG =  getDmByDmlxAndDm_mc("WZGRDJYWLB_DM", "DWRYCBXXBG");

	public static final String CBFS_DM_DWGR = getDmByDmlxAndDm_mc("CBFS_DM","DWGR");
	public static final String CBFS_DM_DLGR= getDmByDmlxAndDm_mc("CBFS_DM","DLGR");
	
	/**
	 * WZRYCLZT_DM requests YSL, which is also requested under WZSLZT_DM above. They are separate
	 * pairs with separate lookups.
	 */
	public static final String WZRYCLZT_DM_YBC=getDmByDmlxAndDm_mc("WZRYCLZT_DM","YBC");
	public static final String WZRYCLZT_DM_YTJ=getDmByDmlxAndDm_mc("WZRYCLZT_DM","YTJ");
	public static final String WZRYCLZT_DM_YSL=getDmByDmlxAndDm_mc("WZRYCLZT_DM","YSL");
	public static final String WZRYCLZT_DM_WCLBSC=getDmByDmlxAndDm_mc("WZRYCLZT_DM","WCLBSC");
	
	/**
	 * WZPLCLLX_DM and RYCBZT_DM below both request ZZ and TX. The type string keeps the two apart.
	 */
	public static final String WZPLCLLX_DM_ZZ = getDmByDmlxAndDm_mc("WZPLCLLX_DM","ZZ");
	public static final String WZPLCLLX_DM_TX = getDmByDmlxAndDm_mc("WZPLCLLX_DM","TX");
	public static final String WZPLCLLX_DM_XZPLXB = getDmByDmlxAndDm_mc("WZPLCLLX_DM","XZPLXB");
	public static final String WZPLCLLX_DM_PLZY = getDmByDmlxAndDm_mc("WZPLCLLX_DM","PLZY");
	public static final String WZPLCLLX_DM_PLJY = getDmByDmlxAndDm_mc("WZPLCLLX_DM","PLJY");

	
	public static final String RYCBZT_DM_ZZ = getDmByDmlxAndDm_mc("RYCBZT_DM","ZZ");
	public static final String RYCBZT_DM_TX= getDmByDmlxAndDm_mc("RYCBZT_DM","TX");
	public static final String RYCBZT_DM_JT= getDmByDmlxAndDm_mc("RYCBZT_DM","JT");
	public static final String RYCBZT_DM_LX= getDmByDmlxAndDm_mc("RYCBZT_DM","LX");
	public static final String RYCBZT_DM_DLRCB= getDmByDmlxAndDm_mc("RYCBZT_DM","DLRCB");
	
	/**
	 * CBRYSF_DM has fifty-one fields, the most of any type here, spread over several runs
	 * separated by blank lines. The blank lines have no effect, and the fields are initialized in
	 * the order written.
	 */
	public static final String CBRYSF_DM_BSZG = getDmByDmlxAndDm_mc("CBRYSF_DM","BSZG");
	public static final String CBRYSF_DM_GJGWY = getDmByDmlxAndDm_mc("CBRYSF_DM","GJGWY");
	public static final String CBRYSF_DM_ZG = getDmByDmlxAndDm_mc("CBRYSF_DM","ZG");
	public static final String CBRYSF_DM_JGBZRY = getDmByDmlxAndDm_mc("CBRYSF_DM","JGBZRY");
	public static final String CBRYSF_DM_SYBZRY = getDmByDmlxAndDm_mc("CBRYSF_DM","SYBZRY");
	public static final String CBRYSF_DM_GTGSH = getDmByDmlxAndDm_mc("CBRYSF_DM","GTGSH");
	public static final String CBRYSF_DM_WDJYRY= getDmByDmlxAndDm_mc("CBRYSF_DM","WDJYRY");
	public static final String CBRYSF_DM_WLG = getDmByDmlxAndDm_mc("CBRYSF_DM","WLG");
	public static final String CBRYSF_DM_WLGL= getDmByDmlxAndDm_mc("CBRYSF_DM","WLGL");
	public static final String CBRYSF_DM_YM = getDmByDmlxAndDm_mc("CBRYSF_DM","YM");
	public static final String CBRYSF_DM_ED= getDmByDmlxAndDm_mc("CBRYSF_DM","ED");
	public static final String CBRYSF_DM_YGSC= getDmByDmlxAndDm_mc("CBRYSF_DM","YGSC");
	public static final String CBRYSF_DM_WYETX= getDmByDmlxAndDm_mc("CBRYSF_DM","WYETX");
	public static final String CBRYSF_DM_LHJ= getDmByDmlxAndDm_mc("CBRYSF_DM","LHJ");
	public static final String CBRYSF_DM_LX = getDmByDmlxAndDm_mc("CBRYSF_DM","LX");
	public static final String CBRYSF_DM_JDTX = getDmByDmlxAndDm_mc("CBRYSF_DM","JDTX");
	
	public static final String CBRYSF_DM_WJJTX= getDmByDmlxAndDm_mc("CBRYSF_DM","WJJTX");
	public static final String CBRYSF_DM_EDTXJR= getDmByDmlxAndDm_mc("CBRYSF_DM","EDTXJR");
	public static final String CBRYSF_DM_GTGSHYZ= getDmByDmlxAndDm_mc("CBRYSF_DM","GTGSHYZ");
	public static final String CBRYSF_DM_SYDW178= getDmByDmlxAndDm_mc("CBRYSF_DM","SYDW178");
	
	public static final String CBRYSF_DM_BZDRY= getDmByDmlxAndDm_mc("CBRYSF_DM","BZDRY");
	public static final String CBRYSF_DM_GATGLJS= getDmByDmlxAndDm_mc("CBRYSF_DM","GATGLJS");
	public static final String CBRYSF_DM_GATWLG= getDmByDmlxAndDm_mc("CBRYSF_DM","GATWLG");
	public static final String CBRYSF_DM_JZG= getDmByDmlxAndDm_mc("CBRYSF_DM","JZG");
	
	public static final String CBRYSF_DM_KSSCWLG= getDmByDmlxAndDm_mc("CBRYSF_DM","KSSCWLG");
	public static final String CBRYSF_DM_JGSYWL= getDmByDmlxAndDm_mc("CBRYSF_DM","JGSYWL");
	public static final String CBRYSF_DM_JGSYWLGL= getDmByDmlxAndDm_mc("CBRYSF_DM","JGSYWLGL");
	public static final String CBRYSF_DM_QESYDW178= getDmByDmlxAndDm_mc("CBRYSF_DM","QESYDW178");
	public static final String CBRYSF_DM_JZXM= getDmByDmlxAndDm_mc("CBRYSF_DM","JZXM");
	public static final String CBRYSF_DM_TLXTSYBX= getDmByDmlxAndDm_mc("CBRYSF_DM","TLXTSYBX");
	public static final String CBRYSF_DM_NCYYYCRY= getDmByDmlxAndDm_mc("CBRYSF_DM","NCYYYCRY");
	public static final String CBRYSF_DM_PTZYZYZ= getDmByDmlxAndDm_mc("CBRYSF_DM","PTZYZYZ");	
	/**
	 * Names may begin with digits, as 4050BTDX does. The field name is still a valid identifier
	 * because it begins with the prefix letters.
	 */
	public static final String CBRYSF_DM_4050BTDX= getDmByDmlxAndDm_mc("CBRYSF_DM","4050BTDX");
	public static final String CBRYSF_DM_WNYSWLCJ= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYSWLCJ");
	public static final String CBRYSF_DM_WNYXWLCJ= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYXWLCJ");
	public static final String CBRYSF_DM_WNYSDB= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYSDB");
	public static final String CBRYSF_DM_WNYXDB= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYXDB");
	public static final String CBRYSF_DM_WNYSLN= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYSLN");	
	public static final String CBRYSF_DM_WNYXLN= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYXLN");
	public static final String CBRYSF_DM_CJWCNR= getDmByDmlxAndDm_mc("CBRYSF_DM","CJWCNR");
	public static final String CBRYSF_DM_DBWCNR= getDmByDmlxAndDm_mc("CBRYSF_DM","DBWCNR");
	public static final String CBRYSF_DM_WCNR= getDmByDmlxAndDm_mc("CBRYSF_DM","WCNR");	
	public static final String CBRYSF_DM_WDHJZXS= getDmByDmlxAndDm_mc("CBRYSF_DM","WDHJZXS");
	public static final String CBRYSF_DM_WDHJCJXS= getDmByDmlxAndDm_mc("CBRYSF_DM","WDHJCJXS");
	public static final String CBRYSF_DM_LYHKWCNR= getDmByDmlxAndDm_mc("CBRYSF_DM","LYHKWCNR");
	public static final String CBRYSF_DM_WDHJCJWCNR= getDmByDmlxAndDm_mc("CBRYSF_DM","WDHJCJWCNR");
	
	
	public static final String CBRYSF_DM_WNYSFCY= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYSFCY");
	public static final String CBRYSF_DM_WNYXFCY= getDmByDmlxAndDm_mc("CBRYSF_DM","WNYXFCY");
	public static final String CBRYSF_DM_NCJM= getDmByDmlxAndDm_mc("CBRYSF_DM","NCJM");
	public static final String CBRYSF_DM_NCCJJM= getDmByDmlxAndDm_mc("CBRYSF_DM","NCCJJM");
	public static final String CBRYSF_DM_NCDBJM= getDmByDmlxAndDm_mc("CBRYSF_DM","NCDBJM");
	

	
	/**
	 * WZCLJG_DM requests BYSL, which is also requested under WZSLZT_DM. The two are separate
	 * pairs.
	 */
	public static final String WZCLJG_DM_ZHCG = getDmByDmlxAndDm_mc("WZCLJG_DM","ZHCG");
	public static final String WZCLJG_DM_ZHSB = getDmByDmlxAndDm_mc("WZCLJG_DM","ZHSB");
	public static final String WZCLJG_DM_BYSL = getDmByDmlxAndDm_mc("WZCLJG_DM","BYSL");
	
	//JFDXLX_DM
	public static final String JFDXLX_DM_BCBDW = getDmByDmlxAndDm_mc("JFDXLX_DM","BCBDW");
	/**
	 * From here to the end, each block follows the same pattern: one lookup per field, with the
	 * type string repeated in every call. Renaming a type therefore means editing every call in
	 * its block.
	 */
	public static final String JFDXLX_DM_DWDJ = getDmByDmlxAndDm_mc("JFDXLX_DM","DWDJ");
	public static final String JFDXLX_DM_GRZJ = getDmByDmlxAndDm_mc("JFDXLX_DM","GRZJ");
	public static final String JFDXLX_DM_GZBDJ = getDmByDmlxAndDm_mc("JFDXLX_DM","GZBDJ");
	
	//JYYY_DM
	public static final String JYYY_DM_JT = getDmByDmlxAndDm_mc("JYYY_DM","JT");	
	/**
	 * QT in JYYY_DM also appears under JFJSLX_DM, SKSX_DM and JFJSBGYY_DM, each as an independent
	 * pair.
	 */
	public static final String JYYY_DM_SW = getDmByDmlxAndDm_mc("JYYY_DM","SW");
	public static final String JYYY_DM_ZZZTX = getDmByDmlxAndDm_mc("JYYY_DM","ZZZTX");
	public static final String JYYY_DM_ZYY = getDmByDmlxAndDm_mc("JYYY_DM","ZYY");
	public static final String JYYY_DM_TJ = getDmByDmlxAndDm_mc("JYYY_DM","TJ");	
	public static final String JYYY_DM_TX2 = getDmByDmlxAndDm_mc("JYYY_DM","TX2");
	public static final String JYYY_DM_QT = getDmByDmlxAndDm_mc("JYYY_DM","QT");
	public static final String JYYY_DM_SJCW = getDmByDmlxAndDm_mc("JYYY_DM","SJCW");
	
	//SDSYJFS_DM
	public static final String SDSYJFS_DM_SRZE = getDmByDmlxAndDm_mc("SDSYJFS_DM","SRZE");	
	/**
	 * The first SDSYJFS_DM field above requests SRZE, and the remaining names follow one lookup
	 * each.
	 */
	public static final String SDSYJFS_DM_CBFY = getDmByDmlxAndDm_mc("SDSYJFS_DM","CBFY");
	public static final String SDSYJFS_DM_JFZC = getDmByDmlxAndDm_mc("SDSYJFS_DM","JFZC");
	public static final String SDSYJFS_DM_DKFP = getDmByDmlxAndDm_mc("SDSYJFS_DM","DKFP");
	public static final String SDSYJFS_DM_JAXM = getDmByDmlxAndDm_mc("SDSYJFS_DM","JAXM");
	public static final String SDSYJFS_DM_GRSDS = getDmByDmlxAndDm_mc("SDSYJFS_DM","GRSDS");
	
	//SDSYJSJLY_DM
	public static final String SDSYJSJLY_DM_PW = getDmByDmlxAndDm_mc("SDSYJSJLY_DM","PW");	
	public static final String SDSYJSJLY_DM_SG = getDmByDmlxAndDm_mc("SDSYJSJLY_DM","SG");
	public static final String SDSYJSJLY_DM_QTSB = getDmByDmlxAndDm_mc("SDSYJSJLY_DM","QTSB");
	
	//SDSQYLX_DM
	public static final String SDSQYLX_DM_YBQY = getDmByDmlxAndDm_mc("SDSQYLX_DM","ZCQY");	
	/**
	 * The first SDSQYLX_DM field above is suffixed YBQY but requests ZCQY, so its value is
	 * whatever the table holds for ZCQY.
	 */
	public static final String SDSQYLX_DM_GXQY = getDmByDmlxAndDm_mc("SDSQYLX_DM","GXQY");
	public static final String SDSQYLX_DM_WLZXQY = getDmByDmlxAndDm_mc("SDSQYLX_DM","WLZXQY");
	
	//GWYYL_DM
	public static final String GWYYL_DM_XSBZDX = getDmByDmlxAndDm_mc("GWYYL_DM","XSBZDX");	
	public static final String GWYYL_DM_BXSBZDX = getDmByDmlxAndDm_mc("GWYYL_DM","BXSBZDX");
	public static final String GWYYL_DM_CZBZDX = getDmByDmlxAndDm_mc("GWYYL_DM","CZBZDX");
	
	//SDSHY_DM
	public static final String SDSHY_DM_NLMY = getDmByDmlxAndDm_mc("SDSHY_DM","NLMY");	
	public static final String SDSHY_DM_ZZY = getDmByDmlxAndDm_mc("SDSHY_DM","ZZY");
	/**
	 * SDSHY_DM has fourteen names, ending with QTHY, each resolved separately.
	 */
	public static final String SDSHY_DM_PFNSMY = getDmByDmlxAndDm_mc("SDSHY_DM","PFNSMY");
	public static final String SDSHY_DM_JTYS = getDmByDmlxAndDm_mc("SDSHY_DM","JTYS");
	public static final String SDSHY_DM_JZY= getDmByDmlxAndDm_mc("SDSHY_DM","JZY");
	public static final String SDSHY_DM_LGYCYY = getDmByDmlxAndDm_mc("SDSHY_DM","LGYCYY");	
	public static final String SDSHY_DM_YLY = getDmByDmlxAndDm_mc("SDSHY_DM","YLY");
	public static final String SDSHY_DM_MRMFY = getDmByDmlxAndDm_mc("SDSHY_DM","MRMFY");
	public static final String SDSHY_DM_SYY = getDmByDmlxAndDm_mc("SDSHY_DM","SYY");
	public static final String SDSHY_DM_XXZXFWY = getDmByDmlxAndDm_mc("SDSHY_DM","XXZXFWY");
	public static final String SDSHY_DM_ZJDLY = getDmByDmlxAndDm_mc("SDSHY_DM","ZJDLY");
	public static final String SDSHY_DM_ZRY = getDmByDmlxAndDm_mc("SDSHY_DM","ZRY");
	public static final String SDSHY_DM_JSJFWY= getDmByDmlxAndDm_mc("SDSHY_DM","JSJFWY");
	public static final String SDSHY_DM_QTHY = getDmByDmlxAndDm_mc("SDSHY_DM","QTHY");
	
	//JFJSBGYY_DM
	public static final String JFJSBGYY_DM_WLZBS = getDmByDmlxAndDm_mc("JFJSBGYY_DM","WLZBS");	
	/**
	 * These are the last lookups in the class. When they return, class initialization is complete
	 * and every table-backed field holds its final string, so the cost of all the lookups is paid
	 * once, on first use of the class.
	 */
	public static final String JFJSBGYY_DM_WLGLJSRY = getDmByDmlxAndDm_mc("JFJSBGYY_DM","WLGLJSRY");
	public static final String JFJSBGYY_DM_CWBG = getDmByDmlxAndDm_mc("JFJSBGYY_DM","CWBG");
	public static final String JFJSBGYY_DM_QT = getDmByDmlxAndDm_mc("JFJSBGYY_DM","QT");
}
