package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.exception.GeneralException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of OrgMgrEJB: departments (organizations).
 */
public interface OrgMgr extends EJBObject
{
  /**
   * Creates the organization and its default manager role.
   */
  public boolean createOrg(OrgView orgView) throws RemoteException, GeneralException;

  public OrgView getOrgDetails(String orgId) throws RemoteException, GeneralException;

  public boolean modifyOrg(String orgId, OrgView orgView) throws RemoteException, GeneralException;

  /**
   * Marks the listed organizations (OrgView) as deleted.
   */
  public boolean deleteOrgList(ArrayList orgList) throws RemoteException, GeneralException;

  /**
   * The organizations (OrgView) whose father is orgId.
   */
  public ArrayList getChildOrgList(String orgId) throws RemoteException, GeneralException;

  /**
   * The roles (RoleView) of the organization.
   */
  public ArrayList getOrgRoles(String orgId) throws RemoteException, GeneralException;

  /**
   * The manager role of the organization, or an empty RoleView.
   */
  public RoleView getDefaultManager(String orgId) throws RemoteException, GeneralException;

  /**
   * The users (UserView) of the organizations in the data partition.
   */
  public ArrayList getOrgUserList(String dataPartId) throws RemoteException, GeneralException;
}
