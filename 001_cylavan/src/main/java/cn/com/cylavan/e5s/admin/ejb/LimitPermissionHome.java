/*
 * Creates withheld-permission beans and finds them either by composite key or by user.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.LimitPermView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the LimitPermission entity bean.
 */
public interface LimitPermissionHome extends EJBHome
{
  public LimitPermission create(LimitPermView limitPermView) throws RemoteException, CreateException;

  public LimitPermission findByPrimaryKey(LimitPermissionPK pk) throws RemoteException, FinderException;

  /**
   * Returns every LimitPermission of the user, or an empty collection when the user has none.
   */
  public Collection findByUserId(String userId) throws RemoteException, FinderException;
}
