/*
 * Home through which OperationMgr session objects are created, taking no arguments.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of OperationMgr.
 */
public interface OperationMgrHome extends EJBHome
{
  OperationMgr create() throws RemoteException, CreateException;
}
