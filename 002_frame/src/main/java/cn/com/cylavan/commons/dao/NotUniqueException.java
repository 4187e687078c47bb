/*
 * Thrown by CommDao.insert when a unique key value exists.
 */
package cn.com.cylavan.commons.dao;

/**
 * 唯一键重复
 */
public class NotUniqueException extends Exception {
	public NotUniqueException(String message) {
		super(message);
	}
}
