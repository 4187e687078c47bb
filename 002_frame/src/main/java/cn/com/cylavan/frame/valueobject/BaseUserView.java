/*
 * Serializable bean holding a user's identity, contact and organisation data as plain strings
 * together with one attached ObjectValue; every field is protected so subclasses can reach it
 * directly, and each has a getter and setter with no checks or conversion.
 */
package cn.com.cylavan.frame.valueobject;

import java.io.Serializable;

/**
 * 用户基本信息：用户id、密码、姓名、描述、级别、邮件、联系电话、联系地址、所属机构，
 * 以及附带的业务对象 objectValue。
 */
public class BaseUserView implements Serializable {

	protected String userId;
	protected String userPwd;
	protected String userFullName;
	protected String userDesc;
	protected String userLevel;
	protected String userEmail;
	protected String contactTel;
	protected String contactAddress;
	/**
	 * Organisation key only, not a loaded organisation object.
	 */
	protected String orgId;
	/**
	 * The setter stores the given reference itself, so later changes made through that object are
	 * seen by every holder of this view.
	 */
	protected ObjectValue objectValue;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getUserFullName() {
		return userFullName;
	}
	public void setUserFullName(String userFullName) {
		this.userFullName = userFullName;
	}
	public String getUserDesc() {
		return userDesc;
	}
	public void setUserDesc(String userDesc) {
		this.userDesc = userDesc;
	}
	public String getUserLevel() {
		return userLevel;
	}
	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	public String getContactAddress() {
		return contactAddress;
	}
	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}
	public String getOrgId() {
		return orgId;
	}
	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}
	public ObjectValue getObjectValue() {
		return objectValue;
	}
	public void setObjectValue(ObjectValue objectValue) {
		this.objectValue = objectValue;
	}
}
