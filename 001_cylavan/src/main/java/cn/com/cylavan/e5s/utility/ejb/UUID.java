package cn.com.cylavan.e5s.utility.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/* 
 * This interface is provided to generate UUID infomation.
 */
public interface UUID extends EJBObject
{
  /**
   * This method is used to generate formated UUID.
   * @exception RemoteException
   * @return String
   * @see String
   */
  public String getUUID() throws RemoteException;

  /**
   * This method is used to generate UUID without any format.
   * @exception RemoteException
   * @return String
   * @see String
   */
  public String getUnformatedUUID() throws RemoteException;
}
