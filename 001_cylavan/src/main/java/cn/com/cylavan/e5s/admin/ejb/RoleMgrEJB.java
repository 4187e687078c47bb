/*
 * Serves role administration as a session bean: each business method first calls init, which looks
 * up the Role, RolePermission, Permission and Profile homes and creates an IDManager, then works
 * through those beans. Reads return views and skip rows marked deleted. On failure a method logs
 * the cause at debug level and throws a GeneralException carrying an error constant; the methods
 * that change data first mark the transaction rollback-only so it cannot commit.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.admin.valueobject.RolePermView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.ejb.IDManager;
import cn.com.cylavan.e5s.utility.ejb.IDManagerHome;
import cn.com.cylavan.frame.constant.SysAdminConstant;
import cn.com.cylavan.frame.constant.SysAdminErrorConstant;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

/**
 * RoleMgrEJB is the session bean managing roles and the permissions granted to them, through the
 * Role, RolePermission, Permission and Profile entity beans.
 */
public class RoleMgrEJB implements SessionBean
{
  /**
   * Filled by init on every business call rather than once in ejbCreate, so a failed lookup
   * surfaces as a GeneralException from the method that needed it.
   */
  private RoleHome currentRoleHome = null;
  private RolePermissionHome currentRolePermHome = null;
  private PermissionHome currentPermissionHome = null;
  private ProfileHome currentProfileHome = null;
  private IDManager idManager = null;

  /**
   * Transient and rebuilt in ejbActivate, since ejbPassivate drops it.
   */
  private transient Category cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.RoleMgrEJB");

  /**
   * Set by the container through setSessionContext; used only to mark the transaction
   * rollback-only.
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
      currentRoleHome = (RoleHome) home.lookupHome("RoleHome", XML_PATH);
      currentRolePermHome = (RolePermissionHome) home.lookupHome("RolePermissionHome", XML_PATH);
      currentPermissionHome = (PermissionHome) home.lookupHome("PermissionHome", XML_PATH);
      currentProfileHome = (ProfileHome) home.lookupHome("ProfileHome", XML_PATH);
      idManager = ((IDManagerHome) home.lookupHome("IDManagerHome", XML_PATH)).create();
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw GeneralExceptionHandler.Handle(e);
    }
  }

  /**
   * Creates the role; a role without an id gets a new one.
   */
  public boolean createRole(RoleView roleView) throws GeneralException
  {
    init();
    try
    {
      // Example: an id of null, "" or "   " trims to empty and is replaced by the next id from
      // IDManager for SysAdminConstant.Role; any other id is used as given. The new id is written
      // into the passed view before create.
      if (roleView.getRoleId() == null || roleView.getRoleId().trim().equals(""))
        roleView.setRoleId(idManager.getId(SysAdminConstant.Role));
      currentRoleHome.create(roleView);
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.CreateRoleError);
    }
    return true;
  }

  public RoleView getRoleInfor(String roleId) throws GeneralException
  {
    init();
    try
    {
      return currentRoleHome.findByPrimaryKey(roleId).getRoleInfor();
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.HasNoRole);
    }
  }

  public boolean modifyRole(String roleId, RoleView roleView) throws GeneralException
  {
    init();
    try
    {
      // Only name and description change, since changeRoleInfor copies just those two fields.
      currentRoleHome.findByPrimaryKey(roleId).changeRoleInfor(roleView);
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.HasNoRole);
    }
    return true;
  }

  public boolean deleteRoleList(ArrayList roleList) throws GeneralException
  {
    init();
    try
    {
      for (int i = 0; i < roleList.size(); i++)
      {
        String roleId = ((RoleView) roleList.get(i)).getRoleId();
        // Each role is flagged deleted before its users are unlinked; a role id that does not
        // exist stops the loop and marks the whole call, including earlier deletions in the list,
        // for rollback.
        Role role = currentRoleHome.findByPrimaryKey(roleId);
        role.deleteRole();
        // its users lose the role, and with it its permissions
        ArrayList users = getUserList(roleId);
        // getUserList runs init again and lists only users not marked deleted, so USERROLE rows of
        // deleted users remain; a GeneralException it throws is caught below and replaced by
        // HasNoRole.
        for (int j = 0; j < users.size(); j++)
          currentProfileHome.findByPrimaryKey(((UserView) users.get(j)).getUserId()).removeRole(role);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.HasNoRole);
    }
    return true;
  }

  /**
   * The role's permissions that are not deleted, each with the type it is granted with.
   */
  public ArrayList getRolePermissionList(String roleId) throws GeneralException
  {
    init();
    ArrayList returnList = new ArrayList();
    try
    {
      ArrayList rolePerms = currentRoleHome.findByPrimaryKey(roleId).getAllRolePermissions();
      for (int i = 0; i < rolePerms.size(); i++)
      {
        RolePermView rolePermView = ((RolePermission) rolePerms.get(i)).getRolePermission();
        // The permission's own view takes the permType stored on the grant row, so the same
        // permission can read differently under different roles.
        PermissionView permView = currentPermissionHome.findByPrimaryKey(rolePermView.getPermId()).getPermissionInfor();
        permView.setPermType(rolePermView.getPermType());
        // Deleted permissions are skipped after the lookup, so a grant pointing to a deleted
        // permission is hidden but still exists.
        if (permView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(permView);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.RoleHasNoPermission);
    }
    return returnList;
  }

  /**
   * A manager role gets the permissions to grant, any other role to use.
   */
  public boolean grantRolePermission(String roleId, ArrayList permissionList, UserView userView)
      throws GeneralException
  {
    init();
    try
    {
      RoleView roleView = currentRoleHome.findByPrimaryKey(roleId).getRoleInfor();
      for (int i = 0; i < permissionList.size(); i++)
      {
        RolePermView rolePermView = new RolePermView();
        rolePermView.setRoleId(roleId);
        rolePermView.setPermId(((PermissionView) permissionList.get(i)).getPermId());
        // Example: a role whose type equals SysAdminConstant.ManagerRole gets OnlyGrantPermission
        // rows; any other type, including null, gets OnlyUsePermission, since the constant is on
        // the left of equals.
        if (SysAdminConstant.ManagerRole.equals(roleView.getRoleType()))
          rolePermView.setPermType(SysAdminConstant.OnlyGrantPermission);
        else
          rolePermView.setPermType(SysAdminConstant.OnlyUsePermission);
        // One RolePermission row per listed permission; if any create fails, all grants of this
        // call are marked for rollback.
        currentRolePermHome.create(rolePermView);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.GrantRolePermissionError);
    }
    return true;
  }

  public boolean revokeRoleGrant(String roleId, ArrayList permissionList, boolean isCascadeDel)
      throws GeneralException
  {
    init();
    try
    {
      for (int i = 0; i < permissionList.size(); i++)
      {
        String permId = ((PermissionView) permissionList.get(i)).getPermId();
        // The grant is addressed by the composite RolePermissionPK of role and permission; a pair
        // that was never granted fails the finder and marks the removals made before it for
        // rollback.
        currentRolePermHome.findByPrimaryKey(new RolePermissionPK(roleId, permId)).remove();
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.RevokeRolePermError);
    }
    return true;
  }

  /**
   * The users holding the role (rows of USERROLE) that are not deleted.
   */
  public ArrayList getUserList(String roleId) throws GeneralException
  {
    init();
    ArrayList returnList = new ArrayList();
    ArrayList userIds = new ArrayList();
    DBConnectionMgr dbConn = new DBConnectionMgr();
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      ps = conn.prepareStatement("SELECT USER_ID FROM USERROLE WHERE ROLE_ID = ?");
      ps.setString(1, roleId);
      // User ids are read first and the result set closed before the Profile lookups run.
      ResultSet rs = ps.executeQuery();
      while (rs.next())
        userIds.add(rs.getString("USER_ID"));
      rs.close();
      for (int i = 0; i < userIds.size(); i++)
      {
        UserView userView = currentProfileHome.findByPrimaryKey((String) userIds.get(i)).getUserInfor();
        if (userView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(userView);
      }
    }
    catch (Exception e)
    {
      cat.debug(e);
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
    return returnList;
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
    cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.RoleMgrEJB");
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
