/*
 * Checked exception thrown by CommDao.insert when the primary key exists.
 */
package cn.com.cylavan.commons.dao;

/**
 * 主键重复
 */
public class DoublePrimaryKeyException extends Exception {
	public DoublePrimaryKeyException(String message) {
		super(message);
	}
}
