/*
 * Fetches the next sequence number from the IDFactory session bean, choosing at construction
 * between a local home looked up by JNDI on every call and a remote home taken from the
 * HomeFactory cache. Both paths create a new bean and call getId with the sequence name and an
 * empty second argument.
 */
package cn.com.cylavan.frame.utility;

import cn.com.cylavan.frame.busirealization.facade.IDFactoryHome;
import cn.com.cylavan.frame.busirealization.facade.IDFactoryLocalHome;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;

import javax.naming.InitialContext;

/**
 * 通过IDFactory会话Bean取流水号：容器内缺省用本地接口，new IDMgr(false)用远程接口
 */
public class IDMgr {

	/**
	 * Fixed for the life of the instance; true when built with the no-argument constructor.
	 */
	private boolean local;

	public IDMgr() {
		this(true);
	}

	public IDMgr(boolean local) {
		this.local = local;
	}

	/**
	 * 取序列seqName的下一个号(前缀+号+后缀)
	 */
	public String getId(String seqName) throws GeneralException {
		try {
			if (local) {
				IDFactoryLocalHome home = (IDFactoryLocalHome) new InitialContext().lookup(SystemConfig.getIDFactoryLocalHome());
				return home.create().getId(seqName, "");
			}
			IDFactoryHome home = (IDFactoryHome) HomeFactory.getSingleton().lookupHome(SystemConfig.getIDFactoryHome(), SystemConfig.getXmlPath());
			return home.create().getId(seqName, "");
		} catch (GeneralException e) {
			// Other failures, such as a naming error or a failed create, are wrapped by the
			// handler.
			throw e;
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		}
	}
}
