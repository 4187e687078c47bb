/*
 * Changes the values of one keyed record in a table parameter. The parameter ID, the key code, a
 * values Hashtable and a start date are set through setters, and execute passes them with the user
 * view to modifyTableParameter on a newly created ParameterMgr bean. Unlike AddTableParameterCmd,
 * the key is a single code rather than a table. Nothing is returned to the caller; failures
 * surface only as GeneralException.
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

public class ModifyTableParameterCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "修改表参数的取值";
	/**
	 * Modify-level audit constant reported by getAuditLevel.
	 */
	private int AUDITLEVEL = BusinessConstant.MODIFYLEVEL;

	private String parameterID = null;
	private String keyCode = null;
	/**
	 * Stored by reference, not copied, and sent together with keyCode to the bean.
	 */
	private Hashtable values;
	private Date startDate;

	public void execute() throws GeneralException {

		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The arguments go in this order: parameter ID, key code, values, start date, then the
			// user view.
			paramterMgr.modifyTableParameter(parameterID, keyCode, values,
					startDate,this.getUserView());
		} catch (GeneralException ge) {
			// A GeneralException passes through unchanged, so it is not wrapped again.
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Any other exception is converted by the handler before leaving execute.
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
	 * 设置关键字值
	 * 
	 * @param aval
	 */
	public void setKeyCode(String aval) {
		keyCode = aval;
	}

	/**
	 * 设置参数取值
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
		// Only the parameter ID and key code go into the description; the values and start date
		// are left out. Example: P01 and K7 give 修改参数:P01,键:K7的取值.
		sb.append("修改参数:").append(parameterID).append(",键:").append(keyCode)
				.append("的取值");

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
