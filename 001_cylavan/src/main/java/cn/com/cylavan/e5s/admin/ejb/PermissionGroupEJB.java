/*
 * Maps one PERMISSIONGROUP row onto three container-managed fields and returns them as a
 * PermGroupView; it has no create method, no relations and no persistence code of its own, leaving
 * loading and storing to the container.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.PermGroupView;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * PermissionGroup entity bean (CMP 2.x) over PERMISSIONGROUP.
 */
public abstract class PermissionGroupEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getPermGroupId();
  public abstract void setPermGroupId(String permGroupId);

  public abstract String getPermGroupName();
  public abstract void setPermGroupName(String permGroupName);

  public abstract String getPermGroupDesc();
  public abstract void setPermGroupDesc(String permGroupDesc);

  public PermGroupView getPermGroupInfor()
  {
    // A new view per call, detached from the bean, so edits to it never reach the row.
    PermGroupView permGroupView = new PermGroupView();
    permGroupView.setPermGroupId(getPermGroupId());
    permGroupView.setPermGroupName(getPermGroupName());
    permGroupView.setPermGroupDesc(getPermGroupDesc());
    return permGroupView;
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
