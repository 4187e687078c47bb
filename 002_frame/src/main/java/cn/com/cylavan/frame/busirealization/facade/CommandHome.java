/*
 * Remote home interface whose create method returns a Command remote reference.
 */
package cn.com.cylavan.frame.busirealization.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CommandHome extends EJBHome {
    Command create() throws RemoteException, CreateException;
}
