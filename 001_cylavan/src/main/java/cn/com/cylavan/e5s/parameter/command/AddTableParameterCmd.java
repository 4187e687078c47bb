/*
 * Adds a record to a table parameter by passing a parameter ID, a key table, a value table and a
 * start date to a ParameterMgr bean obtained through HomeFactory. Callers fill the fields through
 * the setters and then call execute, which reads them at that moment. Any field left unset reaches
 * addTableParameter as null. The remaining getters report the command's labels and its add-level
 * audit level.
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
import java.util.Hashtable;

public class AddTableParameterCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "添加表参数的记录";
	/**
	 * Audit level taken from BusinessConstant.ADDLEVEL and returned unchanged by getAuditLevel.
	 */
	private int AUDITLEVEL = BusinessConstant.ADDLEVEL;

	private String parameterID = null;
	private Hashtable values;
	private Hashtable keys;
	private Date startDate;

	public void execute() throws GeneralException {

		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			// Each execute repeats the config read, the home lookup and create, so no bean
			// reference is held between calls.
			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			paramterMgr.addTableParameter(parameterID, keys, values, startDate,
					this.getUserView());

		} catch (GeneralException ge) {
			// A GeneralException from the lookup or the bean is rethrown as is, so it never passes
			// through the handler below.
			throw ge;

		} catch (Exception exp) {

			// Any other exception, including a failed cast of the looked-up home, is converted by
			// GeneralExceptionHandler and the result is thrown.
			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			throw eh.Handle(exp);
		}
	}

	/**
	 * 设置参数
	 * 
	 * @param aval
	 */
	public void setParameter(String aval) {
		parameterID = aval;
	}

	/**
	 * 设置关键字的值
	 * 
	 * @param aval
	 */
	public void setKeys(Hashtable aval) {
		// The table is stored by reference, not copied, so changes the caller makes before execute
		// reach the bean.
		keys = aval;
	}

	/**
	 * 设置参数值
	 * 
	 * @param aval
	 */
	public void setValues(Hashtable aval) {
		values = aval;
	}

	/**
	 * 设置启用日期
	 * 
	 * @param aval
	 */
	public void setStartDate(Date aval) {
		startDate = aval;
	}

	public String getDescription() {

		StringBuffer sb = new StringBuffer();
		// A null parameterID is appended as the text null. For ID P01 the result is 添加表参数:P01的记录.
		sb.append("添加表参数:").append(parameterID).append("的记录");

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
