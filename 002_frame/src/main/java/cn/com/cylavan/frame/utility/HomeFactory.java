/*
 * Lazy singleton that looks up EJB homes by JNDI name, narrows them to EJBHome for RMI-IIOP, and
 * keeps them in a synchronized Hashtable so later calls for the same name skip the naming lookup.
 */
package cn.com.cylavan.frame.utility;

import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * 取EJB的Home接口，按名字缓存
 */
public class HomeFactory {

	private static HomeFactory singleton = null;

	private Hashtable homeCache = new Hashtable();

	private HomeFactory() {
	}

	public static synchronized HomeFactory getSingleton() {
		if (singleton == null) {
			singleton = new HomeFactory();
		}
		return singleton;
	}

	/**
	 * 按JNDI名查找Home接口。xmlpath为EJBHome配置文件，容器内的查找用不到它
	 */
	public EJBHome lookupHome(String homeName, String xmlpath) throws Exception {
		// Check and put are separate steps, so two threads missing at once may both look up; the
		// later put simply replaces the earlier entry.
		EJBHome ejbHome = (EJBHome) homeCache.get(homeName);
		if (ejbHome == null) {
			Object ref = new InitialContext().lookup(homeName);
			ejbHome = (EJBHome) PortableRemoteObject.narrow(ref, EJBHome.class);
			homeCache.put(homeName, ejbHome);
		}
		return ejbHome;
	}
}
