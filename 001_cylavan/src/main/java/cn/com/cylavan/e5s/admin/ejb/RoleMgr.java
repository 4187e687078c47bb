package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of RoleMgrEJB: roles and the permissions granted to them.
 */
public interface RoleMgr extends EJBObject
{
  public boolean createRole(RoleView roleView) throws RemoteException, GeneralException;

  public RoleView getRoleInfor(String roleId) throws RemoteException, GeneralException;

  public boolean modifyRole(String roleId, RoleView roleView) throws RemoteException, GeneralException;

  /**
   * Marks the listed roles (RoleView) as deleted.
   */
  public boolean deleteRoleList(ArrayList roleList) throws RemoteException, GeneralException;

  /**
   * The permissions (PermissionView) granted to the role.
   */
  public ArrayList getRolePermissionList(String roleId) throws RemoteException, GeneralException;

  /**
   * Grants the listed permissions (PermissionView) to the role on behalf of the user.
   */
  public boolean grantRolePermission(String roleId, ArrayList permissionList, UserView userView)
      throws RemoteException, GeneralException;

  /**
   * Revokes the listed permissions (PermissionView) from the role. isCascadeDel is currently not
   * used.
   */
  public boolean revokeRoleGrant(String roleId, ArrayList permissionList, boolean isCascadeDel)
      throws RemoteException, GeneralException;

  /**
   * The users (UserView) holding the role.
   */
  public ArrayList getUserList(String roleId) throws RemoteException, GeneralException;
}
