package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the PermissionGroup entity bean.
 */
public interface PermissionGroupHome extends EJBHome
{
  public PermissionGroup findByPrimaryKey(String permGroupId) throws RemoteException, FinderException;
}
