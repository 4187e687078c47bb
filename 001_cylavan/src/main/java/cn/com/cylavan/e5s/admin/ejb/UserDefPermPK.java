/*
 * Compound key for default-permission rows, compared by value on userType and permId.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.io.Serializable;

/**
 * Primary key of the UserDefPerm entity bean: userType and permId together.
 */
public class UserDefPermPK implements Serializable
{
  /**
   * Public fields named like the bean's CMP fields, as a CMP key class needs.
   */
  public String userType;
  public String permId;

  public UserDefPermPK()
  {
  }

  public UserDefPermPK(String userType, String permId)
  {
    this.userType = userType;
    this.permId = permId;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof UserDefPermPK))
      return false;
    UserDefPermPK pk = (UserDefPermPK) obj;
    return String.valueOf(userType).equals(String.valueOf(pk.userType))
        && String.valueOf(permId).equals(String.valueOf(pk.permId));
  }

  public int hashCode()
  {
    // String.valueOf keeps null fields from throwing; userType "a" and permId "b" hash to 97*31+98
    // = 3105.
    return String.valueOf(userType).hashCode() * 31 + String.valueOf(permId).hashCode();
  }
}
