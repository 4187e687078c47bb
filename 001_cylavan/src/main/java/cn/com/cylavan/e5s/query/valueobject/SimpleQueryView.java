/*
 * Serializable holder for a query's id and name, its class id and class name, and a comment, each
 * reached through a plain getter and setter that does no checking. Every field starts as null, and
 * the fields are package-private, so code in the same package can set them without the setters.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

public class SimpleQueryView implements Serializable {

	String qryId = null;

	String qryName = null;

	String classId = null;

	String className = null;
	String strComment = null;

	public String getQryId() {
		return qryId;
	}

	public void setQryId(String qryId) {
		this.qryId = qryId;
	}

	public String getQryName() {
		return qryName;
	}

	public void setQryName(String qryName) {
		this.qryName = qryName;
	}

	public String getStrComment() {
		return strComment;
	}

	public void setStrComment(String strComment) {
		this.strComment = strComment;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
