package cn.com.cylavan.e5s.param.mdi.code.valueobject;

/**
 * A drug class (table DGC): a code with its level.
 */
public class DrugClassView extends CodeInfoView {
	private String drugClassLevel;

	public String getDrugClassLevel() {
		return drugClassLevel;
	}

	public void setDrugClassLevel(String drugClassLevel) {
		this.drugClassLevel = drugClassLevel;
	}
}
