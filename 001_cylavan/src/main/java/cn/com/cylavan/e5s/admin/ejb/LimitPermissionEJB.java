/*
 * Persists one withheld permission as a permission id, user id and limit type, and copies these
 * into a LimitPermView on request.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.LimitPermView;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * LimitPermission entity bean (CMP 2.x) over LIMITPERMISSION.
 */
public abstract class LimitPermissionEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getPermId();
  public abstract void setPermId(String permId);

  public abstract String getUserId();
  public abstract void setUserId(String userId);

  public abstract String getLimitPermType();
  public abstract void setLimitPermType(String limitPermType);

  /**
   * Returns null as CMP requires. The container builds the LimitPermissionPK from the permId and
   * userId fields set here, so both must be set before the method returns.
   */
  public LimitPermissionPK ejbCreate(LimitPermView limitPermView) throws CreateException
  {
    setPermId(limitPermView.getPermId());
    setUserId(limitPermView.getUserId());
    setLimitPermType(limitPermView.getLimitPermType());
    return null;
  }

  public void ejbPostCreate(LimitPermView limitPermView)
  {
  }

  /**
   * Returns a fresh view on each call. The limit type is included even though it is not part of
   * the key.
   */
  public LimitPermView getLimitPermissionInfor()
  {
    LimitPermView limitPermView = new LimitPermView();
    limitPermView.setPermId(getPermId());
    limitPermView.setUserId(getUserId());
    limitPermView.setLimitPermType(getLimitPermType());
    return limitPermView;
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
