/*
 * Compound key for special-permission rows, compared by value on permId and userId.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.io.Serializable;

/**
 * Primary key of the SpecialPermission entity bean: permId and userId together.
 */
public class SpecialPermissionPK implements Serializable
{
  /**
   * Public fields named like the bean's CMP fields, as a CMP key class needs.
   */
  public String permId;
  public String userId;

  public SpecialPermissionPK()
  {
  }

  public SpecialPermissionPK(String permId, String userId)
  {
    this.permId = permId;
    this.userId = userId;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof SpecialPermissionPK))
      return false;
    SpecialPermissionPK pk = (SpecialPermissionPK) obj;
    return String.valueOf(permId).equals(String.valueOf(pk.permId))
        && String.valueOf(userId).equals(String.valueOf(pk.userId));
  }

  public int hashCode()
  {
    // String.valueOf makes null fields safe here. Example: permId "a" (97) and userId "b" (98)
    // hash to 97*31+98 = 3105; swapping them gives 98*31+97 = 3135.
    return String.valueOf(permId).hashCode() * 31 + String.valueOf(userId).hashCode();
  }
}
