/*
 * Serializable holder for one URL entry of a query: the owning query id, an int number, and a name
 * and value pair. Each field has a plain getter and setter; urlNum defaults to 0 and the strings
 * to null.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

public class UrlView implements Serializable {
	private String qryId;

	private int urlNum;

	private String urlName;

	private String urlValue;

	public String getQryId() {
		return qryId;
	}

	public void setQryId(String qryId) {
		this.qryId = qryId;
	}

	public String getUrlName() {
		return urlName;
	}

	public void setUrlName(String urlName) {
		this.urlName = urlName;
	}

	public int getUrlNum() {
		return urlNum;
	}

	public void setUrlNum(int urlNum) {
		this.urlNum = urlNum;
	}

	public String getUrlValue() {
		return urlValue;
	}

	public void setUrlValue(String urlValue) {
		this.urlValue = urlValue;
	}

}
