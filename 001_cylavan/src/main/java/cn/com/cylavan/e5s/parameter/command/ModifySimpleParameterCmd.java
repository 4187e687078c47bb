/*
 * Sets a new value and start date for a single-value parameter by passing the parameter ID, the
 * value string and the date to modifySimpleParameter on a ParameterMgr bean. The three setters
 * must run before execute, since execute reads the fields as they stand then. getDescription
 * records all three values in the audit text.
 */
package cn.com.cylavan.e5s.parameter.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

import java.util.Date;

public class ModifySimpleParameterCmd extends CommandBase  {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "修改单值参数";
	/**
	 * Modify-level audit constant from BusinessConstant, reported by getAuditLevel.
	 */
	private int AUDITLEVEL = BusinessConstant.MODIFYLEVEL;

	private String parameterID = null;
	private String value = null;
	/**
	 * Passed to the bean as given, or null if setStartDate was never called.
	 */
	private Date startDate;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The value travels as a String; any parsing or checking is left to the bean.
			paramterMgr.modifySimpleParameter(parameterID,value,startDate,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Other exceptions are converted by GeneralExceptionHandler and the result is thrown.
			throw eh.Handle(exp);
		}

	}

	/**
	 * 设置参数
	 * @param aval
	 */
	public void setParameter(String aval) {
		parameterID = aval;
	}
	
	/**
	 * 设置参数值
	 * @param aval
	 */
	public void setValue(String aval) {
		value = aval;
	}

	/**
	 * 设置启用日期
	 * @param aval
	 */
	public void setStartDate(Date aval) {
		startDate = aval;
	}

	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		// The Date is appended through its toString, so the text depends on the JVM default time
		// zone, and a null date appears as null. Example: P01 with value 5 and no date gives
		// 修改参数:P01的值为:5,启用日期:null.
		sb.append("修改参数:").append(parameterID).append("的值为:").append(value).append(",启用日期:").append(startDate);
		
		return sb.toString();
	}

	public String getModuleName() {
		return MODULENAME;
	}

	public String getCommandName() {
		return COMMANDNAME;
	}

	public int getAuditLevel() {
		return AUDITLEVEL;
	}
}
