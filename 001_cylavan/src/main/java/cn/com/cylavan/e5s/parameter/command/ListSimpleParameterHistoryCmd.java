/*
 * Loads the change history of one single-value parameter. The ID given to setParameter is passed
 * with the user view to listSimpleParameterHistory on a freshly created ParameterMgr. The returned
 * SimpleParameterHistory is kept for getSimpleParameters. Calling execute before setParameter
 * sends a null ID.
 */
package cn.com.cylavan.e5s.parameter.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameterHistory;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

public class ListSimpleParameterHistoryCmd extends CommandBase {

	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出单值参数变动历史";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	private String parameterID = null;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read it directly.
	 * It holds the result of the last successful execute.
	 */
	SimpleParameterHistory paramHistory;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// If the call throws, paramHistory keeps whatever value it had before.
			paramHistory = paramterMgr.listSimpleParameterHistory(parameterID,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Other exceptions are converted by GeneralExceptionHandler and the result is thrown.
			throw eh.Handle(exp);
		}

	}

	/**
	 * 设置参数ID
	 * 
	 * @param aval
	 */
	public void setParameter(String aval) {
		parameterID = aval;
	}

	/**
	 * 返回参数的变动历史
	 */
	public SimpleParameterHistory getSimpleParameters() {
		// Despite the method name, this returns the history object from execute, or null if none
		// has succeeded.
		return this.paramHistory;
	}

	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		// For parameter P01 this gives 查看参数:P01的变动历史, and an unset ID shows as null.
		sb.append("查看参数:").append(parameterID).append("的变动历史");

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
