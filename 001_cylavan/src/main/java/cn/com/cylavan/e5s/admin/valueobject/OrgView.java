/*
 * Serializable carrier for one organization row, with no validation of its own. DepartmentView
 * wraps an OrgView: it reads orgId as the department id, dataPartId as its partition, and orgName
 * for its name check.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * An organization (department): a row of ORGANIZATION.
 */
public class OrgView implements Serializable
{
  private String orgId;
  private String orgName;
  private String orgDesc;
  /**
   * Kept as plain text; nothing here checks it against another row.
   */
  private String fatherOrgId;
  private String orgLevel;
  private String dataPartId;
  /**
   * Starts as "0", so a view built without calling setIsDelete carries that value into any insert
   * or update that reads it.
   */
  private String isDelete = "0";

  public String getOrgId()
  {
    return orgId;
  }

  public void setOrgId(String orgId)
  {
    this.orgId = orgId;
  }

  public String getOrgName()
  {
    return orgName;
  }

  public void setOrgName(String orgName)
  {
    this.orgName = orgName;
  }

  public String getOrgDesc()
  {
    return orgDesc;
  }

  public void setOrgDesc(String orgDesc)
  {
    this.orgDesc = orgDesc;
  }

  public String getFatherOrgId()
  {
    return fatherOrgId;
  }

  public void setFatherOrgId(String fatherOrgId)
  {
    this.fatherOrgId = fatherOrgId;
  }

  public String getOrgLevel()
  {
    return orgLevel;
  }

  public void setOrgLevel(String orgLevel)
  {
    this.orgLevel = orgLevel;
  }

  public String getDataPartId()
  {
    return dataPartId;
  }

  public void setDataPartId(String dataPartId)
  {
    this.dataPartId = dataPartId;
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
