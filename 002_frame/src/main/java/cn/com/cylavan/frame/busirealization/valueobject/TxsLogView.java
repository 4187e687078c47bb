/*
 * Holds one transaction log entry as strings that start empty. It adds two display getters that
 * turn stored status and type codes into labels and return unknown codes unchanged. toString gives
 * a multi-line dump of the main fields for logging.
 */
package cn.com.cylavan.frame.busirealization.valueobject;

import java.io.Serializable;

public class TxsLogView implements Serializable {

	private String sequenceNo = "";
	private String id = "";
	private String name = "";
	private String description = "";
	private String txsType = "";
	private String beginExecTime = "";
	private String endExecTime = "";
	private String execStatus = "";
	private String commitor = "";
	private String shortError = "";
	private String type = "";

	/**
	 * Maps status codes to labels: "01" becomes 正在处理 (processing), "02" becomes 成功 (success) and
	 * "03" becomes 失败 (failure). Any other code, including "", is returned as stored. execStatus
	 * must not be null, since equals is called on it.
	 */
	public String getShowExecStatus() {
		String sRet = execStatus;

		if (execStatus.equals("01")) {
			sRet = "正在处理";
		} else if (execStatus.equals("02")) {
			sRet = "成功";
		} else if (execStatus.equals("03")) {
			sRet = "失败";
		}

		return sRet;
	}

	/**
	 * Maps "1" to 同步 (synchronous) and "0" to 异步 (asynchronous). Other values are returned as
	 * stored. type must not be null.
	 */
	public String getShowType() {
		String sRet = type;

		if (type.equals("1")) {
			sRet = "同步";
		} else if (type.equals("0")) {
			sRet = "异步";
		}

		return sRet;
	}

	public String getBeginExecTime() {
		return beginExecTime;
	}

	public void setBeginExecTime(String beginExecTime) {
		this.beginExecTime = beginExecTime;
	}

	public String getCommitor() {
		return commitor;
	}

	public void setCommitor(String commitor) {
		this.commitor = commitor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEndExecTime() {
		return endExecTime;
	}

	public void setEndExecTime(String endExecTime) {
		this.endExecTime = endExecTime;
	}

	public String getExecStatus() {
		return execStatus;
	}

	public void setExecStatus(String execStatus) {
		this.execStatus = execStatus;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(String sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public String getShortError() {
		return shortError;
	}

	public void setShortError(String shortError) {
		this.shortError = shortError;
	}

	/**
	 * Writes eight fields, each as "name = value" followed by a newline. txsType, endExecTime and
	 * type are not included.
	 */
	public String toString() {
		StringBuffer sbRet = new StringBuffer();

		sbRet.append(new StringBuffer("sequenceno = ").append(sequenceNo)
				.append("\n").toString());
		sbRet.append(new StringBuffer("id = ").append(id).append("\n")
				.toString());
		sbRet.append(new StringBuffer("name = ").append(name).append("\n")
				.toString());
		sbRet.append(new StringBuffer("description = ").append(description)
				.append("\n").toString());
		sbRet.append(new StringBuffer("beginexectime = ").append(beginExecTime)
				.append("\n").toString());
		sbRet.append(new StringBuffer("execstatus = ").append(execStatus)
				.append("\n").toString());
		sbRet.append(new StringBuffer("commitor = ").append(commitor)
				.append("\n").toString());
		sbRet.append(new StringBuffer("shorterror = ").append(shortError)
				.append("\n").toString());

		return sbRet.toString();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return Returns the txsType.
	 */
	public String getTxsType() {
		return txsType;
	}

	/**
	 * @param txsType
	 *            The txsType to set.
	 */
	public void setTxsType(String txsType) {
		this.txsType = txsType;
	}

}
