/*
 * Lazily created singleton that returns new session bean references for the framework's command
 * facades. The two remote variants get their home from HomeFactory, which caches homes by JNDI
 * name, and call create(); the local variant looks its home up directly on each call. Failures are
 * turned into GeneralException by GeneralExceptionHandler.Handle.
 */
package cn.com.cylavan.frame.utility;

import cn.com.cylavan.frame.busirealization.facade.Command;
import cn.com.cylavan.frame.busirealization.facade.Command2Pc;
import cn.com.cylavan.frame.busirealization.facade.Command2PcHome;
import cn.com.cylavan.frame.busirealization.facade.CommandHome;
import cn.com.cylavan.frame.busirealization.facade.CommandLocal;
import cn.com.cylavan.frame.busirealization.facade.CommandLocalHome;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;

import javax.naming.InitialContext;

/**
 * 取框架的Command、Command2Pc、CommandLocal会话Bean
 */
public class EJBFactory {

	private static EJBFactory singleton = null;

	/**
	 * Fetched when the factory instance is built, so the shared HomeFactory exists before any
	 * lookup.
	 */
	private HomeFactory home = HomeFactory.getSingleton();

	public static synchronized EJBFactory getSingleton() {
		if (singleton == null) {
			singleton = new EJBFactory();
		}
		return singleton;
	}

	public Command getCommand() throws GeneralException {
		try {
			CommandHome commandHome = (CommandHome) home.lookupHome(SystemConfig.getCommandHome(), SystemConfig.getXmlPath());
			// create() runs on every call, so each request gets a fresh bean reference while the
			// home is reused from the cache.
			return commandHome.create();
		} catch (GeneralException e) {
			throw e;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	public Command2Pc getCommand2Pc() throws GeneralException {
		try {
			Command2PcHome commandHome = (Command2PcHome) home.lookupHome(SystemConfig.getCommand2PcHome(), SystemConfig.getXmlPath());
			return commandHome.create();
		} catch (GeneralException e) {
			throw e;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	public CommandLocal getCommandLocal() throws GeneralException {
		try {
			// The local home is neither narrowed nor cached, and this method has no separate
			// GeneralException branch, so every exception goes through the handler.
			CommandLocalHome localHome = (CommandLocalHome) new InitialContext().lookup(SystemConfig.getCommandLocalHome());
			return localHome.create();
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
	}
}
