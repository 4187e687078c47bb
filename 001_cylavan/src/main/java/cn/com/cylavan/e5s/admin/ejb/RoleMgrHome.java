/*
 * Home that hands out RoleMgr remote references through a no-argument create, which may fail with
 * CreateException.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of RoleMgrEJB.
 */
public interface RoleMgrHome extends EJBHome
{
  RoleMgr create() throws RemoteException, CreateException;
}
