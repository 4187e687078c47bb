/*
 * Remote home interface whose create method returns a QueryMgr reference; creation may fail with
 * RemoteException, CreateException or GeneralException.
 */
package cn.com.cylavan.e5s.query.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p> QueryMgrHome</p>
 *
 *
 */
public interface QueryMgrHome extends EJBHome {
  public QueryMgr create() throws RemoteException,CreateException,GeneralException;
}
