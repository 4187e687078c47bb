/*
 * Session bean that fills the server-side static code table cache through CachedTableMgr when
 * asked. Its lifecycle callbacks are empty, so it keeps no state between calls, and each call
 * works through a new manager over the shared static cache.
 */
package cn.com.norsaren.xmdswz.system.cache;

import cn.com.norsaren.xmdswz.system.frameext.UniversalException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LoadCachedEJBBean implements SessionBean {
	private static Log log = LogFactory.getLog(LoadCachedEJBBean.class);
	SessionContext sessionContext;

	public void ejbCreate() throws javax.ejb.CreateException {
	}

	public void ejbActivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	public void ejbPassivate() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	public void ejbRemove() throws javax.ejb.EJBException,
			java.rmi.RemoteException {
	}

	public void setSessionContext(SessionContext sessionContext)
			throws javax.ejb.EJBException, java.rmi.RemoteException {
	}

	public boolean loadCachedData(boolean forceRefresh)
			throws UniversalException {
		boolean ret = true;
		String configFile = "/webcached_config.xml";
		CachedTableMgr cacheMgr = new CachedTableMgr();

		// Without forceRefresh, a cache that already has entries is left alone and reported as
		// loaded; for example, loadCachedData(false) on a filled cache returns true without
		// touching the database.
		if (!forceRefresh && !cacheMgr.isEmpty()) {
			return true;
		}

		try {
			log.debug("Load cached tables...");
			cacheMgr.loadCodeTable();
			String[] tabNames = CachedTableMgr.getCache().getTableNames();
			String tn = "";
			for (int ii = 0; ii < tabNames.length; ii++) {
				tn = (new StringBuilder(tn)).append(tabNames[ii]).append(", ")
						.toString();
			}
			log.debug((new StringBuilder("Cached table names: \n")).append(tn)
					.toString());
		} catch (Exception ex) {
			log.fatal("Load cached tables failed.", ex);
			ret = false;
		}
		return ret;
	}
}
