/*
 * Lookup-only home: it has no create method, so clients can only fetch existing default-permission
 * rows, by full key or all rows of one user type.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the UserDefPerm entity bean.
 */
public interface UserDefPermHome extends EJBHome
{
  public UserDefPerm findByPrimaryKey(UserDefPermPK pk) throws RemoteException, FinderException;

  public Collection findByUserType(String userType) throws RemoteException, FinderException;
}
