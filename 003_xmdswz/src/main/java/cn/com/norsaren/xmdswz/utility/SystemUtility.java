/*
 * Does money arithmetic by converting each double into a BigDecimal through Double.toString, so
 * values combine as their printed decimals before being turned back into double. It also formats
 * dates and pads strings.
 */
package cn.com.norsaren.xmdswz.utility;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统公用方法：金额的精确四则运算、取舍，日期格式化。
 */
public class SystemUtility {
	private static final int DIV_SCALE = 10; // 除法精度

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static double add(double v1, double v2) {
		// Going through Double.toString avoids binary noise, so add(0.1, 0.2) gives 0.3 rather
		// than 0.30000000000000004.
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double sub(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double div(double v1, double v2) {
		// Rounds half up at 10 places, so div(1, 3) gives 0.3333333333. A zero divisor throws
		// ArithmeticException.
		return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DIV_SCALE,
				BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 四舍五入到 scale 位小数 */
	public static double round(double v, int scale) {
		// round(2.675, 2) gives 2.68 because the decimal string "2.675" is what gets rounded; the
		// raw binary value would round to 2.67.
		return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 四舍五入到分 */
	public static double round2frac(double v) {
		return round(v, 2);
	}

	public static String date2Str(Date d, String format) {
		return new SimpleDateFormat(format).format(d);
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getCurDate() {
		return date2Str(new Date(), "yyyy-MM-dd");
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurTime() {
		return date2Str(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/** null转为空字符串 */
	public static String toString(Object o) {
		return o == null ? "" : o.toString();
	}

	/**
	 * 用fill把s补足到length位：left为true时补在左边，否则补在右边；s已够长时原样返回
	 */
	public static String fixLenthString(String s, int length, String fill, boolean left) {
		StringBuffer sb = new StringBuffer(toString(s));
		// fill is added whole on each pass, so a longer fill can overshoot. For example, "7"
		// padded to length 4 with "00" on the left gives "00007". A null s starts as "".
		while (sb.length() < length) {
			if (left)
				sb.insert(0, fill);
			else
				sb.append(fill);
		}
		return sb.toString();
	}
}
