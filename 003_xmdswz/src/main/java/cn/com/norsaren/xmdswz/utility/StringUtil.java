package cn.com.norsaren.xmdswz.utility;

import org.apache.commons.lang.StringUtils;

/**
 * 字符串工具：isEmpty、isBlank、trimToEmpty、split、replace 等取自 commons-lang 的 StringUtils。
 */
public class StringUtil extends StringUtils {
}
