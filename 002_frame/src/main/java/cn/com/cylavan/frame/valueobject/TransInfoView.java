/*
 * Carries one page submission: the submitting user's login view, the submitted form values as a
 * map, and the request, workflow and transaction-type ids. The user view and the map are created
 * with each instance, so their getters return objects until a setter stores null; the three ids
 * start null.
 */
package cn.com.cylavan.frame.valueobject;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 页面提交时的对象
 */
public class TransInfoView implements Serializable {
	/*用户登录信息*/
	private UserView userView = new UserView();
	/* 用户提交信息*/
	private HashMap formHM = new HashMap() ;
	private String requestId =null;
	private String workFlowId =null;  //流程ID
    private String worktype=null;  //事务类型


	public TransInfoView() {

	}
	public String getRequestId() {
		return requestId;
	}
	public String getWorkFlowId() {
		return workFlowId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public void setWorkFlowId(String workFlowId) {
		this.workFlowId = workFlowId;
	}
	/**
	 * Returns the live map rather than a copy, so values a caller puts in it change this view
	 * directly.
	 */
	public HashMap getFormHM() {
		return formHM;
	}
	public void setFormHM(HashMap formHM) {
		this.formHM = formHM;
	}
	public UserView getUserView() {
		return userView;
	}
	public void setUserView(UserView userView) {
		this.userView = userView;
	}
	public String getWorktype() {
		return worktype;
	}
	public void setWorktype(String worktype) {
		this.worktype = worktype;
	}
}
