/*
 * Base of checked exceptions that carry an error code plus an optional description, model and
 * level. The three shorter constructors all pass through the four-argument one with null for what
 * they omit, so that constructor alone decides the message.
 */
package cn.com.cylavan.e5s.exception;

/**
 * 异常基类：错误码、错误描述、错误对应的属性（model）、错误级别 WARNING/ERROR。
 */
public abstract class AbstractException extends Exception {

   protected String errorCode;

   protected String errorDescription;

   protected String errorModel;

   protected String errorLevel;

   public AbstractException(String errorCode) {
      this(errorCode, null, null, null);
   }

   public AbstractException(String errorCode, String errorLevel) {
      this(errorCode, null, null, errorLevel);
   }

   public AbstractException(String errorCode, String errorModel, String errorLevel) {
      this(errorCode, null, errorModel, errorLevel);
   }

   public AbstractException(String errorCode, String errorDescription, String errorModel, String errorLevel) {
      // The message is the description when it is non-empty, otherwise the code: code "E1" with
      // description "" gives message "E1".
      super(errorDescription != null && errorDescription.length() > 0 ? errorDescription : errorCode);
      this.errorCode = errorCode;
      this.errorDescription = errorDescription;
      this.errorModel = errorModel;
      this.errorLevel = errorLevel;
   }

   public String getErrorCode() {
      return errorCode;
   }

   public String getErrorDescription() {
      return errorDescription;
   }

   public String getErrorLevel() {
      return errorLevel;
   }
}
