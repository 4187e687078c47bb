package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.PermGroupView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PermissionGroup entity bean, a row of PERMISSIONGROUP.
 */
public interface PermissionGroup extends EJBObject
{
  public PermGroupView getPermGroupInfor() throws RemoteException;
}
