/*
 * Holds one step of a workflow sequence: a condition class, a method, the business logic class, a
 * result field, and a follow-up class and method. All six fields are strings that start as empty.
 * ZzdsXmlParser fills them from the attributes of a wfi-class element.
 */
package cn.com.cylavan.frame.busirealization.valueobject;

import java.io.Serializable;

public class SequenceView implements Serializable {
	
	//条件类
	private String conClass = "";
	
	//方法
	private String method = "";
	
	//业务环节对应的业务逻辑类
	private String mainClass = "";
	
	//返回字段
	private String result = "";
	
	//后续处理类
	private String sufClass = "";
	
	//后续处理方法
	private String sufMethod = "";
	
	public String getConClass() {
		return conClass;
	}

	public void setConClass(String conClass) {
		this.conClass = conClass;
	}

	public void setMainClass(String mainClass) {
		this.mainClass = mainClass;
	}

	public String getMainClass() {
		return mainClass;
	}	
	
	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	
	/**
	 * Prints all six fields as name=value pairs separated by commas. A field set to null prints as
	 * "null".
	 */
	public String toString(){
		return new StringBuffer("conClass=").append(conClass).append(",method=")
		.append(method).append(",result=").append(result)
		.append(",mainClass=").append(mainClass).append(",sufClass=").append(sufClass)
		.append(",sufMethod=").append(sufMethod).toString();
	}

	public String getSufClass() {
		return sufClass;
	}

	public void setSufClass(String sufClass) {
		this.sufClass = sufClass;
	}

	public String getSufMethod() {
		return sufMethod;
	}

	public void setSufMethod(String sufMethod) {
		this.sufMethod = sufMethod;
	}
}
