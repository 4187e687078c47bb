/*
 * Home interface of ParameterMgr; create returns a new remote ParameterMgr, or throws
 * CreateException.
 */
package cn.com.cylavan.e5s.parameter.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ParameterMgrHome extends EJBHome
{

  ParameterMgr create() throws RemoteException, CreateException;

}
