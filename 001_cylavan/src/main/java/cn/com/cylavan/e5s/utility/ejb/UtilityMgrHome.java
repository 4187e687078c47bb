package cn.com.cylavan.e5s.utility.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Clients call create to obtain the remote interface of a new UtilityMgr bean.
 */
public interface UtilityMgrHome extends EJBHome
{

  /**
   * This method is call by the application client to create a new UtilityMgr
   * EJB and return it's remote interface.
   * @return UtilityMgr
   * @exception RemoteException
   * @exception CreateException
   * @see UtilityMgr
   */
  UtilityMgr create() throws RemoteException, CreateException;

}
