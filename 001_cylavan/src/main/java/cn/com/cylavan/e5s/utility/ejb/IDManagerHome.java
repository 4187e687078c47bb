package cn.com.cylavan.e5s.utility.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for ID manager.
 */
public interface IDManagerHome extends EJBHome {
	
	/**
	 * Creates an ID manager bean.
	 * @return It returns the created bean.
	 * @exception RemoteException The exception is thrown by
	 * the underlying system to the client to report a system-level problem.
	 * @exception CreateException The exception is thrown by
	 * the underlying system to the client to report a failure in creating an
	 * EJB object.
	 */
	IDManager create() throws RemoteException, CreateException;
}
