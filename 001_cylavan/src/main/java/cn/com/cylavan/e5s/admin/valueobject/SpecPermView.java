/*
 * Serializable carrier of permId, userId and permType. SpecialPermissionEJB.ejbCreate reads all
 * three into a new row and getSpecialPermInfor fills one from the stored fields, so a new field
 * must be copied in both places.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A permission granted to one user: a row of SPECIALPERMISSION.
 */
public class SpecPermView implements Serializable
{
  private String permId;
  private String userId;
  private String permType;

  public String getPermId()
  {
    return permId;
  }

  public void setPermId(String permId)
  {
    this.permId = permId;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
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
