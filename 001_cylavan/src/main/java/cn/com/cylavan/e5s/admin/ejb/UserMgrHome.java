/*
 * Home that hands out UserMgr remote references through a no-argument create.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of UserMgrEJB.
 */
public interface UserMgrHome extends EJBHome
{
  UserMgr create() throws RemoteException, CreateException;
}
