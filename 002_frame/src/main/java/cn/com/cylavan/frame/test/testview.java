/*
 * Object value that carries a HashMap, empty when the instance is created, through a getter and
 * setter.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.valueobject.ObjectValue;

import java.util.HashMap;

public class testview extends ObjectValue{
	private HashMap hm=new HashMap();

	public HashMap getHm() {
		return hm;
	}

	public void setHm(HashMap hm) {
		this.hm = hm;
	}
}
