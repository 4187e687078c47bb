package cn.com.cylavan.frame.busirealization.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the sample bean.
 */
public interface TestHome extends EJBHome {
	public Test create() throws RemoteException, CreateException;
}
