/*
 * Runs the department operations of the admin module as a session bean. Each business method calls
 * init first, directly or through getOrgRoles, to look up the homes and an IDManager. It then
 * works through the entity beans and converts failures to GeneralException with a
 * SysAdminErrorConstant code. Methods that write mark the transaction rollback-only before
 * throwing, so a partly done change is not committed. Lists return only entries whose isDelete
 * flag equals NotDeleteFlag.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;
import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.ejb.IDManager;
import cn.com.cylavan.e5s.utility.ejb.IDManagerHome;
import cn.com.cylavan.frame.constant.SysAdminConstant;
import cn.com.cylavan.frame.constant.SysAdminErrorConstant;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.ArrayList;
import java.util.Iterator;

import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

/**
 * OrgMgrEJB is the session bean managing organizations (departments), their default manager
 * role and their users, through the Org, Role, Profile and DataPartition entity beans.
 */
public class OrgMgrEJB implements SessionBean
{
  /**
   * These fields are filled by init at the start of each business call rather than in ejbCreate.
   * Each later call refreshes them.
   */
  private OrgHome currentOrgHome = null;
  private RoleHome currentRoleHome = null;
  private ProfileHome currentProfileHome = null;
  private DataPartitionHome currentDataPartHome = null;
  private IDManager idManager = null;

  /**
   * The logger is transient. ejbPassivate clears it and ejbActivate rebuilds it.
   */
  private transient Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.OrgMgrEJB");

  /**
   * Set by setSessionContext. The write methods use it to mark the transaction rollback-only.
   */
  SessionContext ctx = null;

  public void ejbCreate()
  {
  }

  private void init() throws GeneralException
  {
    try
    {
      String XML_PATH = SystemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      currentOrgHome = (OrgHome) home.lookupHome("OrgHome", XML_PATH);
      currentRoleHome = (RoleHome) home.lookupHome("RoleHome", XML_PATH);
      currentProfileHome = (ProfileHome) home.lookupHome("ProfileHome", XML_PATH);
      currentDataPartHome = (DataPartitionHome) home.lookupHome("DataPartitionHome", XML_PATH);
      // A new IDManager session is created on every init. It supplies the organization and role
      // ids used in createOrg.
      idManager = ((IDManagerHome) home.lookupHome("IDManagerHome", XML_PATH)).create();
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw GeneralExceptionHandler.Handle(e);
    }
  }

  /**
   * Creates the organization, its data partition when that does not exist yet, and its manager
   * role. An organization without an id gets a new one; without a data partition it gets its own,
   * named after it.
   */
  public boolean createOrg(OrgView orgView) throws GeneralException
  {
    init();
    // error is moved forward before each stage, so the thrown code names the stage that failed.
    // For example, a failure while creating the role reports CreateOrgAdminRoleError.
    String error = SysAdminErrorConstant.CreateOrgError;
    try
    {
      // The passed view is changed in place. A blank id becomes a new Organization id, and a blank
      // data partition becomes that same id. So an organization given id D1 and no partition ends
      // up in partition D1.
      if (orgView.getOrgId() == null || orgView.getOrgId().trim().equals(""))
        orgView.setOrgId(idManager.getId(SysAdminConstant.Organization));
      if (orgView.getDataPartId() == null || orgView.getDataPartId().trim().equals(""))
        orgView.setDataPartId(orgView.getOrgId());
      currentOrgHome.create(orgView);

      error = SysAdminErrorConstant.CreateDataPartError;
      try
      {
        // The lookup only tests whether the partition exists. A FinderException means it is new,
        // and it is then created with the organization's name.
        currentDataPartHome.findByPrimaryKey(orgView.getDataPartId());
      }
      catch (FinderException fe)
      {
        DataPartView dataPartView = new DataPartView();
        dataPartView.setDataPartId(orgView.getDataPartId());
        dataPartView.setDataPartName(orgView.getOrgName());
        currentDataPartHome.create(dataPartView);
      }

      error = SysAdminErrorConstant.CreateOrgAdminRoleError;
      RoleView roleView = new RoleView();
      // The role gets the fixed ManagerRoleName, which getDefaultManager later searches for, and
      // the organization's name as its description.
      roleView.setRoleId(idManager.getId(SysAdminConstant.Role));
      roleView.setRoleName(SysAdminConstant.ManagerRoleName);
      roleView.setRoleDesc(orgView.getOrgName());
      roleView.setRoleType(SysAdminConstant.ManagerRole);
      roleView.setOrgId(orgView.getOrgId());
      currentRoleHome.create(roleView);
    }
    catch (Exception e)
    {
      cat.debug(e);
      // Marking the transaction rollback-only keeps the organization and partition created earlier
      // in this call from being committed.
      ctx.setRollbackOnly();
      throw new GeneralException(error);
    }
    return true;
  }

  public OrgView getOrgDetails(String orgId) throws GeneralException
  {
    init();
    try
    {
      return currentOrgHome.findByPrimaryKey(orgId).getOrgInfor();
    }
    catch (Exception e)
    {
      cat.debug(e);
      // Any failure, including an unknown id, is reported as NoSuchOrganization.
      throw new GeneralException(SysAdminErrorConstant.NoSuchOrganization);
    }
  }

  public boolean modifyOrg(String orgId, OrgView orgView) throws GeneralException
  {
    init();
    try
    {
      currentOrgHome.findByPrimaryKey(orgId).changeOrgInfor(orgView);
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchOrganization);
    }
    return true;
  }

  public boolean deleteOrgList(ArrayList orgList) throws GeneralException
  {
    init();
    try
    {
      // All organizations are marked in one transaction, so a failed lookup rolls back the whole
      // batch. An empty list changes nothing and returns true.
      for (int i = 0; i < orgList.size(); i++)
        currentOrgHome.findByPrimaryKey(((OrgView) orgList.get(i)).getOrgId()).deleteOrg();
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.CannotDelSuchOrg);
    }
    return true;
  }

  public ArrayList getChildOrgList(String orgId) throws GeneralException
  {
    init();
    ArrayList returnList = new ArrayList();
    try
    {
      Iterator iter = currentOrgHome.findByFatherOrgId(orgId).iterator();
      while (iter.hasNext())
      {
        OrgView orgView = ((Org) iter.next()).getOrgInfor();
        // Only organizations whose flag equals NotDeleteFlag are returned. An orgId with no
        // children gives an empty list.
        if (orgView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(orgView);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.NoSuchOrganization);
    }
    return returnList;
  }

  public ArrayList getOrgRoles(String orgId) throws GeneralException
  {
    init();
    ArrayList returnList = new ArrayList();
    try
    {
      ArrayList roles = currentOrgHome.findByPrimaryKey(orgId).getOrgRoles();
      for (int i = 0; i < roles.size(); i++)
      {
        RoleView roleView = ((Role) roles.get(i)).getRoleInfor();
        if (roleView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(roleView);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.NoSuchOrganization);
    }
    return returnList;
  }

  /**
   * The role named SysAdminConstant.ManagerRoleName in the organization, or an empty RoleView.
   */
  public RoleView getDefaultManager(String orgId) throws GeneralException
  {
    // The roles come through getOrgRoles, so this sees only roles that are not deleted and shares
    // that method's errors. The first role carrying the manager name is returned.
    ArrayList roles = getOrgRoles(orgId);
    for (int i = 0; i < roles.size(); i++)
    {
      RoleView roleView = (RoleView) roles.get(i);
      if (SysAdminConstant.ManagerRoleName.equals(roleView.getRoleName()))
        return roleView;
    }
    return new RoleView();
  }

  public ArrayList getOrgUserList(String dataPartId) throws GeneralException
  {
    init();
    ArrayList returnList = new ArrayList();
    try
    {
      Iterator orgs = currentOrgHome.findByDataPartId(dataPartId).iterator();
      while (orgs.hasNext())
      {
        // The organizations of the partition are walked regardless of their delete flag, and each
        // one's primary key serves as the orgId for the profile finder. Only the users are
        // filtered.
        Iterator users = currentProfileHome.findByOrgId((String) ((Org) orgs.next()).getPrimaryKey()).iterator();
        while (users.hasNext())
        {
          UserView userView = ((Profile) users.next()).getUserInfor();
          if (userView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
            returnList.add(userView);
        }
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.CannotGetDataPartition);
    }
    return returnList;
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
    // Recreates the transient logger that ejbPassivate dropped.
    cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.OrgMgrEJB");
  }

  public void ejbPassivate()
  {
    cat = null;
  }

  public void setSessionContext(SessionContext sc)
  {
    this.ctx = sc;
  }
}
