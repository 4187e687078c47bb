/*
 * Variant of FrameForm that copies tranSPamaHM onto its properties through Commons BeanUtils
 * instead of looking up setters by hand.
 */
package cn.com.cylavan.frame.action;

import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;

/**
 * @description:
 *      FrameForm的变体，使用BeanUtils设置字符串参数
 */
public abstract class FrameForm2 extends FrameForm {

    /**
	 * 根据tranSPamaHM通过BeanUtils设置本form的属性--[key,value] key 为属性名 value为
	 * 字符串
	 */
	protected void ExecuteTranSPamaHM() {

		if (getTranSPamaHM() == null || getTranSPamaHM().size() == 0)
			return;
		Iterator iterator = getTranSPamaHM().keySet().iterator();
		while (iterator.hasNext()) {
			try {
				String key = (String) iterator.next();
				String keyValue = (String) getTranSPamaHM().get(key);
				// BeanUtils converts the string to the property's declared type, so setters need
				// not take a String.
				BeanUtils.setProperty(this, key, keyValue);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
