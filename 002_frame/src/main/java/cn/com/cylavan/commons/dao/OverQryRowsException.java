/*
 * Thrown by CommDao.findByMethod when rows exceed the ListMaxRows limit.
 */
package cn.com.cylavan.commons.dao;

/**
 * 查询结果超过最大行数
 */
public class OverQryRowsException extends Exception {
	public OverQryRowsException(String message) {
		super(message);
	}
}
