package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RoleView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Role entity bean, a row of ROLE.
 */
public interface Role extends EJBObject
{
  public RoleView getRoleInfor() throws RemoteException;

  public void changeRoleInfor(RoleView roleInfor) throws RemoteException;

  /**
   * Marks the role as deleted; the row stays.
   */
  public void deleteRole() throws RemoteException;

  /**
   * A list of RolePermission.
   */
  public ArrayList getAllRolePermissions() throws RemoteException;
}
