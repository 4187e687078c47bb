/*
 * Serializable holder pairing an int number with a string, both set through plain setters; partNum
 * defaults to 0 and partStr to null.
 */
package cn.com.cylavan.e5s.query.valueobject;

import java.io.Serializable;

public class UrlPart implements Serializable {
	private int partNum;

	private String partStr;

	public int getPartNum() {
		return partNum;
	}

	public void setPartNum(int partNum) {
		this.partNum = partNum;
	}

	public String getPartStr() {
		return partStr;
	}

	public void setPartStr(String partStr) {
		this.partStr = partStr;
	}
}
