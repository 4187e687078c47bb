/*
 * Creates department beans and finds them by id, by parent department or by data partition.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.OrgView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Org entity bean.
 */
public interface OrgHome extends EJBHome
{
  public Org create(OrgView orgInfor) throws RemoteException, CreateException;

  public Org findByPrimaryKey(String orgId) throws RemoteException, FinderException;

  /**
   * Returns children regardless of their delete flag. OrgMgrEJB.getChildOrgList drops the deleted
   * ones.
   */
  public Collection findByFatherOrgId(String fatherOrgId) throws RemoteException, FinderException;

  public Collection findByDataPartId(String dataPartId) throws RemoteException, FinderException;
}
