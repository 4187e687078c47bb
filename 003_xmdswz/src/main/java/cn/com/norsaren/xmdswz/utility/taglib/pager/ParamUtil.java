/*
 * Reads request parameters without ever returning null: a missing value becomes "", and integer
 * reads fall back to a default.
 */
package cn.com.norsaren.xmdswz.utility.taglib.pager;

import javax.servlet.http.HttpServletRequest;

/**
 * 读取请求参数
 */
public class ParamUtil {

	/**
	 * 参数不存在时返回""
	 */
	public static String getParameter(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		return value == null ? "" : value.trim();
	}

	/**
	 * 参数不存在或不是整数时返回defaultValue
	 */
	public static int getIntParameter(HttpServletRequest request, String name, int defaultValue) {
		try {
			// "" fails parseInt, so missing and malformed values both give defaultValue; " 7 "
			// gives 7 after trimming.
			return Integer.parseInt(getParameter(request, name));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
