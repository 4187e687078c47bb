/*
 * Retrieves the latest records of one table parameter by calling listLatestTableParameter with the
 * ID from setParameter and the user view. The returned TableParameter, the same type
 * ListTableParameterHistoryCmd returns, is kept in paramters and exposed by getRecords. It stays
 * null until execute succeeds.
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

public class ListTableParameterRecordCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出表参数最新记录";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	private String parameterID = null;
	/**
	 * Package-private holder for the result; same-package classes can read it without the getter.
	 */
	TableParameter paramters;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// Only the parameter ID is sent, with no key code, and the latest records are
			// requested rather than the history.
			paramters = paramterMgr.listLatestTableParameter(parameterID,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Other exceptions are converted by the handler and its result is thrown.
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
	 * 返回最新的参数记录列表
	 */
	public TableParameter getRecords() {
		// Returns the stored object as is, or null before a successful execute.
		return paramters;
	}

	public String getDescription() {

		StringBuffer sb = new StringBuffer();
		// For parameter P01 this gives 查看表参数:P01的记录.
		sb.append("查看表参数:").append(parameterID).append("的记录");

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
