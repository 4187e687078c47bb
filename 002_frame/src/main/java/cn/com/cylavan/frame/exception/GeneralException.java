package cn.com.cylavan.frame.exception;

import java.io.CharArrayWriter;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * 异常类，继承自AbstractException。 异常可被创建从域对象类和异常控制器。 由于基于发生的错误的类型，创建异常需要不同的参数。
 * 1--- errror code 错误代码 errForm.properties 2--- error level 错误级别 WARNING/ERROR
 * 3--- error model 要修改的Bo或者Do的属性名称 4--- error description
 * 数据不合法时候的文字说明 5--- HashMap { modelName,displayName }
 * 系统设置类，使用GeneralExceptionHandler. 提供设置默认的异常参数的属性.
 * 
 */
public class GeneralException extends AbstractException {

	/**
	 * 原始抛出的错误，错误是有catch方法捕获到的。
	 */
	protected Throwable exception;

	/**
	 * 只使用Application error code 创建异常
	 * 
	 * @param errorCode     String 错误码
	 */
	public GeneralException(String errorCode) {
		super(errorCode);
	}

	/**
	 * 使用Application error code 和 error level创建异常
	 * 
	 * @param errorCode     String 错误码
	 * @param errorLevel     String 错误级别 WARNING/ERROR
	 */
	public GeneralException(String errorCode, String errorLevel) {
		super(errorCode, errorLevel);
	}

	/**
	 * 使用Application error code 创建异常
	 * 
	 * @param errorCode     String 错误码
	 * @param errorModel     String 错误对应的表实例DO,或者BO（VO）的属性名
	 * @param errorLevel     String 错误级别 WARNING/ERROR
	 */
	public GeneralException(String errorCode, String errorModel,
			String errorLevel) {
		super(errorCode, errorModel, errorLevel);
	}

	/**
	 * 使用所有的parameters创建异常
	 * 
	 * @param errorCode     String 错误码 （应用框架错误id）
	 * @param errorDescription     String 错误描述文件说明
	 * @param errorModel     String 要修改的Bo或者Do的属性名称 
	 * @param errorLevel     String 错误级别 WARNING/ERROR
	 */
	public GeneralException(String errorCode, String errorDescription,
			String errorModel, String errorLevel) {
		super(errorCode, errorDescription, errorModel, errorLevel);
	}

	/**
	 * 使用所有的parameters创建和更新异常
	 * 
	 * @param errorCode     String 错误码 （应用框架错误id）
	 * @param errorDescription     String 数据不合法时候的文字说明
	 * @param errorModel     String 要修改的Bo或者Do的属性名称 
	 * @param errorLevel     String 错误级 WARNING/ERROR
	 * @param errorHashMap     HashMap { modelName, displayName}
	 */
	public GeneralException(String errorCode, String errorDescription,
			String errorModel, String errorLevel, HashMap errorHashMap) {
		super(errorCode, errorDescription, errorModel, errorLevel,
				errorHashMap);
	}

	/**
	 * 返回描述exception栈跟踪的String值
	 * 
	 * @return String - 描述exception栈跟踪的String值
	 */
	public String getStackTraceMessage() {
		// This gives the trace of this exception only, not of the throwable held in the exception
		// field.
		String message = getStackTrace(this);
		return message;
	}

	/**
	 * 返回描述exception栈跟踪的String值
	 * 
	 * @param ex     Throwable     可抛出
	 * @return String - 描述传递的可抛出的栈跟踪的String值
	 */
	public static String getStackTrace(Throwable ex) {
		// A null argument returns null rather than an empty string.
		String message = null;
		if (ex != null) {
			// Get stack trace
			CharArrayWriter cw = new CharArrayWriter();
			// Autoflush makes each println inside printStackTrace reach the CharArrayWriter before
			// toString reads it.
			PrintWriter pw = new PrintWriter(cw, true);
			ex.printStackTrace(pw);
			message = cw.toString();
		}
		return message;
	}

	/**
	 * @return exception
	 */
	public Throwable getException() {
		// The handler sets this to the original throwable it wrapped. It stays null when the
		// exception is built directly.
		return exception;
	}

	/**
	 * @param exception 设置 exception
	 */
	public void setException(Throwable exception) {
		this.exception = exception;
	}

}
