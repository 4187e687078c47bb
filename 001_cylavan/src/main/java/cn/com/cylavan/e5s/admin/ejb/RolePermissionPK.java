/*
 * Compound key for role-permission rows, compared by value on both fields.
 */
package cn.com.cylavan.e5s.admin.ejb;

import java.io.Serializable;

/**
 * Primary key of the RolePermission entity bean: roleId and permId together.
 */
public class RolePermissionPK implements Serializable
{
  /**
   * Public fields named like the bean's CMP fields, as a CMP key class needs.
   */
  public String roleId;
  public String permId;

  public RolePermissionPK()
  {
  }

  public RolePermissionPK(String roleId, String permId)
  {
    this.roleId = roleId;
    this.permId = permId;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof RolePermissionPK))
      return false;
    RolePermissionPK pk = (RolePermissionPK) obj;
    return String.valueOf(roleId).equals(String.valueOf(pk.roleId))
        && String.valueOf(permId).equals(String.valueOf(pk.permId));
  }

  public int hashCode()
  {
    // String.valueOf keeps equals and hashCode from throwing on null fields. Example: roleId "a"
    // (hash 97) and permId "b" (98) give 97*31+98 = 3105.
    return String.valueOf(roleId).hashCode() * 31 + String.valueOf(permId).hashCode();
  }
}
