package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of IDManagerEJB, which issues ids from ID_FACTORY.
 */
public interface IDManager extends EJBObject
{
  /**
   * Returns the next id of the sequence seqName.
   */
  public String getId(String seqName) throws RemoteException, GeneralException;
}
