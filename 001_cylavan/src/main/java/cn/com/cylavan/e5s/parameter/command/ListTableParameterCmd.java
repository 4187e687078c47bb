/*
 * Lists all table parameters under one category. The category ID comes from setCategory, and
 * execute passes it with the user view to listTableParameter on a ParameterMgr created from the
 * looked-up home. The returned CategoryTableParameter is stored for getTableParameters. Until
 * execute succeeds, that getter returns null.
 */
package cn.com.cylavan.e5s.parameter.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgr;
import cn.com.cylavan.e5s.parameter.ejb.ParameterMgrHome;
import cn.com.cylavan.e5s.parameter.valueobject.CategoryTableParameter;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;

public class ListTableParameterCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出表参数";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	private String categoryID = null;
	/**
	 * Package-private field holding the last successful result, so same-package classes can read
	 * it without the getter.
	 */
	CategoryTableParameter parameters;

	public void execute() throws GeneralException {
		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// The field is replaced only when the bean call returns; an exception leaves the old
			// value.
			parameters = paramterMgr.listTableParameter(categoryID,this.getUserView());
		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Other exceptions are converted by the handler and thrown as its result.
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
	 * 返回参数分类下的表参数
	 */
	public CategoryTableParameter getTableParameters() {
		// Returns the stored object itself, or null before any successful execute.
		return this.parameters;
	}

	public String getDescription() {

		StringBuffer sb = new StringBuffer();
		// For category C1 this produces 列出参数分类:C1的所有表参数.
		sb.append("列出参数分类:").append(categoryID).append("的所有表参数");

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
