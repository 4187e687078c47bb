/*
 * Container-managed entity bean for one role-permission row. The container supplies the abstract
 * getters and setters, so the class holds no column state itself. ejbCreate copies a RolePermView
 * into those fields, and getRolePermission copies them back into a fresh view that remote callers
 * receive.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.RolePermView;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * RolePermission entity bean (CMP 2.x) over ROLEPERMISSION.
 */
public abstract class RolePermissionEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getRoleId();
  public abstract void setRoleId(String roleId);

  public abstract String getPermId();
  public abstract void setPermId(String permId);

  public abstract String getPermType();
  public abstract void setPermType(String permType);

  /**
   * Returns null as a CMP create method must; the container builds the RolePermissionPK from
   * roleId and permId once the setters have run.
   */
  public RolePermissionPK ejbCreate(RolePermView rolePermView) throws CreateException
  {
    setRoleId(rolePermView.getRoleId());
    setPermId(rolePermView.getPermId());
    setPermType(rolePermView.getPermType());
    return null;
  }

  public void ejbPostCreate(RolePermView rolePermView)
  {
  }

  public RolePermView getRolePermission()
  {
    RolePermView rolePermView = new RolePermView();
    rolePermView.setRoleId(getRoleId());
    rolePermView.setPermId(getPermId());
    rolePermView.setPermType(getPermType());
    return rolePermView;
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
