/*
 * EJB home interface whose create method returns a new Command2Pc remote reference.
 */
package cn.com.cylavan.frame.busirealization.facade;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface Command2PcHome extends EJBHome
{
  public Command2Pc create() throws RemoteException, javax.ejb.CreateException;
}
