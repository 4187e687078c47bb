/*
 * Creates roles from a RoleView, which must already carry the role id used as key, and finds them
 * by id or as a Collection for one organization id.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RoleView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Role entity bean.
 */
public interface RoleHome extends EJBHome
{
  public Role create(RoleView roleInfor) throws RemoteException, CreateException;

  public Role findByPrimaryKey(String roleId) throws RemoteException, FinderException;

  public Collection findByOrgId(String orgId) throws RemoteException, FinderException;
}
