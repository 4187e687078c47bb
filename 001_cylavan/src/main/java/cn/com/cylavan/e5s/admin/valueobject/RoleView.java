/*
 * Serializable carrier for one role. Apart from defaults for roleType and isDelete, it stores
 * whatever it is given, and isValid is its only check.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import cn.com.cylavan.e5s.exception.GeneralException;
import java.io.Serializable;

/**
 * A role: a row of ROLE.
 */
public class RoleView implements Serializable
{
  private String roleId;
  private String roleName;
  private String roleDesc;
  /**
   * New views start with roleType "1"; callers that leave it unset keep that value.
   */
  private String roleType = "1";
  private String creator;
  private String orgId;
  /**
   * Starts as "0" unless set, like OrgView.isDelete.
   */
  private String isDelete = "0";

  public String getRoleId()
  {
    return roleId;
  }

  public void setRoleId(String roleId)
  {
    this.roleId = roleId;
  }

  public String getRoleName()
  {
    return roleName;
  }

  public void setRoleName(String roleName)
  {
    this.roleName = roleName;
  }

  public String getRoleDesc()
  {
    return roleDesc;
  }

  public void setRoleDesc(String roleDesc)
  {
    this.roleDesc = roleDesc;
  }

  public String getRoleType()
  {
    return roleType;
  }

  public void setRoleType(String roleType)
  {
    this.roleType = roleType;
  }

  public String getCreator()
  {
    return creator;
  }

  public void setCreator(String creator)
  {
    this.creator = creator;
  }

  public String getOrgId()
  {
    return orgId;
  }

  public void setOrgId(String orgId)
  {
    this.orgId = orgId;
  }

  public String getIsDelete()
  {
    return isDelete;
  }

  public void setIsDelete(String isDelete)
  {
    this.isDelete = isDelete;
  }

  /**
   * A role needs a name.
   */
  public void isValid() throws GeneralException
  {
    // Null or empty names fail with the message key admin.error.roleNameIsNull. A name of one
    // space passes, since the text is not trimmed.
    if (roleName == null || roleName.equals(""))
      throw new GeneralException("admin.error.roleNameIsNull");
  }
}
