/*
 * Remote contract for user administration. It covers creating, finding, checking and changing user
 * accounts, and linking users to their organization and data partition. It also covers assigning
 * roles, granting and limiting single permissions, and comparing the roles and permissions of two
 * users. Lists travel as raw ArrayLists. Every call can fail with RemoteException from the remote
 * view or with GeneralException from the bean.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;
import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of UserMgrEJB: users, their roles and permissions.
 */
public interface UserMgr extends EJBObject
{
  public boolean createUser(UserView userInfor) throws RemoteException, GeneralException;

  public boolean createAdminUser(UserView userView) throws RemoteException, GeneralException;

  public String findByLogonName(String logonName) throws RemoteException, GeneralException;

  public boolean verifyLogin(String loggonName, String password) throws RemoteException, GeneralException;

  public boolean modifyUserInfor(String userId, UserView userInfor) throws RemoteException, GeneralException;

  /**
   * Takes the whole UserView together with the old and new password, rather than a user id.
   */
  public boolean modifyUserPwd(UserView userView, String oldPwd, String newPwd) throws RemoteException, GeneralException;

  /**
   * Takes several users in one String array.
   */
  public boolean deleteUser(String[] userList) throws RemoteException, GeneralException;

  public UserView getUserInfor(String userId) throws RemoteException, GeneralException;

  public OrgView getUserOrg(String userId) throws RemoteException, GeneralException;

  public DataPartView getUserDataPart(String userId) throws RemoteException, GeneralException;

  public ArrayList getUserRoles(String userId) throws RemoteException, GeneralException;

  /**
   * Allocate and revoke take the same pair of arguments: a user id and an ArrayList of roles.
   */
  public boolean allocateUserRoles(String userId, ArrayList roleList) throws RemoteException, GeneralException;

  public boolean revokeUserRoles(String userId, ArrayList roleList) throws RemoteException, GeneralException;

  public ArrayList getUserPermList(String userId) throws RemoteException, GeneralException;

  public boolean grantUserPermission(String userId, ArrayList permissionList) throws RemoteException, GeneralException;

  /**
   * Unlike the grant call, revoking takes an isCascadeDel flag alongside the permission list.
   */
  public boolean revokeUserPermissions(String userId, ArrayList permissionList, boolean isCascadeDel)
      throws RemoteException, GeneralException;

  /**
   * Limits have their own read, set and cancel calls, each keyed by user id and kept apart from
   * the grant calls above.
   */
  public ArrayList getUserLimitPermList(String userId) throws RemoteException, GeneralException;

  public boolean limitUserPermission(String userId, ArrayList permissionList) throws RemoteException, GeneralException;

  public boolean cancelUserPermLimit(String userId, ArrayList permissionList) throws RemoteException, GeneralException;

  public ArrayList getUserIndeedPermList(String userId) throws RemoteException, GeneralException;

  /**
   * The getAdded methods compare two users, A and B, except getAddedRolePermissionList, which
   * pairs a user with a role.
   */
  public ArrayList getAddedPermissionList(String userAID, String userBID) throws RemoteException, GeneralException;

  public ArrayList getAddedRolesList(String userAID, String userBID) throws RemoteException, GeneralException;

  public ArrayList getAddedRolePermissionList(String userId, String roleId) throws RemoteException, GeneralException;

  public ArrayList getAddedLimitPermList(String userAID, String userBID) throws RemoteException, GeneralException;
}
