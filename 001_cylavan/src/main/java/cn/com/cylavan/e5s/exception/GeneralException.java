/*
 * Exception that carries a message code together with an optional description, module and level.
 * Each constructor only forwards its arguments, in the same order, to AbstractException.
 * GeneralExceptionHandler builds instances with the code-only form and the code-plus-level form.
 */
package cn.com.cylavan.e5s.exception;

public class GeneralException extends AbstractException {

   public GeneralException(String errorCode) {
      super(errorCode);
   }

   public GeneralException(String errorCode, String errorLevel) {
       super(errorCode,errorLevel);
   }

   public GeneralException(String errorCode, String errorModel, String errorLevel) {
       super(errorCode,errorModel,errorLevel);
   }
   public GeneralException(String errorCode, String errorDescription, String errorModel, String errorLevel) {
       super(errorCode,errorDescription,errorModel,errorLevel);
   }


}
