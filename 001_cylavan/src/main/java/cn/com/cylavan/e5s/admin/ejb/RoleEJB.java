/*
 * Holds one ROLE row in container-managed fields. Creation fixes the key, type, creator and
 * organization, then shares changeRoleInfor with later updates, so afterwards only the name and
 * description can be edited through this bean; deletion only sets the delete flag. The role's
 * permission grants are fetched on demand from the RolePermission home, looked up by name on each
 * call, with every failure rethrown as EJBException.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.frame.constant.SysAdminConstant;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Role entity bean (CMP 2.x) over ROLE.
 */
public abstract class RoleEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getRoleId();
  public abstract void setRoleId(String roleId);

  public abstract String getRoleName();
  public abstract void setRoleName(String roleName);

  public abstract String getRoleDesc();
  public abstract void setRoleDesc(String roleDesc);

  public abstract String getRoleType();
  public abstract void setRoleType(String roleType);

  public abstract String getCreator();
  public abstract void setCreator(String creator);

  public abstract String getOrgId();
  public abstract void setOrgId(String orgId);

  public abstract String getIsDelete();
  public abstract void setIsDelete(String isDelete);

  public String ejbCreate(RoleView roleInfor) throws CreateException
  {
    // Fields outside changeRoleInfor are written only here; the delete flag is then set to
    // not-deleted whatever the view carried. Returns null as CMP 2.x requires.
    setRoleId(roleInfor.getRoleId());
    setRoleType(roleInfor.getRoleType());
    setCreator(roleInfor.getCreator());
    setOrgId(roleInfor.getOrgId());
    changeRoleInfor(roleInfor);
    setIsDelete(SysAdminConstant.NotDeleteFlag);
    return null;
  }

  public void ejbPostCreate(RoleView roleInfor)
  {
  }

  public RoleView getRoleInfor()
  {
    // A fresh, detached view on every call; isDelete is included so callers can filter out deleted
    // roles.
    RoleView roleView = new RoleView();
    roleView.setRoleId(getRoleId());
    roleView.setRoleName(getRoleName());
    roleView.setRoleDesc(getRoleDesc());
    roleView.setRoleType(getRoleType());
    roleView.setCreator(getCreator());
    roleView.setOrgId(getOrgId());
    roleView.setIsDelete(getIsDelete());
    return roleView;
  }

  public void changeRoleInfor(RoleView roleInfor)
  {
    setRoleName(roleInfor.getRoleName());
    setRoleDesc(roleInfor.getRoleDesc());
  }

  public void deleteRole()
  {
    setIsDelete(SysAdminConstant.AlreadyDeleteFlag);
  }

  public ArrayList getAllRolePermissions()
  {
    try
    {
      // Copies the finder's Collection into an ArrayList; a role with no grants yields an empty
      // list.
      return new ArrayList(((RolePermissionHome) lookupHome("RolePermissionHome")).findByRoleId(getRoleId()));
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  /**
   * Finds another bean's home through HomeFactory, as the session beans do.
   */
  private EJBHome lookupHome(String homeName)
  {
    try
    {
      return HomeFactory.getSingleton().lookupHome(homeName, SystemConfig.getXmlPath());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public void setEntityContext(EntityContext ec)
  {
    ctx = ec;
  }

  public void unsetEntityContext()
  {
    ctx = null;
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbLoad()
  {
  }

  public void ejbStore()
  {
  }

  public void ejbRemove()
  {
  }
}
