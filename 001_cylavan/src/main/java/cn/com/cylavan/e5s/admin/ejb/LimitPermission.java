package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.LimitPermView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the LimitPermission entity bean: a permission withheld from one user, a row
 * of LIMITPERMISSION.
 */
public interface LimitPermission extends EJBObject
{
  public LimitPermView getLimitPermissionInfor() throws RemoteException;
}
