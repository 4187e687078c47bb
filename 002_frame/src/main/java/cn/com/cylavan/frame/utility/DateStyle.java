/*
 * Holds a date as three independent string parts that are split from and joined back into
 * yyyy-MM-dd text, plus static helpers for the current time, weekday and second or day
 * differences. setDateString resets all three parts before splitting, so it fully replaces earlier
 * state; the single-part setters change one part with no validation.
 */
package cn.com.cylavan.frame.utility;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期类：年、月、日三部分，字符串形式为 yyyy-MM-dd（各部分可为空）。
 * 另提供系统时间 yyyy-MM-dd HH:mm:ss、系统日期、星期和日期间隔的计算。
 */
public class DateStyle implements Serializable {

	private String year = "";

	private String month = "";

	private String date = "";

	/**
	 * 系统时间，格式 yyyy-MM-dd HH:mm:ss
	 */
	public static String getSystemTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 系统日期
	 */
	public static DateStyle getSystemDate() {
		DateStyle ds = new DateStyle();
		ds.setDateString(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		return ds;
	}

	/**
	 * 今天是星期几：0 星期日，1-6 星期一至星期六
	 */
	public static String getWeek() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives "0" to "6".
		return String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
	}

	/**
	 * 两个时间（yyyy-MM-dd HH:mm:ss）相差的秒数：end - begin
	 */
	public static long minusSeconds(String begin, String end) {
		return (parse(end, "yyyy-MM-dd HH:mm:ss") - parse(begin, "yyyy-MM-dd HH:mm:ss")) / 1000L;
	}

	/**
	 * 两个日期（yyyy-MM-dd）相差的天数：end - begin
	 */
	public static long minusDays(String begin, String end) {
		// Both dates parse to local midnight and division truncates, e.g. the 1st and the 31st of
		// one month give 30; an end before begin gives a negative count.
		return (parse(end, "yyyy-MM-dd") - parse(begin, "yyyy-MM-dd")) / (24L * 60 * 60 * 1000);
	}

	/**
	 * Wraps ParseException in an unchecked IllegalArgumentException whose message is the offending
	 * text; both difference helpers share this parser.
	 */
	private static long parse(String value, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(value.trim()).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(value);
		}
	}

	/**
	 * 按 yyyy-MM-dd（或 yyyy-MM、yyyy）设置年月日
	 */
	public void setDateString(String dateString) {
		year = "";
		month = "";
		date = "";
		if (dateString == null) {
			return;
		}
		// Parts are kept exactly as written, so "03" stays "03"; text with one dash fills year and
		// month and leaves date empty, and an empty string yields an empty year.
		String[] parts = dateString.trim().split("-");
		if (parts.length > 0) {
			year = parts[0];
		}
		if (parts.length > 1) {
			month = parts[1];
		}
		if (parts.length > 2) {
			// Only the first two characters of the day part survive, so a trailing time is
			// dropped: "05 10:20:30" becomes "05".
			date = parts[2].length() > 2 ? parts[2].substring(0, 2) : parts[2];
		}
	}

	/**
	 * 日期字符串 yyyy-MM-dd，空的部分略去
	 */
	public String getDateString() {
		// The day is appended only when a month is present, so a day set without a month does not
		// appear in the result.
		StringBuffer sb = new StringBuffer(year);
		if (month != null && month.length() > 0) {
			sb.append("-").append(month);
			if (date != null && date.length() > 0) {
				sb.append("-").append(date);
			}
		}
		return sb.toString();
	}

	/**
	 * 日期字符串 yyyy-MM-dd
	 */
	public String getDataStringToDate() {
		return getDateString();
	}

	public String toString() {
		return getDateString();
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
