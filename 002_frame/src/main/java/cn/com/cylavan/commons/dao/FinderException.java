/*
 * Checked exception thrown by CommDao.findByPk when no row matches.
 */
package cn.com.cylavan.commons.dao;

/**
 * 没有查到要找的记录
 */
public class FinderException extends Exception {
	public FinderException(String message) {
		super(message);
	}
}
