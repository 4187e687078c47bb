package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RolePermView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the RolePermission entity bean, a row of ROLEPERMISSION.
 */
public interface RolePermission extends EJBObject
{
  public RolePermView getRolePermission() throws RemoteException;
}
