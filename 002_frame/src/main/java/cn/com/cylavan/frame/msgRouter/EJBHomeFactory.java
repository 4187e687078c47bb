/*
 * Looks up EJB home interfaces through JNDI and keeps them in one process-wide cache keyed by the
 * home Class, so later calls for the same class skip the lookup. A single factory is created
 * lazily by getFactory and holds one naming context, built in the constructor or, if that failed,
 * on first use. getHome and getLocalHome return the cached or newly found home. getRemoteObject
 * goes one step further and calls the home's no-argument create method by reflection to return a
 * narrowed remote object. Lookup failures are printed and give a null result rather than an
 * exception.
 */
package cn.com.cylavan.frame.msgRouter;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * <p>
 * Title: Ebis frame
 * </p>
 * <p>
 * Description:EJBHome Factory
 * </p>
 */

public class EJBHomeFactory {
	private static EJBHomeFactory factory;

	/**
	 * Maps a home Class to its home object. Remote and local homes share this map, and the key
	 * ignores the JNDI name, so a second call with the same class but another name returns the
	 * first cached home.
	 */
	private Map ejbHomes = null;

	private javax.naming.Context context = null;

	private EJBHomeFactory() {
		ejbHomes = Collections.synchronizedMap(new HashMap());
		try {
			// If the naming context cannot be created, the error is only printed and creation
			// is tried again on the next lookup.
			context = new InitialContext();
		} catch (NamingException ex) {
			ex.printStackTrace();
		}
	}

	public static synchronized EJBHomeFactory getFactory() {
		if (factory == null) {
			factory = new EJBHomeFactory();
		}
		return factory;
	}

	/**
	 * Creates the InitialContext here if the constructor could not, and keeps it for every later
	 * lookup.
	 */
	private synchronized Context getContext() throws NamingException {
		if (context == null) {
			context = new InitialContext();
		}
		return context;
	}

	public javax.ejb.EJBHome getHome(String jndiName, Class homeClass) {
		javax.ejb.EJBHome theHome = null;

		theHome = (javax.ejb.EJBHome) ejbHomes.get(homeClass);

		try {
			if (null == theHome) {
				theHome = (javax.ejb.EJBHome) PortableRemoteObject.narrow(
						getContext().lookup(jndiName), homeClass);
				synchronized (ejbHomes) {
					ejbHomes.put(homeClass, theHome);
				}
			}
		} catch (NamingException ex) {
			ex.printStackTrace();
		}
		return theHome;
	}

	public javax.ejb.EJBLocalHome getLocalHome(String jndiName, Class homeClass) {
		javax.ejb.EJBLocalHome theLocalHome = null;

		theLocalHome = (javax.ejb.EJBLocalHome) ejbHomes.get(homeClass);

		try {
			if (null == theLocalHome) {
				theLocalHome = (javax.ejb.EJBLocalHome) getContext().lookup(jndiName);
				synchronized (ejbHomes) {
					ejbHomes.put(homeClass, theLocalHome);
				}
			}
		} catch (NamingException ex) {
			ex.printStackTrace();
		}
		return theLocalHome;
	}

	public javax.ejb.EJBHome getHome(Class homeClass) {
		javax.ejb.EJBHome theHome = null;

		theHome = (javax.ejb.EJBHome) ejbHomes.get(homeClass);

		try {
			if (null == theHome) {
				theHome = (javax.ejb.EJBHome) PortableRemoteObject.narrow(
						getContext().lookup(homeClass.getName()), homeClass);
				synchronized (ejbHomes) {
					ejbHomes.put(homeClass, theHome);
				}
			}
		} catch (NamingException ex) {
			ex.printStackTrace();
		}
		return theHome;
	}

	public Object getRemoteObject(String jndiName, Class homeClass,
			Class remoteClass) {
		Object object = null;

		javax.ejb.EJBHome theHome = (javax.ejb.EJBHome) ejbHomes.get(homeClass);

		try {
			if (null == theHome) {
				theHome = (javax.ejb.EJBHome) PortableRemoteObject.narrow(
						getContext().lookup(jndiName), homeClass);
				synchronized (ejbHomes) {
					ejbHomes.put(homeClass, theHome);
				}
			}
			// Finds create() with no parameters on the runtime class of the home. Any failure
			// here, in invoke or in narrow is caught below, and the method then returns null.
			Method method = theHome.getClass().getDeclaredMethod("create");

			object = PortableRemoteObject.narrow(method.invoke(theHome),
					remoteClass);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return object;
	}

	public Object getRemoteObject(Class homeClass, Class remoteClass) {
		Object object = null;

		javax.ejb.EJBHome theHome = (javax.ejb.EJBHome) ejbHomes.get(homeClass);

		try {
			if (null == theHome) {
				theHome = (javax.ejb.EJBHome) PortableRemoteObject.narrow(
						getContext().lookup(homeClass.getName()), homeClass);
				synchronized (ejbHomes) {
					ejbHomes.put(homeClass, theHome);
				}
			}
			Method method = theHome.getClass().getDeclaredMethod("create");

			object = PortableRemoteObject.narrow(method.invoke(theHome),
					remoteClass);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return object;
	}
}
