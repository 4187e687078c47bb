/*
 * Looks up the accepting tax office and the notice text for a registration. Both go through
 * findFirst, which runs a named finder on the given model over getConnOfZG and keeps only the
 * first row.
 */
package cn.com.norsaren.xmdswz.swdj.service;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.log4j.Logger;

/**
 * 税务登记服务：登记的受理机关与通知书
 */
public class SwdjSvc {

	private static Logger log = Logger.getLogger(SwdjSvc.class);

	/**
	 * 按业务类型、登记簿类型、行政区划、隶属关系取受理机关(SWJG_DM、SWJG_MC)，没有或出错时返回null
	 */
	public static ValueObject getSwdjSljg(String ywlx_dm, String djblx_dm, String wz_xzqh_dm, String wz_lsgx_dm) {
		// Parameter order must match the finder's placeholders: business type, register type,
		// district, then affiliation.
		return findFirst("WZ_SWDJ_SLJG", "getSwdjSljg", new String[] { ywlx_dm, djblx_dm, wz_xzqh_dm, wz_lsgx_dm });
	}

	/**
	 * 按业务类型、登记簿类型取通知书(TZS_MC标题、TZS_NR内容)，没有或出错时返回null
	 */
	public static ValueObject getSwdjTZS(String ywlx_dm, String djblx_dm) {
		return findFirst("WZ_SWDJ_TZS", "getSwdjTZS", new String[] { ywlx_dm, djblx_dm });
	}

	private static ValueObject findFirst(String modelName, String methodName, String[] params) {
		DBManager db = null;
		Connection conn = null;
		try {
			db = new DBManager();
			conn = db.getConnOfZG();
			ArrayList list = new CommDao(conn).findByMethod(new ValueObject(modelName), methodName,
					new ArrayList(Arrays.asList(params)));
			// Rows after the first are ignored. An empty result gives null, the same as an error,
			// so callers must read null as "not found or failed".
			return list.size() < 1 ? null : (ValueObject) list.get(0);
		} catch (Exception ex) {
			log.error("", ex);
			return null;
		} finally {
			if (db != null)
				db.closeConnection(conn);
		}
	}
}
