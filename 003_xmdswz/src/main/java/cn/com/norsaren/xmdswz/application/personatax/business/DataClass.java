/*
 * Holds one detail record as a map from field name to value, with getters that convert whatever
 * was stored. Numeric getters take a Number as is, read null or blank text as zero, and otherwise
 * parse the trimmed text, so " 12.5 " gives 12.5 and "abc" throws NumberFormatException.
 */
package cn.com.norsaren.xmdswz.application.personatax.business;

import java.sql.Timestamp;
import java.util.HashMap;

/**
 * 一条明细记录：按字段名存取的值。数值字段未赋值或为空串时读作 0。
 */
public class DataClass extends HashMap {

	/** 未赋值时为 null */
	public String getString(String key) {
		Object v = get(key);
		return v == null ? null : v.toString();
	}

	public void setString(String key, String value) {
		put(key, value);
	}

	public double getDouble(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).doubleValue();
		}
		if (v == null || v.toString().trim().length() == 0) {
			return 0.0;
		}
		return Double.parseDouble(v.toString().trim());
	}

	public void setDouble(String key, double value) {
		put(key, new Double(value));
	}

	public int getInt(String key) {
		Object v = get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		if (v == null || v.toString().trim().length() == 0) {
			return 0;
		}
		return Integer.parseInt(v.toString().trim());
	}

	public void setInt(String key, int value) {
		put(key, new Integer(value));
	}

	/** value 为 yyyy-MM-dd HH:mm:ss */
	public void setDate(String key, String value) {
		// Timestamp.valueOf throws IllegalArgumentException when the text does not match the
		// pattern; put is then never reached, so the key keeps any earlier value.
		put(key, Timestamp.valueOf(value));
	}
}
