/*
 * Reads settings by fixed keys from the "system" resource bundle, held in one static field shared
 * by the static and instance getters. An absent key makes getString throw
 * MissingResourceException.
 */
package cn.com.cylavan.frame.utility;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SystemParameter {
	private static ResourceBundle myResource = ResourceBundle.getBundle("system");
	public SystemParameter() {
		try{
			// A missing bundle is ignored here and the earlier one kept. The static initializer
			// has no such catch, so there a missing bundle makes class initialization fail.
			myResource = ResourceBundle.getBundle("system");
		}catch(MissingResourceException e){}
	}
	
	public static String getResult(String key) {
		return myResource.getString(key);
	}
	
	public static String getWebURL() {
		return myResource.getString("url");
	}
 
	public static String getDaoxml() {
		return myResource.getString("daoxml");
	}
	
	public static String getWFXml() {
		return myResource.getString("wfxml");
	}
	
	public static String getMRMapping() {
		return myResource.getString("MRMapping");
	}
	public String getUser(){
		return myResource.getString("user");
	}
	public String getPassword(){
		return myResource.getString("password");
	}
	public String getDataSourceName(){
		return myResource.getString("datasoure_name");
	}
	public String getTopic(){
		return myResource.getString("topic_name");
	}
	
	public String getJmsFactory(){
		return myResource.getString("jms_factory");
	}

}
