/*
 * Form bean for the self-service pages: the profile view edited on the detail page, plus the old,
 * new and repeated new passwords read by the password branch of SelfDetailAction.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.frame.valueobject.UserView;

import org.apache.struts.action.ActionForm;

public class SelfDetailForm extends ActionForm
{
	private UserView 	selfDetail;
	private String 		newPassword;
	/**
	 * Must equal newPassword exactly, untrimmed, for the action to accept the change.
	 */
	private String 		retryNewPassword;
	private String 		oldPassword;

	public SelfDetailForm()
	{
	}

	public UserView getSelfDetail()
	{
		return selfDetail;
	}

	public void setSelfDetail(UserView selfDetail)
	{
		this.selfDetail = selfDetail;
	}

	public void setNewPassword(String newPassword)
	{
		this.newPassword = newPassword;
	}

	public String getNewPassword()
	{
		return newPassword;
	}

	public void setRetryNewPassword(String retryNewPassword)
	{
		this.retryNewPassword = retryNewPassword;
	}

	public String getRetryNewPassword()
	{
		return retryNewPassword;
	}

	public void setOldPassword(String oldPassword)
	{
		this.oldPassword = oldPassword;
	}

	public String getOldPassword()
	{
		return oldPassword;
	}
}
