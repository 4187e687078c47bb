/*
 * Creates data partition beans from a view and finds one by its id.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the DataPartition entity bean.
 */
public interface DataPartitionHome extends EJBHome
{
  public DataPartition create(DataPartView dataPartView) throws RemoteException, CreateException;

  /**
   * Throws a FinderException when no partition has the given id. OrgMgrEJB.createOrg relies on
   * this as an existence test.
   */
  public DataPartition findByPrimaryKey(String dataPartId) throws RemoteException, FinderException;
}
