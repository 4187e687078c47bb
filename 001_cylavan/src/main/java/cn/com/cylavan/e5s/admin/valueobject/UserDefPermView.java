/*
 * Serializable carrier of userType, permId and permType, filled by
 * UserDefPermEJB.getUserDefPermInfor from a stored row. No bean creates rows from it, since the
 * home has no create method.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A default permission of a user type: a row of USER_DEFAULT_PERMISSION.
 */
public class UserDefPermView implements Serializable
{
  private String userType;
  private String permId;
  private String permType;

  public String getUserType()
  {
    return userType;
  }

  public void setUserType(String userType)
  {
    this.userType = userType;
  }

  public String getPermId()
  {
    return permId;
  }

  public void setPermId(String permId)
  {
    this.permId = permId;
  }

  public String getPermType()
  {
    return permType;
  }

  public void setPermType(String permType)
  {
    this.permType = permType;
  }
}
