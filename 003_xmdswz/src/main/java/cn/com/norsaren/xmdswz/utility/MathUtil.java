package cn.com.norsaren.xmdswz.utility;

/**
 * 数值工具
 */
public class MathUtil {
	/**
	 * 将字符串转为 double；null 或空串为 0，非数值抛出 NumberFormatException。
	 */
	public static double parseDouble(String s) {
		if (s == null || s.trim().length() == 0) {
			return 0.0;
		}
		return Double.parseDouble(s.trim());
	}

	/**
	 * 将字符串转为 int；null 或空串为 0，非整数抛出 NumberFormatException。
	 */
	public static int parseInt(String s) {
		if (s == null || s.trim().length() == 0) {
			return 0;
		}
		return Integer.parseInt(s.trim());
	}
}
