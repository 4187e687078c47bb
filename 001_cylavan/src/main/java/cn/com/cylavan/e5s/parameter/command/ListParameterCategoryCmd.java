/*
 * Retrieves the collection of parameter categories from a ParameterMgr bean and keeps it for
 * getCategories. execute needs no input besides the user view from the base class, so no setter
 * has to run first. getCategories returns null until execute has completed.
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

import java.util.Collection;

public class ListParameterCategoryCmd extends CommandBase {
	private String MODULENAME = "参数管理";
	private String COMMANDNAME = "列出参数分类";
	private int AUDITLEVEL = BusinessConstant.QUERYLEVEL;

	/**
	 * Raw Collection as returned by listCategories; no element type is fixed here.
	 */
	private Collection categories;

	public void execute() throws GeneralException {

		try {
			SystemConfig c = new SystemConfig();
			String XML_PATH = c.getXmlPath();

			HomeFactory home = HomeFactory.getSingleton();
			ParameterMgrHome paramterMgrHome = (ParameterMgrHome) home
					.lookupHome("ParameterMgrHome", XML_PATH);
			ParameterMgr paramterMgr = paramterMgrHome.create();

			// Stores the bean's Collection object itself, so every caller of getCategories shares
			// that one object.
			categories =  paramterMgr.listCategories(this.getUserView());

		} catch (GeneralException ge) {
			throw ge;

		} catch (Exception exp) {

			GeneralExceptionHandler eh = new GeneralExceptionHandler();
			// Failures other than GeneralException are converted by the handler and thrown.
			throw eh.Handle(exp);
		}
	}

	/**
	 * 返回参数分类列表
	 */
	public Collection getCategories() {
		return this.categories;
	}

	public String getDescription() {
		// The text is constant because this command takes no argument to describe.
		return "查看参数分类";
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
