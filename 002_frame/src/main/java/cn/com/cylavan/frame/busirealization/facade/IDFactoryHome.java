/*
 * Remote home interface whose create method returns an IDFactory remote reference.
 */
package cn.com.cylavan.frame.busirealization.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IDFactoryHome extends EJBHome {
	IDFactory create() throws RemoteException, CreateException;
}
