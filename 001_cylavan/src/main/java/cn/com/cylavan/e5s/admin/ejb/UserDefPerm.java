package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.UserDefPermView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the UserDefPerm entity bean: a default permission of a user type, a row of
 * USER_DEFAULT_PERMISSION.
 */
public interface UserDefPerm extends EJBObject
{
  public UserDefPermView getUserDefPermInfor() throws RemoteException;
}
