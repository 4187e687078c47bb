/*
 * Deletes one table-parameter record, identified only by its key code, through a ParameterMgr bean
 * looked up via HomeFactory. setKeyCode must be called before execute, otherwise null is sent. The
 * key code is also the only variable part of the audit description.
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

public class DelTableParameterCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "删除表参数的记录";
	/**
	 * Delete-level audit constant reported by getAuditLevel.
	 */
	private int AUDITLEVEL = BusinessConstant.DELETELEVEL;

	private String keyCode = null;

	public void execute() throws GeneralException {

		try {

			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The record is selected by keyCode alone, and no parameter ID is passed with it.
			paramterMgr.delTableParameter(keyCode,this.getUserView());

		} catch (GeneralException ge) {
			// Rethrown untouched so it is not wrapped a second time by the generic handler.
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Non-GeneralException failures are converted by the handler before leaving execute.
			throw eh.Handle(exp);
		}

	}

	/**
	 * 设置参数记录的keycode
	 * 
	 * @param aval
	 */
	public void setKeyCode(String aval) {
		keyCode = aval;
	}

	public String getDescription() {

		StringBuffer sb = new StringBuffer();
		// For key code K7 this yields 删除表参数记录:K7. Before setKeyCode is called, the text null
		// follows the colon.
		sb.append("删除表参数记录:").append(keyCode);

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
