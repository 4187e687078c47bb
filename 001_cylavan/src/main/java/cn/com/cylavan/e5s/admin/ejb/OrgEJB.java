/*
 * Persists one department as container-managed fields and exposes it through OrgView copies.
 * Deleting a department only changes its isDelete flag. A department's roles are fetched through
 * the Role home found by HomeFactory. Lookup and finder failures are rethrown as EJBException.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.frame.constant.SysAdminConstant;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Org entity bean (CMP 2.x) over ORGANIZATION.
 */
public abstract class OrgEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getOrgId();
  public abstract void setOrgId(String orgId);

  public abstract String getOrgName();
  public abstract void setOrgName(String orgName);

  public abstract String getOrgDesc();
  public abstract void setOrgDesc(String orgDesc);

  public abstract String getFatherOrgId();
  public abstract void setFatherOrgId(String fatherOrgId);

  public abstract String getOrgLevel();
  public abstract void setOrgLevel(String orgLevel);

  public abstract String getDataPartId();
  public abstract void setDataPartId(String dataPartId);

  public abstract String getIsDelete();
  public abstract void setIsDelete(String isDelete);

  /**
   * The key is set first, changeOrgInfor then copies the other fields, and the flag is set to not
   * deleted last. The null return is what CMP expects, since the key comes from orgId.
   */
  public String ejbCreate(OrgView orgInfor) throws CreateException
  {
    setOrgId(orgInfor.getOrgId());
    changeOrgInfor(orgInfor);
    setIsDelete(SysAdminConstant.NotDeleteFlag);
    return null;
  }

  public void ejbPostCreate(OrgView orgInfor)
  {
  }

  public OrgView getOrgInfor()
  {
    OrgView orgView = new OrgView();
    orgView.setOrgId(getOrgId());
    orgView.setOrgName(getOrgName());
    orgView.setOrgDesc(getOrgDesc());
    orgView.setFatherOrgId(getFatherOrgId());
    orgView.setOrgLevel(getOrgLevel());
    orgView.setDataPartId(getDataPartId());
    orgView.setIsDelete(getIsDelete());
    return orgView;
  }

  /**
   * Every field is copied except orgId and isDelete, so a modification can neither change the key
   * nor restore a deleted department.
   */
  public void changeOrgInfor(OrgView orgInfor)
  {
    setOrgName(orgInfor.getOrgName());
    setOrgDesc(orgInfor.getOrgDesc());
    setFatherOrgId(orgInfor.getFatherOrgId());
    setOrgLevel(orgInfor.getOrgLevel());
    setDataPartId(orgInfor.getDataPartId());
  }

  public void deleteOrg()
  {
    setIsDelete(SysAdminConstant.AlreadyDeleteFlag);
  }

  public ArrayList getOrgRoles()
  {
    try
    {
      // The finder's collection is copied into an ArrayList of Role remote objects. Deleted roles
      // are not filtered out here.
      return new ArrayList(((RoleHome) lookupHome("RoleHome")).findByOrgId(getOrgId()));
    }
    catch (Exception e)
    {
      // Wrapping the exception in EJBException reports a system failure to the container, which
      // then rolls back the current transaction.
      throw new EJBException(e);
    }
  }

  /**
   * Finds another bean's home through HomeFactory, as the session beans do.
   */
  private EJBHome lookupHome(String homeName)
  {
    try
    {
      return HomeFactory.getSingleton().lookupHome(homeName, SystemConfig.getXmlPath());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public void setEntityContext(EntityContext ec)
  {
    ctx = ec;
  }

  public void unsetEntityContext()
  {
    ctx = null;
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbLoad()
  {
  }

  public void ejbStore()
  {
  }

  public void ejbRemove()
  {
  }
}
