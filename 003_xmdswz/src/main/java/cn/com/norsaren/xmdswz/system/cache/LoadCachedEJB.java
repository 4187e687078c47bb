/*
 * Remote view through which a client asks the EJB server to load its code table cache and learns
 * whether that succeeded.
 */
package cn.com.norsaren.xmdswz.system.cache;

import cn.com.norsaren.xmdswz.system.frameext.UniversalException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface LoadCachedEJB extends EJBObject {
  boolean loadCachedData(boolean forceRefresh) throws RemoteException, UniversalException;
}
