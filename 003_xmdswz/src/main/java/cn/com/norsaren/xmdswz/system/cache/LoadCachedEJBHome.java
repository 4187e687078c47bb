/*
 * Home interface whose create method returns the remote LoadCachedEJB handle.
 */
package cn.com.norsaren.xmdswz.system.cache;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LoadCachedEJBHome extends EJBHome {
  LoadCachedEJB create() throws CreateException, RemoteException;
}
