/*
 * Turns trimmed numeric text into a Long when it has no fractional scale and fits in 64 bits,
 * otherwise returns the BigDecimal.
 */
package cn.com.cylavan.frame.commons.dao.util;

import java.math.BigDecimal;

/**
 * 数值转换
 */
public class NumberUtils {

	/**
	 * 由字符串得到数值，整数为Long，其余为BigDecimal，非数值抛出NumberFormatException
	 */
	public static Number createNumber(String value) {
		BigDecimal number = new BigDecimal(value.trim());
		if (number.scale() <= 0 && number.toBigInteger().bitLength() < 64)
			return Long.valueOf(number.longValue());
		return number;
	}
}
