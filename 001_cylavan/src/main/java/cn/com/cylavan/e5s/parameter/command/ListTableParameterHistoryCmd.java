/*
 * Fetches the value-change history of one key within a table parameter. setParameter and
 * setKeyCode are both read by execute, which passes the two IDs to listTableParameterHistory in
 * that order. The returned TableParameter is stored and exposed through getRecords. A setter
 * skipped before execute leaves null in its argument position.
 */
package cn.com.cylavan.e5s.parameter.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameter;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

public class ListTableParameterHistoryCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出表参数历史记录";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	private String parameterID = null;
	private String keyCode = null;
	/**
	 * Package-private result of the last successful execute, readable by same-package classes.
	 */
	TableParameter records;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The parameter ID comes before the key code in this call, so the two setters' values
			// must not be swapped.
			records = paramterMgr.listTableParameterHistory(parameterID,
					keyCode,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Other exceptions are converted by GeneralExceptionHandler and the result is thrown.
			throw eh.Handle(exp);
		}

	}

	/**
	 * 设置参数id
	 * 
	 * @param aval
	 */
	public void setParameter(String aval) {
		parameterID = aval;
	}

	/**
	 * 设置keycode
	 * 
	 * @param aval
	 */
	public void setKeyCode(String aval) {
		keyCode = aval;
	}

	/**
	 * 返回历史记录列表
	 */
	public TableParameter getRecords() {
		// Null until execute has returned normally at least once.
		return records;
	}

	public String getDescription() {
		StringBuffer sb = new StringBuffer();
		// For parameter P01 and key K7 this gives 查看表参数:P01,键:K7的取值的变动历史.
		sb.append("查看表参数:").append(parameterID).append(",键:").append(keyCode)
				.append("的取值的变动历史");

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
