/*
 * Fetches the latest values of the single-value parameters in one category. setCategory supplies
 * the category ID, and execute asks a ParameterMgr bean for a CategorySimpleParameter and stores
 * it. getSimpleParameters hands that stored object back, so it is null until an execute has
 * succeeded. The description is built from the category ID, while the module name, command name
 * and query-level audit level come from fixed fields.
 */
package cn.com.cylavan.e5s.parameter.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.parameter.valueobject.CategorySimpleParameter;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

public class ListLatestSimpleParameterCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出最新单值参数";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	private String categoryID = null;
	/**
	 * Result of the last successful execute. A failed execute leaves any earlier value in place.
	 */
	private CategorySimpleParameter categorySimpleParameter;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The result is assigned only if the call returns normally; an exception skips the
			// assignment.
			categorySimpleParameter = paramterMgr.listLatestSimpleParameter(categoryID,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Any other exception is converted by GeneralExceptionHandler and the result is
			// thrown.
			throw eh.Handle(exp);
		}

	}

	/**
	 * 设置参数分类
	 * 
	 * @param aval
	 */
	public void setCategory(String aval) {
		categoryID = aval;
	}

	/**
	 * 返回最新的参数记录列表
	 */
	public CategorySimpleParameter getSimpleParameters() {
		// Returns null before the first successful execute.
		return this.categorySimpleParameter;
	}

	public String getDescription() {

		StringBuffer sb = new StringBuffer();
		// For example, category C1 gives 查看参数分类:C1下的所有单值参数的最新值.
		sb.append("查看参数分类:").append(categoryID).append("下的所有单值参数的最新值");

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
