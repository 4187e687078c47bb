package cn.com.cylavan.e5s.admin.valueobject;

import cn.com.cylavan.e5s.exception.GeneralException;

import java.io.Serializable;

/**
 * A department as the web pages see it: the organization behind it.
 */
public class DepartmentView implements Serializable
{
  private OrgView orgView = new OrgView();

  public OrgView getOrgView()
  {
    return orgView;
  }

  public void setOrgView(OrgView orgView)
  {
    this.orgView = orgView;
  }

  public String getDepartmentId()
  {
    return orgView.getOrgId();
  }

  public String getDataPartId()
  {
    return orgView.getDataPartId();
  }

  /**
   * A department needs a name.
   */
  public void isValid() throws GeneralException
  {
    if (orgView.getOrgName() == null || orgView.getOrgName().equals(""))
      throw new GeneralException("admin.error.departNameIsNull");
  }
}
