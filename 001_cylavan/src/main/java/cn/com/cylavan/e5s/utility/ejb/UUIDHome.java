package cn.com.cylavan.e5s.utility.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Clients call create to obtain the remote interface of a new UUID bean.
 */
public interface UUIDHome extends EJBHome
{

  /**
         * This method is call by the application client to create a new UUID
         * EJB and return it's remote interface.
         * @return UUID
         * @exception RemoteException
         * @exception CreateException
         * @see UUID
         */
  UUID create() throws RemoteException, CreateException;

}
