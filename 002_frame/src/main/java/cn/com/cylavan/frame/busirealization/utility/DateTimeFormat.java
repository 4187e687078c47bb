/*
 * Formats dates as fixed 23-character yyyy-MM-dd HH:mm:ss,SSS strings, with a comma before the
 * milliseconds, and converts between that text and Timestamp. The format override does the work
 * for instance calls and for the static formatDate(Date). parse always returns null, so this
 * format cannot read text back. formatDate(String) and toTimestamp swap between the comma and the
 * dot that Timestamp uses.
 */
package cn.com.cylavan.frame.busirealization.utility;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>
 * DateTimeFormat
 * <p>
 * 时间格式化
 */
public class DateTimeFormat extends DateFormat
{
	/**
	 * 缺省构造函数
	 */
	public DateTimeFormat()
	{
		// format reads fields through the inherited calendar, so each constructor must set it;
		// without it format would throw a NullPointerException.
		setCalendar(Calendar.getInstance());
	}

	/**
	 * 根据时区构造时间格式化对象
	 * 
	 * @param timeZone
	 *            时区
	 */
	public DateTimeFormat(TimeZone timeZone)
	{
		setCalendar(Calendar.getInstance(timeZone));
	}

	/**
	 * 格式化时间
	 * 
	 * @param date
	 *            待格式化时间
	 * @return 格式化后的时间字符串
	 */
	public static String formatDate(Date date)
	{
		// A new instance for each call keeps the calendar, which format changes with setTime, out
		// of any shared state.
		DateTimeFormat dateFormat = new DateTimeFormat();
		String sReturnString = "";
		sReturnString = dateFormat.format(date, new StringBuffer(""), new FieldPosition(0)).toString();
		return sReturnString;
	}

	/**
	 * 转换字符串到 Timestamp
	 * 
	 * @param sDate
	 *            字符串日期
	 * @return Timestamp
	 */
	public static Timestamp toTimestamp(String sDate)
	{
		// Timestamp.valueOf expects a dot before the fraction, so ...:45,100 becomes ...:45.100;
		// other malformed text throws IllegalArgumentException.
		sDate = sDate.replace(',', '.');
		return Timestamp.valueOf(sDate);
	}

	/**
	 * 格式化时间串
	 * 
	 * @param sValue
	 *            时间字符串
	 * @return 定长的时间字符串
	 */
	public static String formatDate(String sValue)
	{
		// A Timestamp string such as "...:45.1" plus "000" is cut to 23 characters: "...:45,100".
		// Input shorter than 20 characters throws.
		sValue = new StringBuffer(String.valueOf(sValue)).append("000").toString();
		sValue = sValue.substring(0, 23);
		return sValue.replace('.', ',');
	}

	/**
	 * 格式化StringBuffer
	 * 
	 * @param date
	 *            需要格式的时间
	 * @param sBuffer
	 *            用于保存时间字符串
	 * @param fieldPosition
	 *            域位置
	 * @return 格式化后的时间字符串
	 */
	public StringBuffer format(Date date, StringBuffer sBuffer, FieldPosition fieldPosition)
	{
		String sMonth;
		calendar.setTime(date);
		// Raw field numbers are used here: 1 is YEAR, 2 the zero-based MONTH mapped by the switch,
		// 5 DAY_OF_MONTH, 12 MINUTE, 13 SECOND and 14 MILLISECOND. The year is appended without
		// padding.
		int iYear = calendar.get(1);
		sBuffer.append(iYear);
		switch (calendar.get(2))
		{
		case 0:
			sMonth = "-01-";
			break;

		case 1:
			sMonth = "-02-";
			break;

		case 2:
			sMonth = "-03-";
			break;

		case 3:
			sMonth = "-04-";
			break;

		case 4:
			sMonth = "-05-";
			break;

		case 5:
			sMonth = "-06-";
			break;

		case 6:
			sMonth = "-07-";
			break;

		case 7:
			sMonth = "-08-";
			break;

		case 8:
			sMonth = "-09-";
			break;

		case 9:
			sMonth = "-10-";
			break;

		case 10:
			sMonth = "-11-";
			break;

		case 11:
			sMonth = "-12-";
			break;

		default:
			sMonth = "-NA-";
			break;
		}
		sBuffer.append(sMonth);
		int iDay = calendar.get(5);
		if (iDay < 10)
			sBuffer.append('0');
		sBuffer.append(iDay);
		sBuffer.append(' ');
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour < 10)
			sBuffer.append('0');
		sBuffer.append(hour);
		sBuffer.append(':');
		int mins = calendar.get(12);
		if (mins < 10)
			sBuffer.append('0');
		sBuffer.append(mins);
		sBuffer.append(':');
		int iSeconds = calendar.get(13);
		if (iSeconds < 10)
			sBuffer.append('0');
		sBuffer.append(iSeconds);
		sBuffer.append(',');
		int iMillisecond = calendar.get(14);
		// Milliseconds are padded to three digits: 7 gets two zeros and gives 007, 45 gets one
		// zero and gives 045, and 123 gets none.
		if (iMillisecond < 100)
			sBuffer.append('0');
		if (iMillisecond < 10)
			sBuffer.append('0');
		sBuffer.append(iMillisecond);
		return sBuffer;
	}

	/**
	 * 不支持解析，始终返回null
	 * 
	 * @param s
	 *            java.lang.String
	 * @param parseposition
	 *            解析位置
	 */
	public Date parse(String s, ParsePosition parseposition)
	{
		return null;
	}

}
