/*
 * Converts between date-time strings, Timestamp and GregorianCalendar around one text form,
 * yyyy-MM-dd HH:mm:ss,SSS with a comma before the milliseconds. toTimestamp accepts partial
 * strings and fills in the missing date, time or seconds. toFormat turns a Timestamp back into the
 * 23-character form, and getGreCalendar chains the two so it can read fields at fixed positions.
 * getTimeInterval builds on getGreCalendar to give a day and hour:minute difference. The
 * getCurrent methods format the system clock and cut pieces from it with getDate, getTime and
 * getDateTime.
 */
package cn.com.cylavan.frame.busirealization.utility;

import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * <p>
 * DateTool
 * <p>
 * 日期时间工具
 */
public class DateTool
{
	/**
	 * 格式化时间，精确到毫秒
	 * 
	 * @param date
	 *            要求格式化的时间
	 * @return 格式化后的时间字符串
	 */
	public static String toFormat(Date date)
	{
		DateTimeFormat dateFormat = new DateTimeFormat();
		String sReturnString = "";
		// DateFormat.format(Date) passes through to DateTimeFormat's three-argument format, which
		// gives the 23-character comma form.
		sReturnString = dateFormat.format(date);
		return sReturnString;
	}

	/**
	 * 格式化时间，精确到毫秒
	 * 
	 * @param dt
	 *            需要格式化的时间
	 * @return String
	 */
	public static String toFormat(Timestamp dt)
	{
		// Timestamp.toString keeps from one to nine fraction digits, so three zeros are added
		// before cutting to 23 characters: a value ending .5 becomes ,500, and one ending
		// .123456789 becomes ,123.
		String sValue = dt.toString();
		sValue = new StringBuffer(String.valueOf(sValue)).append("000").toString();
		sValue = sValue.substring(0, 23);
		return sValue.replace('.', ',');
	}

	/**
	 * 转换字符串类型的日期时间 到数据库或应用程序通用的Timestamp类型
	 * 
	 * @param sDate
	 *            String
	 * @return Timestamp
	 */
	public static Timestamp toTimestamp(String sDate)
	{
		if (sDate == null || sDate.length() == 0) return null;
		// No colon means a date alone, so midnight is appended. A colon with no dash means a time
		// alone, and a fixed date is put in front of it.
		if (sDate.indexOf(":") < 0)
		{
			sDate = new StringBuffer(String.valueOf(sDate)).append(" 00:00:00.000").toString();
		} else
		{
			if (sDate.indexOf("-") < 0) sDate = new StringBuffer("1990-07-01 ").append(sDate.trim()).toString();
		}
		// Sixteen characters means minutes without seconds, as with a time such as 08:30 after the
		// date prefix, so :00.000 is added.
		if (sDate.length() == 16) sDate = new StringBuffer(String.valueOf(sDate)).append(":00.000").toString();
		Timestamp oRet = null;
		if (!sDate.trim().equals(""))
		{
			sDate = sDate.replace(',', '.');
			oRet = Timestamp.valueOf(sDate);
		}
		return oRet;
	}

	/**
	 * 转换Calendar类型的日期时间 到数据库或应用程序通用的Timestamp类型
	 * 
	 * @param cDate
	 *            Calendar
	 * @return Timestamp
	 */
	public static Timestamp toTimestamp(GregorianCalendar cDate)
	{
		DecimalFormat aFormat = new DecimalFormat("00");
		// Builds yyyy-MM-dd HH:mm:ss from two-digit fields and a four-digit year. MONTH is
		// zero-based, hence the +1, and milliseconds are dropped.
		DecimalFormat bFormat = new DecimalFormat("0000");

		int iYear = cDate.get(Calendar.YEAR);
		int iMonth = cDate.get(Calendar.MONTH) + 1;
		int iDay = cDate.get(Calendar.DAY_OF_MONTH);
		int iHour = cDate.get(Calendar.HOUR_OF_DAY);
		int iMinute = cDate.get(Calendar.MINUTE);
		int iSecond = cDate.get(Calendar.SECOND);

		String sYear = bFormat.format(iYear);
		String sMonth = aFormat.format(iMonth);
		String sDay = aFormat.format(iDay);
		String sHour = aFormat.format(iHour);
		String sMinute = aFormat.format(iMinute);
		String sSecond = aFormat.format(iSecond);

		String sTime = new StringBuffer(String.valueOf(sYear)).append("-").append(sMonth).append("-").append(sDay).append(" ")
				.append(sHour).append(":").append(sMinute).append(":").append(sSecond).toString();

		Timestamp oRet = toTimestamp(sTime);
		return oRet;
	}

	/**
	 * 获取当前服务器系统的时间，数据库无关性
	 * 
	 * @return Timestamp
	 */
	public static Timestamp getCurrentTimestamp()
	{
		return new Timestamp(System.currentTimeMillis());
	}

	/**
	 * 获取当前服务器系统时间的格式化字符串
	 * 
	 * @return String
	 */
	public static String getCurrentTimeELFormat()
	{
		return toFormat(getCurrentTimestamp());
	}

	/**
	 * 转换字符串时间至Calendar类型
	 * 
	 * @param sDatetime
	 *            String
	 * @return GregorianCalendar
	 */
	public static GregorianCalendar getGreCalendar(String sDatetime)
	{
		// The round trip through toTimestamp and toFormat puts every accepted input into fixed
		// positions for the substrings below. An empty string makes toTimestamp return null, and
		// toFormat then throws a NullPointerException.
		sDatetime = toFormat(toTimestamp(sDatetime));
		int iYear = Integer.parseInt(sDatetime.substring(0, 4));
		int iMonth = Integer.parseInt(sDatetime.substring(5, 7));
		int iDay = Integer.parseInt(sDatetime.substring(8, 10));
		int iHour = Integer.parseInt(sDatetime.substring(11, 13));
		int iMinute = Integer.parseInt(sDatetime.substring(14, 16));
		int iSecond = Integer.parseInt(sDatetime.substring(17, 19));

		GregorianCalendar aCalendar = new GregorianCalendar(iYear, iMonth - 1, iDay, iHour, iMinute, iSecond);
		return aCalendar;
	}

	/**
	 * 计算两个时间的间隔
	 * 
	 * @param largeTime
	 *            String
	 * @param smallTime
	 *            String
	 * @return 天 小时:分钟 格式的字符串，largeTime不晚于smallTime时为空串
	 */
	public static String getTimeInterval(String largeTime, String smallTime)
	{
		String sRet = "";

		GregorianCalendar cLarge = null;
		GregorianCalendar cSmall = null;

		if (largeTime.length() == 18) largeTime = new StringBuffer(String.valueOf(largeTime)).append(",000").toString();
		if (smallTime.length() == 18) smallTime = new StringBuffer(String.valueOf(smallTime)).append(",000").toString();

		cLarge = getGreCalendar(largeTime);
		cSmall = getGreCalendar(smallTime);

		// Equal times, or a largeTime earlier than smallTime, skip this block and return the empty
		// string.
		if (cLarge.after(cSmall))
		{
			int iSmallMin = cSmall.get(Calendar.MINUTE);

			// Subtracting smallTime's minutes and then its hours from cLarge borrows across hours
			// and days, so the hour, minute and day of year are read after each step. For example,
			// 10:05 minus 08:50 leaves 01:15 on the same day. Seconds are ignored.
			cLarge.add(Calendar.MINUTE, -iSmallMin);
			int iMinute = cLarge.get(Calendar.MINUTE);

			int iSmallHour = cSmall.get(Calendar.HOUR_OF_DAY);

			cLarge.add(Calendar.HOUR_OF_DAY, -iSmallHour);

			int iHour = cLarge.get(Calendar.HOUR_OF_DAY);

			int iSmallDay = cSmall.get(Calendar.DAY_OF_YEAR);
			int iLargeDay = cLarge.get(Calendar.DAY_OF_YEAR);

			int iDay = iLargeDay - iSmallDay;
			// Across year boundaries the length of each crossed year (365 or 366) is added: day 2 of
			// the later year against day 364 of a 365-day year gives 3.
			for (int iYear = cSmall.get(Calendar.YEAR); iYear < cLarge.get(Calendar.YEAR); iYear++)
				iDay += cSmall.isLeapYear(iYear) ? 366 : 365;

			DecimalFormat oDayFormat = new DecimalFormat("00 ");
			DecimalFormat oHourFormat = new DecimalFormat("00:");
			DecimalFormat oMinuteFormat = new DecimalFormat("00");

			// The day part, with its trailing space, appears only when at least one day has
			// passed: 3 days and 01:15 give 03 01:15, while 01:15 alone gives 01:15.
			if (iDay > 0) sRet = new StringBuffer(String.valueOf(sRet)).append(oDayFormat.format(iDay)).toString();

			sRet = new StringBuffer(String.valueOf(sRet)).append(oHourFormat.format(iHour)).toString();
			sRet = new StringBuffer(String.valueOf(sRet)).append(oMinuteFormat.format(iMinute)).toString();

		}
		return sRet;
	}

	/**
	 * 得到当前的日期
	 * 
	 * @return 年—月—日格式的字符
	 */
	public static String getCurrentDate()
	{
		String dateTime = toFormat(getCurrentTimestamp());
		return getDate(dateTime);
	}

	/**
	 * 得到当前的日期和时间
	 * 
	 * @return 年—月—日 小时：分钟：秒,毫秒 格式的字符串
	 */
	public static String getCurrentDateTime()
	{

		return toFormat(getCurrentTimestamp());
	}

	/**
	 * 得到当前的时间
	 * 
	 * @return 小时：分钟：秒 格式的字符串
	 */
	public static String getCurrentTime()
	{
		String dateTime = toFormat(getCurrentTimestamp());
		return getTime(dateTime);
	}

	/**
	 * 从日期时间字符串中得到日期
	 * 
	 * @param dateTime
	 *            字符串
	 * @return 年—月—日格式的日期字符串
	 */
	public static String getDate(String dateTime)
	{
		String sRet = dateTime;
		if (sRet.length() > 10) sRet = dateTime.substring(0, 10);
		return sRet;
	}

	/**
	 * 从日期时间字符串中得到时间
	 * 
	 * @param dateTime
	 *            字符串
	 * @return 小时：分钟：秒 格式的时间字符串
	 */
	public static String getTime(String dateTime)
	{
		String sRet = dateTime;
		// Characters 11 to 18 hold HH:mm:ss in the full form; a string of 19 characters or fewer
		// is returned unchanged.
		if (sRet.length() > 19) sRet = dateTime.substring(11, 19);
		return sRet;
	}

	/**
	 * 从日期时间字符串中得到日期时间
	 * 
	 * @param dateTime
	 *            字符串
	 * @return 年—月—日 小时：分钟：秒 格式的日期时间字符串
	 */
	public static String getDateTime(String dateTime)
	{
		String sRet = dateTime;
		if (sRet.length() > 19) sRet = dateTime.substring(0, 19);
		return sRet;
	}

	public static void main(String[] arg)
	{
	}

}
