package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Profile entity bean: one user, a row of PROFILE.
 */
public interface Profile extends EJBObject
{
  public UserView getUserInfor() throws RemoteException;

  public void changeUserInfor(UserView userInfor) throws RemoteException;

  /**
   * Marks the user as deleted; the row stays.
   */
  public void deleteUser() throws RemoteException;

  public Org getOrganization() throws RemoteException;

  public void setOrganization(Org org) throws RemoteException;

  /**
   * Roles of the user (rows of USERROLE), a list of Role.
   */
  public ArrayList getAllRoles() throws RemoteException;

  public void addRole(Role role) throws RemoteException;

  public void removeRole(Role role) throws RemoteException;

  /**
   * A list of SpecialPermission.
   */
  public ArrayList getAllSpecialPermissions() throws RemoteException;

  /**
   * A list of LimitPermission.
   */
  public ArrayList getAllLimitPermissions() throws RemoteException;
}
