/*
 * Creates a profile from a UserView, whose userId becomes the key, and finds profiles by user id,
 * by logon name, or as a Collection for one organization id.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Profile entity bean.
 */
public interface ProfileHome extends EJBHome
{
  public Profile create(UserView userInfor) throws RemoteException, CreateException;

  public Profile findByPrimaryKey(String userId) throws RemoteException, FinderException;

  public Profile findByLogonName(String logonName) throws RemoteException, FinderException;

  public Collection findByOrgId(String orgId) throws RemoteException, FinderException;
}
