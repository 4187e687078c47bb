/*
 * Checked exception base carrying an error code plus optional description, model, level and helper
 * map; the four shorter constructors delegate to the five-argument one, which also chooses the
 * exception message. Subclasses may keep the underlying cause in the throwable field, and
 * setErrorHm lets a handler attach or replace the map after construction.
 */
package cn.com.cylavan.frame.exception;

import java.util.HashMap;

/**
 * 异常基类：错误码、错误描述、错误对应的属性（model）、错误级别 WARNING/ERROR，
 * 以及辅助信息 HashMap { modelName, displayName }。
 */
public abstract class AbstractException extends Exception {

	protected String errorCode;

	protected String errorDescription;

	protected String errorModel;

	protected String errorLevel;

	protected HashMap errorHm;

	/**
	 * 原始的异常（子类设置）
	 */
	protected Throwable throwable;

	public AbstractException(String errorCode) {
		this(errorCode, null, null, null, null);
	}

	public AbstractException(String errorCode, String errorLevel) {
		this(errorCode, null, null, errorLevel, null);
	}

	public AbstractException(String errorCode, String errorModel, String errorLevel) {
		this(errorCode, null, errorModel, errorLevel, null);
	}

	public AbstractException(String errorCode, String errorDescription,
			String errorModel, String errorLevel) {
		this(errorCode, errorDescription, errorModel, errorLevel, null);
	}

	public AbstractException(String errorCode, String errorDescription,
			String errorModel, String errorLevel, HashMap errorHm) {
		// The message falls back to the error code when the description is null or empty, e.g. new
		// X("E01") gives getMessage() "E01", while a non-empty description wins over the code.
		super(errorDescription != null && errorDescription.length() > 0 ? errorDescription : errorCode);
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.errorModel = errorModel;
		this.errorLevel = errorLevel;
		this.errorHm = errorHm;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getErrorModel() {
		return errorModel;
	}

	public String getErrorLevel() {
		return errorLevel;
	}

	public HashMap getErrorHm() {
		return errorHm;
	}

	public void setErrorHm(HashMap errorHm) {
		this.errorHm = errorHm;
	}
}
