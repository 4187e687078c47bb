/*
 * Home for adding a user's special permission from a SpecPermView, or fetching rows by full key or
 * by user. With no ejbFind methods in the bean, the container implements both finders.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.SpecPermView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the SpecialPermission entity bean.
 */
public interface SpecialPermissionHome extends EJBHome
{
  public SpecialPermission create(SpecPermView specPermView) throws RemoteException, CreateException;

  public SpecialPermission findByPrimaryKey(SpecialPermissionPK pk) throws RemoteException, FinderException;

  public Collection findByUserId(String userId) throws RemoteException, FinderException;
}
