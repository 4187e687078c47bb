/*
 * Gives clients a no-argument create that returns an OrgMgr, throwing RemoteException or
 * CreateException on failure.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of OrgMgrEJB.
 */
public interface OrgMgrHome extends EJBHome
{
  OrgMgr create() throws RemoteException, CreateException;
}
