/*
 * Flow condition that reads NAME from the inherited form map and answers "1" when it has non-blank
 * text, "0" when missing or whitespace-only.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.ICondition;

/**
 * 流程条件：页面填了NAME时返回"1"，否则"0"
 */
public class testCon extends ICondition {

	public String hasName() {
		String name = (String) formHM.get("NAME");
		return name != null && !name.trim().equals("") ? "1" : "0";
	}
}
