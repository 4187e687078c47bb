package cn.com.cylavan.e5s.param.mdi.code.valueobject;

import java.io.Serializable;

/**
 * One code of a code table: its code, its name and the code type (table) it belongs to.
 */
public class CodeInfoView implements Serializable {
	private String codeId;
	private String codeName;
	private CodeType codeType;

	public String getCodeId() {
		return codeId;
	}

	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public CodeType getCodeType() {
		return codeType;
	}

	public void setCodeType(CodeType codeType) {
		this.codeType = codeType;
	}
}
