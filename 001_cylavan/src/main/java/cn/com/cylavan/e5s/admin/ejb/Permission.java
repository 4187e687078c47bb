package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.PermissionView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Permission entity bean, a row of PERMISSION.
 */
public interface Permission extends EJBObject
{
  public PermissionView getPermissionInfor() throws RemoteException;

  public PermissionGroup getPermissionGroup() throws RemoteException;
}
