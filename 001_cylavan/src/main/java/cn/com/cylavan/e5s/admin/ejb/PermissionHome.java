package cn.com.cylavan.e5s.admin.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Permission entity bean.
 */
public interface PermissionHome extends EJBHome
{
  public Permission findByPrimaryKey(String permId) throws RemoteException, FinderException;
}
