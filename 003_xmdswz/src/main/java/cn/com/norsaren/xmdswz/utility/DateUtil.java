/*
 * Formats and parses dates, creating a new SimpleDateFormat on every call so no instance is shared
 * between threads. It also checks date text strictly, adds months, and compares zero-padded date
 * strings.
 */
package cn.com.norsaren.xmdswz.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具：日期为 yyyy-MM-dd，时间为 yyyy-MM-dd HH:mm:ss。
 */
public class DateUtil {
	private static final String DATE_FORMAT = "yyyy-MM-dd";
	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** null 得到空串 */
	public String dateToString(Date d) {
		return d == null ? "" : new SimpleDateFormat(DATE_FORMAT).format(d);
	}

	/** null 得到空串 */
	public String datetimeToString(Date d) {
		return d == null ? "" : new SimpleDateFormat(DATETIME_FORMAT).format(d);
	}

	/** yyyy-MM-dd 转为日期，格式不对时为 null */
	public Date stringToDate(String s) {
		try {
			// Parsing here is lenient, so "2011-02-30" rolls over to 2011-03-02 instead of
			// failing; checkDateFormatAndValue rejects it.
			return new SimpleDateFormat(DATE_FORMAT).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	/** yyyy-MM-dd HH:mm:ss 转为日期时间，格式不对时为 null */
	public Date stringToDatetime(String s) {
		try {
			return new SimpleDateFormat(DATETIME_FORMAT).parse(s);
		} catch (ParseException e) {
			return null;
		}
	}

	public Date getToday() {
		return new Date();
	}

	public String getCurDate() {
		return dateToString(getToday());
	}

	public Date addMonth(Date d, int months) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// Calendar clamps the day when the target month is shorter: Jan 31 plus one month gives
		// Feb 28, or Feb 29 in a leap year.
		c.add(Calendar.MONTH, months);
		return c.getTime();
	}

	/**
	 * 日期串是否完全符合格式且是有效日期，如 2011-02-30 不是。
	 */
	public boolean checkDateFormatAndValue(String s, String format) {
		// The length check rejects short forms that the parser would still accept, such as
		// "2011-2-5" for yyyy-MM-dd.
		if (s == null || s.length() != format.length()) {
			return false;
		}
		SimpleDateFormat f = new SimpleDateFormat(format);
		f.setLenient(false);
		try {
			// Formatting the parsed date and comparing it with the input rejects any text that
			// does not round-trip exactly, even when the strict parser accepted it.
			return f.format(f.parse(s)).equals(s);
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * 比较两个 yyyy-MM-dd 日期串：前者晚于后者返回 1，早于后者返回 2，相同返回 0。
	 */
	public static int compare2StrDate(String d1, String d2) {
		// Plain string order works because both sides are zero-padded yyyy-MM-dd. For example,
		// "2011-03-01" against "2011-02-28" gives 1, and the reverse order gives 2.
		int c = d1.compareTo(d2);
		return c > 0 ? 1 : (c < 0 ? 2 : 0);
	}

	public static String format(Date d, String format) {
		return d == null ? "" : new SimpleDateFormat(format).format(d);
	}

	public int getYear(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return c.get(Calendar.YEAR);
	}
}
