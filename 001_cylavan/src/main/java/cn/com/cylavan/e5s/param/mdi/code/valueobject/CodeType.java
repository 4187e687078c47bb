/*
 * Names one code table by a string id and looks up its description in a fixed table of id and
 * description pairs. Each is* test compares the id with one literal, and getAllCodeType builds one
 * new instance per pair, in table order, on every call.
 */
package cn.com.cylavan.e5s.param.mdi.code.valueobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A kind of code (one code table), named by its id; an empty CodeType is none of the kinds.
 */
public class CodeType implements Serializable {
	/**
	 * Each row is {id, description}. Both getAllCodeType and getCodeTypeDesc read this table, so a
	 * new kind needs a row here, plus a matching is* method if callers test for it.
	 */
	private static final String[][] TYPES = { { "ChargeCode", "费用代码" }, { "CheckItem", "考核项目" },
			{ "DrugClass", "药理分类" }, { "HospLeveCode", "医院级别" }, { "InvoiceItem", "发票项目" },
			{ "MedicalTypeCode", "剂型代码" }, { "SettleItem", "结算项目" }, { "SickTypeCode", "病种代码" },
			{ "HpOffice", "医院科室" }, { "CashWriteOut", "出报方式" } };

	/**
	 * Starts as an empty string, which matches no row in TYPES. A CodeType from the no-argument
	 * constructor therefore passes no is* test, and getCodeTypeDesc returns the empty string for
	 * it.
	 */
	private String codeTypeId = "";

	public CodeType() {
	}

	public CodeType(String codeTypeId) {
		this.codeTypeId = codeTypeId;
	}

	public static ArrayList getAllCodeType() {
		ArrayList list = new ArrayList();
		for (int i = 0; i < TYPES.length; i++)
			list.add(new CodeType(TYPES[i][0]));
		return list;
	}

	public static CodeType getCashWriteOut() {
		return new CodeType("CashWriteOut");
	}

	public String getCodeTypeId() {
		return codeTypeId;
	}

	/**
	 * Searches TYPES in order. An id that is not found, null included, gives the empty string.
	 */
	public String getCodeTypeDesc() {
		for (int i = 0; i < TYPES.length; i++)
			if (TYPES[i][0].equals(codeTypeId))
				return TYPES[i][1];
		return "";
	}

	public boolean isChargeCode() {
		return "ChargeCode".equals(codeTypeId);
	}

	public boolean isCheckItem() {
		return "CheckItem".equals(codeTypeId);
	}

	public boolean isDrugClass() {
		return "DrugClass".equals(codeTypeId);
	}

	public boolean isHospLeveCode() {
		return "HospLeveCode".equals(codeTypeId);
	}

	public boolean isInvoiceItem() {
		return "InvoiceItem".equals(codeTypeId);
	}

	public boolean isMedicalTypeCode() {
		return "MedicalTypeCode".equals(codeTypeId);
	}

	public boolean isSettleItem() {
		return "SettleItem".equals(codeTypeId);
	}

	public boolean isSickTypeCode() {
		return "SickTypeCode".equals(codeTypeId);
	}

	public boolean isHpOffice() {
		return "HpOffice".equals(codeTypeId);
	}

	public boolean isCashWriteOut() {
		return "CashWriteOut".equals(codeTypeId);
	}
}
