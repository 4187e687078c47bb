/*
 * Entity bean that only reads one default permission of a user type. The container supplies the
 * abstract accessors, and the bean declares no ejbCreate, so it only wraps rows that already
 * exist. getUserDefPermInfor copies the three fields into a new UserDefPermView for callers.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.UserDefPermView;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * UserDefPerm entity bean (CMP 2.x) over USER_DEFAULT_PERMISSION; the rows are seeded.
 */
public abstract class UserDefPermEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getUserType();
  public abstract void setUserType(String userType);

  public abstract String getPermId();
  public abstract void setPermId(String permId);

  public abstract String getPermType();
  public abstract void setPermType(String permType);

  /**
   * Builds a fresh view on each call, so callers can change the view without calling the entity's
   * setters.
   */
  public UserDefPermView getUserDefPermInfor()
  {
    UserDefPermView userDefPermView = new UserDefPermView();
    userDefPermView.setUserType(getUserType());
    userDefPermView.setPermId(getPermId());
    userDefPermView.setPermType(getPermType());
    return userDefPermView;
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
