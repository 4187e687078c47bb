/*
 * Flow suffix that stores "suffix:" plus the current NAME value in the form map's ADDRESS entry.
 */
package cn.com.cylavan.frame.test;

import cn.com.cylavan.frame.busirealization.transaction.ISuffix;

/**
 * 流程后缀：记下业务类已执行
 */
public class testSuf extends ISuffix {

	public void mark() {
		formHM.put("ADDRESS", "suffix:" + formHM.get("NAME"));
	}
}
