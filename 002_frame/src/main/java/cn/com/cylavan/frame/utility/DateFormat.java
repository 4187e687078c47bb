/*
 * Number formatting helpers: rounding a double to fixed decimals, and grouping the integer part of
 * numeric text with thousands separators.
 */
package cn.com.cylavan.frame.utility;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 数值格式化
 */
public class DateFormat implements Serializable {

	/**
	 * 按四舍五入保留scale位小数，例如 formatdouble(15129, 2) 得到 "15129.00"
	 */
	public String formatdouble(double value, int scale) {
		// Going through Double.toString avoids the binary expansion, so 2.675 rounds half-up to
		// 2.68 rather than 2.67.
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}

	/**
	 * 去掉整数部分的前导零并加千位分割符，小数部分不变，例如 formatdot("00001234.50") 得到 "1,234.50"
	 */
	public String formatdot(String value) {
		int p = value.indexOf(".");
		String intPart = p < 0 ? value : value.substring(0, p);
		return new java.text.DecimalFormat("#,##0").format(new java.math.BigInteger(intPart))
				+ (p < 0 ? "" : value.substring(p));
	}
}
