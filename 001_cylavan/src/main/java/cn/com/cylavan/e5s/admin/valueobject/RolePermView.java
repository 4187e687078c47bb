/*
 * Serializable carrier of roleId, permId and permType. RolePermissionEJB.ejbCreate reads all three
 * to fill a new row, and getRolePermission builds one from the stored fields, so a field added
 * here must be copied in both places.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A permission granted to a role: a row of ROLEPERMISSION.
 */
public class RolePermView implements Serializable
{
  private String roleId;
  private String permId;
  private String permType;

  public String getRoleId()
  {
    return roleId;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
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
