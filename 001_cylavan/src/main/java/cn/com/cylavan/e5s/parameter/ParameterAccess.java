/*
 * Reads parameter values through a ParameterMgr remote bean. Each call finds its home through
 * HomeFactory, using the XML path from SystemConfig, and creates a bean. It then asks that bean
 * for either a simple value or a value from a table parameter. The shorter overloads pass the
 * current time as the date.
 */
package cn.com.cylavan.e5s.parameter;

import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.utility.HomeFactory;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

public class ParameterAccess implements Serializable {
	
	public static String getSimpleParameter(String paramID,Date date) 
	{
		try {
			String XML_PATH = new SystemConfig().getXmlPath();
			//找home
			HomeFactory home = HomeFactory.getSingleton();
			// The lookup and create run again on every call of this method.
			ParameterMgrHome paramterMgrHome =(ParameterMgrHome)home.lookupHome("ParameterMgrHome",XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();
			String value = paramterMgr.getSimpleParameterValue(paramID,date);
			return value;
		} catch (Exception e) {
			// Any exception in the lookup, the create or the value call is printed, and the method
			// then rethrows it as an unchecked exception.
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	public static String getTableParameter(String paramID,Hashtable keys,String valueID,Date date) 
	{
		try {
			String XML_PATH = new SystemConfig().getXmlPath();
			//找home
			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome =(ParameterMgrHome)home.lookupHome("ParameterMgrHome",XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();
			String value = paramterMgr.getTableParameterValue(paramID,keys,valueID,date);
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			// As in the simple variant, failures are printed and rethrown unchecked, so callers
			// handle no checked exception.
			throw new RuntimeException(e);
		}
	}
	
	public static String getSimpleParameter(String paramID) 
	{
		// Uses the moment of the call as the effective date.
		return getSimpleParameter(paramID,new Date());
	}
	
	public static String getTableParameter(String paramID,Hashtable keys,String valueID) 
	{
		return getTableParameter(paramID,keys,valueID,new Date());
	}


}
