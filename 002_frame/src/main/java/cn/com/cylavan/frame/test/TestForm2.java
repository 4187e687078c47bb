/*
 * Form bean holding a file-code string, a value object bound to the table name given to its
 * constructor, a date holder, a list and an int array of ten zeros, each exposed through a getter
 * and setter. The two form-map transfer hooks are empty, so this class copies nothing to or from
 * the form map.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.action.FrameForm;
import cn.com.cylavan.frame.utility.DateStyle;

import java.util.ArrayList;

public class TestForm2 extends FrameForm{
	
	protected String wjbm;
	public String getWjbm() {return wjbm;}
	public void setWjbm( String wjbm ) {this.wjbm = wjbm;}
	
	protected ValueObject nsrjbxx = new ValueObject("DJ_NSR_JBXX");
	public ValueObject getNsrjbxx() {return nsrjbxx;}
	public void setNsrjbxx(ValueObject nsrjbxx) {this.nsrjbxx = nsrjbxx;}
	
	protected DateStyle dt_lrrq = new DateStyle();
	public DateStyle getDt_lrrq() {return dt_lrrq;}
	public void setDt_lrrq(DateStyle dt_lrrq) {this.dt_lrrq = dt_lrrq;}
	
	protected ArrayList listData = new ArrayList();
	public ArrayList getListData() {return listData;}
	public void setListData(ArrayList listData) {this.listData = listData;}
	
	protected int[] intValues = new int[10];
	public int[] getIntValues() {return intValues;}
	public void setIntValues( int[] intValues ) {this.intValues = intValues;}
	
	/**
	 * Appends three empty strings on each call, so two calls leave six entries, because nothing
	 * clears the list first.
	 */
	public void init() {
		listData.add( "" );
		listData.add( "" );
		listData.add( "" );
	}
	
	public void separateFromHM() {
	}
	
	public void assembleToHM() {
	}

}
