package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the DataPartition entity bean, a row of DATAPARTITION.
 */
public interface DataPartition extends EJBObject
{
  public DataPartView getDataPartInfor() throws RemoteException;
}
