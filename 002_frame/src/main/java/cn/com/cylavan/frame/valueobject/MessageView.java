/*
 * Pairs a page submission's TransInfoView with a WorkFlow in one serializable holder; both start
 * null and are only stored and returned.
 */
package cn.com.cylavan.frame.valueobject;

import cn.com.cylavan.frame.busirealization.valueobject.WorkFlow;

import java.io.Serializable;

public class MessageView implements Serializable {

	private TransInfoView tv = null;
	private WorkFlow wf = null;

	public TransInfoView getTv() {
		return tv;
	}

	public void setTv(TransInfoView tv) {
		this.tv = tv;
	}

	public WorkFlow getWf() {
		return wf;
	}

	public void setWf(WorkFlow wf) {
		this.wf = wf;
	}
}
