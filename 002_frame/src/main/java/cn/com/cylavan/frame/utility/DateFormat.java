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
		return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
	}
}
