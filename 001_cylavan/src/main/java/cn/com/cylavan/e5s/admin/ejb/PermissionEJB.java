/*
 * Maps one PERMISSION row onto container-managed fields and exposes it two ways: as a
 * PermissionView snapshot of all five fields, and as a link to its group. The group link is not a
 * CMR field; it resolves the stored group id through the PermissionGroup home, looked up by name
 * on each call. Any lookup or finder failure reaches the caller as an EJBException.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.utility.HomeFactory;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Permission entity bean (CMP 2.x) over PERMISSION; permissions are seeded, not created here.
 */
public abstract class PermissionEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getPermId();
  public abstract void setPermId(String permId);

  public abstract String getPermName();
  public abstract void setPermName(String permName);

  public abstract String getPermDesc();
  public abstract void setPermDesc(String permDesc);

  public abstract String getPermGroupId();
  public abstract void setPermGroupId(String permGroupId);

  public abstract String getIsDelete();
  public abstract void setIsDelete(String isDelete);

  /**
   * Builds a fresh view on every call, so changes made to the view do not write back to the row.
   */
  public PermissionView getPermissionInfor()
  {
    PermissionView permissionView = new PermissionView();
    permissionView.setPermId(getPermId());
    permissionView.setPermName(getPermName());
    permissionView.setPermDesc(getPermDesc());
    permissionView.setPermGroupId(getPermGroupId());
    permissionView.setIsDelete(getIsDelete());
    return permissionView;
  }

  public PermissionGroup getPermissionGroup()
  {
    try
    {
      // A group id with no matching PERMISSIONGROUP row makes the finder throw, which the catch
      // below turns into an EJBException.
      return ((PermissionGroupHome) lookupHome("PermissionGroupHome")).findByPrimaryKey(getPermGroupId());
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
