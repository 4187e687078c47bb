package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.OrgView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Org entity bean: one department, a row of ORGANIZATION.
 */
public interface Org extends EJBObject
{
  public OrgView getOrgInfor() throws RemoteException;

  public void changeOrgInfor(OrgView orgInfor) throws RemoteException;

  public String getDataPartId() throws RemoteException;

  /**
   * Marks the organization as deleted; the row stays.
   */
  public void deleteOrg() throws RemoteException;

  /**
   * Roles of the organization, a list of Role.
   */
  public ArrayList getOrgRoles() throws RemoteException;
}
