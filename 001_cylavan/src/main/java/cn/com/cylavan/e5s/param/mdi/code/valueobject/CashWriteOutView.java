/*
 * Holds one cash write-out way as a code-table entry with three extra fields. The write-out code
 * and name have no fields of their own: their accessors read and write the inherited code id and
 * name, so setting either pair changes the other.
 */
package cn.com.cylavan.e5s.param.mdi.code.valueobject;

/**
 * A cash write-out way (table CSWOCT). Its write-out code and name are the code's id and name.
 */
public class CashWriteOutView extends CodeInfoView {
	private String settleItemCode;
	private String attributeType;
	/**
	 * A primitive double, so it reads 0.0 until set and can never be absent.
	 */
	private double proportionOfPerPay;

	public String getWriteOutDirCode() {
		return getCodeId();
	}

	public void setWriteOutDirCode(String writeOutDirCode) {
		setCodeId(writeOutDirCode);
	}

	public String getWriteOutDirName() {
		return getCodeName();
	}

	public void setWriteOutDirName(String writeOutDirName) {
		setCodeName(writeOutDirName);
	}

	public String getSettleItemCode() {
		return settleItemCode;
	}

	public void setSettleItemCode(String settleItemCode) {
		this.settleItemCode = settleItemCode;
	}

	public String getAttributeType() {
		return attributeType;
	}

	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}

	public double getProportionOfPerPay() {
		return proportionOfPerPay;
	}

	public void setProportionOfPerPay(double proportionOfPerPay) {
		this.proportionOfPerPay = proportionOfPerPay;
	}
}
