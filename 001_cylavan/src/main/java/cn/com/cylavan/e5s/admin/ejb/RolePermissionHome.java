/*
 * Home for adding a role-permission row from a RolePermView, or fetching rows by full key or by
 * role. The bean declares no ejbFind methods, so the container implements both finders.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RolePermView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the RolePermission entity bean.
 */
public interface RolePermissionHome extends EJBHome
{
  public RolePermission create(RolePermView rolePermView) throws RemoteException, CreateException;

  public RolePermission findByPrimaryKey(RolePermissionPK pk) throws RemoteException, FinderException;

  public Collection findByRoleId(String roleId) throws RemoteException, FinderException;
}
