/*
 * Serializable carrier for one permission row plus the type it is held with. It checks nothing,
 * and only permType and isDelete have defaults.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A permission: a row of PERMISSION, with the type (0 use, 1 grant) it is held with.
 */
public class PermissionView implements Serializable
{
  private String permId;
  private String permName;
  private String permDesc;
  /**
   * permGroupId holds the group's key and permGroup a separate text value; setting one does not
   * update the other.
   */
  private String permGroupId;
  private String permGroup;
  /**
   * Defaults to "0", the use type, so a view built without calling setPermType counts as a use
   * permission.
   */
  private String permType = "0";
  /**
   * Starts as "0", like OrgView and RoleView.
   */
  private String isDelete = "0";

  public String getPermId()
  {
    return permId;
  }

  public void setPermId(String permId)
  {
    this.permId = permId;
  }

  public String getPermName()
  {
    return permName;
  }

  public void setPermName(String permName)
  {
    this.permName = permName;
  }

  public String getPermDesc()
  {
    return permDesc;
  }

  public void setPermDesc(String permDesc)
  {
    this.permDesc = permDesc;
  }

  public String getPermGroupId()
  {
    return permGroupId;
  }

  public void setPermGroupId(String permGroupId)
  {
    this.permGroupId = permGroupId;
  }

  public String getPermGroup()
  {
    return permGroup;
  }

  public void setPermGroup(String permGroup)
  {
    this.permGroup = permGroup;
  }

  public String getPermType()
  {
    return permType;
  }

  public void setPermType(String permType)
  {
    this.permType = permType;
  }

  public String getIsDelete()
  {
    return isDelete;
  }

  public void setIsDelete(String isDelete)
  {
    this.isDelete = isDelete;
  }
}
