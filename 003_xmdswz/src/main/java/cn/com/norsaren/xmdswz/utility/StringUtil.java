/*
 * Adds charset re-decoding, single-character replace and a numeric-text test to commons-lang
 * StringUtils.
 */
package cn.com.norsaren.xmdswz.utility;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具：isEmpty、isBlank、trimToEmpty、split、replace 等取自 commons-lang 的 StringUtils。
 */
public class StringUtil extends StringUtils {

	/**
	 * 把按fromCharset解码的字符串改为按toCharset解码，如页面下载文件名由GBK转为ISO-8859-1
	 */
	public static String convertCharset(String s, String fromCharset, String toCharset) {
		if (s == null)
			return null;
		try {
			// Encodes s with fromCharset and decodes those bytes as toCharset. An unknown charset
			// name returns s unchanged.
			return new String(s.getBytes(fromCharset), toCharset);
		} catch (java.io.UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * 把s中的每个字符c换为with，如把换行换为"<br>"；s为null时返回null
	 */
	public static String replace(String s, char c, String with) {
		return replace(s, String.valueOf(c), with);
	}

	/**
	 * 是否为数字串，可带一个小数点，如"42"、"12.5"；空串不是
	 */
	public static boolean isNumeric(String s) {
		// Digits only, with no sign or exponent: "42", "12." and ".5" match, while "-1" and "1e3"
		// do not.
		return s != null && s.matches("\\d+(\\.\\d*)?|\\.\\d+");
	}
}
