/*
 * Form bean that moves one value between its field and the form map under the same key, t_wjbm:
 * separateFromHM reads it and assembleToHM writes it back.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.action.FrameForm;

public class TestForm3 extends FrameForm{
	protected String t_wjbm;
	public String getT_wjbm() {return t_wjbm;}
	public void setT_wjbm(String t_wjbm) {this.t_wjbm = t_wjbm;}
	
	public void separateFromHM() {
		t_wjbm = (String)getFormHM().get("t_wjbm");
	}
	
	public void assembleToHM() {
		getFormHM().put("t_wjbm", t_wjbm);
	}

}
