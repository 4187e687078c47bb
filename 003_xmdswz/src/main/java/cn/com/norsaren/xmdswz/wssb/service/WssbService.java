/*
 * Derives default tax periods from today's date. lastPeriod gives the last whole month, quarter or
 * year ended before the one holding today; getDefaultSkssq files these yyyy-MM-dd bounds under
 * each code's _SKSSQS and _SKSSQZ keys, and getDefaultSkssqBySZ_DM reads one pair back.
 */
package cn.com.norsaren.xmdswz.wssb.service;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 网上申报服务：由今天推算缺省的税款所属期(起XX_SKSSQS、止XX_SKSSQZ，yyyy-MM-dd)，
 * 按月申报的为上月，按季的为上一季度，按年的为上一年
 */
public class WssbService {

	/**
	 * TODAY、THIS_YEAR、THIS_MONTH、LAST_YEAR、LAST_MONTH，企业所得税年报年度QYSDS_NB_YEAR、季报年度QYSDS_JB_YEAR与季度QYSDS_JB_QUARTER，
	 * 及各税种的所属期：房产税从价FCS_YZ、城镇土地使用税TDSYS、金融业营业税YYS_JR按季，房产税从租FCS_CZ与其他OTHER按月，
	 * 个人所得税(生产经营、承包承租)年度GRSDS_SCJYCZCB_ND按年
	 */
	public Map getDefaultSkssq() {
		Calendar today = Calendar.getInstance();
		String[] month = lastPeriod(today, 1);
		String[] quarter = lastPeriod(today, 3);
		String[] year = lastPeriod(today, 12);
		Map map = new HashMap();
		map.put("TODAY", format(today));
		map.put("THIS_YEAR", format(today).substring(0, 4));
		map.put("THIS_MONTH", format(today).substring(5, 7));
		map.put("LAST_YEAR", year[0].substring(0, 4));
		map.put("LAST_MONTH", month[0].substring(5, 7));
		map.put("QYSDS_NB_YEAR", year[0].substring(0, 4));
		map.put("QYSDS_JB_YEAR", quarter[0].substring(0, 4));
		// Start month 01, 04, 07 or 10 gives quarter 1 to 4; for 07, 7/3+1 = 3.
		map.put("QYSDS_JB_QUARTER", String.valueOf(Integer.parseInt(quarter[0].substring(5, 7)) / 3 + 1));
		put(map, "FCS_YZ", quarter);
		put(map, "FCS_CZ", month);
		put(map, "TDSYS", quarter);
		put(map, "YYS_JR", quarter);
		put(map, "GRSDS_SCJYCZCB_ND", year);
		put(map, "OTHER", month);
		return map;
	}

	/**
	 * 税种sz_dm(为空时取申报表类型type)的缺省所属期{起, 止}，defaultSkssq中没有该税种时取OTHER的
	 */
	public String[] getDefaultSkssqBySZ_DM(Map defaultSkssq, String sz_dm, String type) {
		// A null type with a blank sz_dm makes the key "null", which is absent, so it falls to
		// OTHER.
		String key = sz_dm == null || sz_dm.trim().equals("") ? type : sz_dm;
		if (!defaultSkssq.containsKey(key + "_SKSSQS"))
			key = "OTHER";
		return new String[] { (String) defaultSkssq.get(key + "_SKSSQS"), (String) defaultSkssq.get(key + "_SKSSQZ") };
	}

	private void put(Map map, String sz, String[] period) {
		map.put(sz + "_SKSSQS", period[0]);
		map.put(sz + "_SKSSQZ", period[1]);
	}

	/**
	 * 今天之前最近结束的一期{起, 止}，期长months个月(1、3或12)，期从年初起排
	 */
	private String[] lastPeriod(Calendar today, int months) {
		Calendar start = Calendar.getInstance();
		// clear drops the current time of day so only the year, month and day set below count.
		start.clear();
		// Rounds the month down to its period start, then steps one period back: a day in May with
		// months 3 gives April 1, then January 1, ending March 31; in January with months 1 it
		// gives December of the previous year.
		start.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH) / months * months, 1);
		start.add(Calendar.MONTH, -months);
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.MONTH, months);
		end.add(Calendar.DATE, -1);
		return new String[] { format(start), format(end) };
	}

	private String format(Calendar c) {
		// A new SimpleDateFormat per call, as instances are not thread-safe to share.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
