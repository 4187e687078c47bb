package cn.com.cylavan.e5s.param.mdi.code.valueobject;

/**
 * A check item (table CKIM): a code with its standard score and active flag.
 */
public class CheckItemInfoView extends CodeInfoView {
	private double standScore;
	private String activeFlag;

	public double getStandScore() {
		return standScore;
	}

	public void setStandScore(double standScore) {
		this.standScore = standScore;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}
}
