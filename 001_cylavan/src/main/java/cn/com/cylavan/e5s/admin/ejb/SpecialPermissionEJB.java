/*
 * Container-managed entity bean for one permission granted to a single user. The container
 * supplies the abstract accessors, so the class holds no column state itself. ejbCreate fills them
 * from a SpecPermView, and getSpecialPermInfor copies them into a new view for remote callers.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.SpecPermView;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * SpecialPermission entity bean (CMP 2.x) over SPECIALPERMISSION.
 */
public abstract class SpecialPermissionEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getPermId();
  public abstract void setPermId(String permId);

  public abstract String getUserId();
  public abstract void setUserId(String userId);

  public abstract String getPermType();
  public abstract void setPermType(String permType);

  /**
   * Returns null as a CMP create method must; the container forms the SpecialPermissionPK from
   * permId and userId after the setters run.
   */
  public SpecialPermissionPK ejbCreate(SpecPermView specPermView) throws CreateException
  {
    setPermId(specPermView.getPermId());
    setUserId(specPermView.getUserId());
    setPermType(specPermView.getPermType());
    return null;
  }

  public void ejbPostCreate(SpecPermView specPermView)
  {
  }

  public SpecPermView getSpecialPermInfor()
  {
    SpecPermView specPermView = new SpecPermView();
    specPermView.setPermId(getPermId());
    specPermView.setUserId(getUserId());
    specPermView.setPermType(getPermType());
    return specPermView;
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
