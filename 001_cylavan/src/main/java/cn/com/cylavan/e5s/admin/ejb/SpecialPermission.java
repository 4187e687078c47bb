package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.SpecPermView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the SpecialPermission entity bean: a permission granted to one user, a row
 * of SPECIALPERMISSION.
 */
public interface SpecialPermission extends EJBObject
{
  public SpecPermView getSpecialPermInfor() throws RemoteException;
}
