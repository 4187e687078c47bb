/*
 * Thrown by CommDao when a model lacks the named query.
 */
package cn.com.cylavan.commons.dao;

/**
 * 没有该命名方法
 */
public class MethodNotFoundException extends Exception {
	public MethodNotFoundException(String message) {
		super(message);
	}
}
