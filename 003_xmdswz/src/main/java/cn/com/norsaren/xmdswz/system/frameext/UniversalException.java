/*
 * Wraps the base GeneralException with constructor overloads that take the error code plus,
 * optionally, a level, a module, a description and a HashMap of extra details, each passed
 * unchanged to the matching superclass constructor. Overloads ending in a Throwable also record it
 * twice: through initCause, so getCause and printed stack traces show it, and in the inherited
 * throwable field.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.frame.exception.GeneralException;

import java.util.HashMap;

/**
 * <p>Title: 工程复制系统</p>
 * <p>Description: 工程复制系统通用异常类</p>
 */

public class UniversalException extends GeneralException {
	public UniversalException(String errorCode) {		
		super(errorCode);
	}
	
	public UniversalException(String errorCode, Throwable exStack) {		
		super(errorCode);
		this.initCause(exStack);
		this.throwable = exStack;
	}
	
    public UniversalException(String errorCode, String errorLevel) {
        super(errorCode, errorLevel);
    }
	
	public UniversalException(String errorCode, String errorLevel, Throwable exStack) {
	    super(errorCode, errorLevel);
	    this.initCause(exStack);
	    this.throwable = exStack;
	}    
	 
    public UniversalException(String errorCode, String errorModel, String errorLevel) {
        super(errorCode, errorModel, errorLevel);
    }
    
    public UniversalException(String errorCode, String errorModel, String errorLevel, Throwable exStack) {
        super(errorCode, errorModel, errorLevel);
        this.initCause(exStack);
        this.throwable = exStack;        
    }        
	
    public UniversalException(String errorCode, String errorDescription, String errorModel,
            String errorLevel) {
        super(errorCode, errorDescription, errorModel, errorLevel);
    }        
	
    public UniversalException(String errorCode, String errorDescription, String errorModel,
            String errorLevel, Throwable exStack) {
        super(errorCode, errorDescription, errorModel, errorLevel);
        this.initCause(exStack);
        this.throwable = exStack;        
    }         
    
    /**
     * The map is handed to the superclass as given, and no cause is attached.
     */
    public UniversalException(String errorCode, String errorDescription, String errorModel,
            String errorLevel, HashMap errorHm) {
        super(errorCode, errorDescription, errorModel, errorLevel, errorHm);
    }    
    
    public UniversalException(String errorCode, String errorDescription, String errorModel,
            String errorLevel, HashMap errorHm, Throwable exStack) {
        super(errorCode, errorDescription, errorModel, errorLevel, errorHm);
        this.initCause(exStack);
        this.throwable = exStack;        
    }     
	    
}
