/*
 * Serializable holder for one permission group and the PermissionView objects gathered under it.
 * The list starts empty, so addPermission can be called on a new view at once.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A permission group (a row of PERMISSIONGROUP) and the permissions listed under it.
 */
public class PermGroupView implements Serializable
{
  private String permGroupId;
  private String permGroupName;
  private String permGroupDesc;
  private ArrayList permViewList = new ArrayList();

  public String getPermGroupId()
  {
    return permGroupId;
  }

  public void setPermGroupId(String permGroupId)
  {
    this.permGroupId = permGroupId;
  }

  public String getPermGroupName()
  {
    return permGroupName;
  }

  public void setPermGroupName(String permGroupName)
  {
    this.permGroupName = permGroupName;
  }

  public String getPermGroupDesc()
  {
    return permGroupDesc;
  }

  public void setPermGroupDesc(String permGroupDesc)
  {
    this.permGroupDesc = permGroupDesc;
  }

  /**
   * Returns the live list, not a copy, so changes made through it show in this view.
   */
  public ArrayList getPermViewList()
  {
    return permViewList;
  }

  /**
   * Replaces the list outright. Later addPermission calls append to the list passed here, and a
   * null list makes them throw NullPointerException.
   */
  public void setPermViewList(ArrayList permViewList)
  {
    this.permViewList = permViewList;
  }

  public void addPermission(PermissionView permView)
  {
    permViewList.add(permView);
  }
}
