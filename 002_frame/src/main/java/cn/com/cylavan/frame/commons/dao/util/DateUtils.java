/*
 * Static helpers that convert between Date, Calendar, SQL Timestamp and pattern-formatted text,
 * and read the year, month and day out of a Date through one private Calendar lookup.
 */
package cn.com.cylavan.frame.commons.dao.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtils {

	public static Timestamp getTimestamp(Date date) {
		return new Timestamp(date.getTime());
	}

	public static Timestamp getTimestamp(Calendar calendar) {
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * 按pattern解析字符串，格式不符抛出RuntimeException
	 */
	public static Timestamp getTimestamp(String value, String pattern) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			return new Timestamp(format.parse(value).getTime());
		} catch (java.text.ParseException e) {
			throw new RuntimeException(value + "-->date is not in pattern " + pattern);
		}
	}

	/**
	 * 由年、月(1-12)、日得到日期
	 */
	public static Date getDate(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes every field so the result falls at midnight instead of the current time
		// of day; month is shifted because Calendar counts from 0, e.g. getDate(y, 3, 5) sets
		// Calendar month 2, which is March.
		calendar.clear();
		calendar.set(year, month - 1, day);
		return calendar.getTime();
	}

	public static int getYear(Date date) {
		return field(date, Calendar.YEAR);
	}

	public static int getMonth(Date date) {
		// Calendar.MONTH is 0-based, so adding 1 returns 1-12, the same range getDate accepts.
		return field(date, Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return field(date, Calendar.DAY_OF_MONTH);
	}

	/**
	 * Uses the default time zone like getDate, so a date built there reads back the same year,
	 * month and day.
	 */
	private static int field(Date date, int field) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(field);
	}
}
