/*
 * CMP entity bean for one audit record. The container implements the abstract accessor pairs, one
 * per persistent field. ejbCreate copies an AuditView into those fields, and getAuditView copies
 * them back out into a fresh AuditView. The entity context is held from setEntityContext until
 * unsetEntityContext. The other lifecycle callbacks are empty because the container does the
 * persistence.
 */
package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.AuditView;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * AuditInformation entity bean (CMP 2.x) over AUDITINFORMATION.
 */
public abstract class AuditInformationBean implements EntityBean
{
  /**
   * Set by setEntityContext and cleared by unsetEntityContext; no other code here reads it.
   */
  EntityContext ctx = null;

  public abstract String getAuditInformationID();
  public abstract void setAuditInformationID(String auditInformationID);

  public abstract String getDataPartID();
  public abstract void setDataPartID(String dataPartID);

  public abstract String getCommandName();
  public abstract void setCommandName(String commandName);

  public abstract String getModuleName();
  public abstract void setModuleName(String moduleName);

  public abstract String getOperator();
  public abstract void setOperator(String operator);

  public abstract Date getOperateTime();
  public abstract void setOperateTime(Date operateTime);

  public abstract String getDescription();
  public abstract void setDescription(String description);

  /**
   * Copies each AuditView field into the matching persistent field; the primary key comes in as
   * auditInformationID and is not generated here.
   */
  public String ejbCreate(AuditView auditView) throws CreateException
  {
    setAuditInformationID(auditView.getAuditInformationID());
    setDataPartID(auditView.getDataPartID());
    setCommandName(auditView.getCommandName());
    setModuleName(auditView.getModuleName());
    setOperator(auditView.getOperator());
    // Stores a new Date built from the view's time rather than the view's own object. A null
    // operateTime throws NullPointerException here.
    setOperateTime(new Date(auditView.getOperateTime().getTime()));
    setDescription(auditView.getDescription());
    // Returns null, as a CMP ejbCreate does; the container makes the primary key from the fields
    // that were set.
    return null;
  }

  public void ejbPostCreate(AuditView auditView)
  {
  }

  /**
   * Builds a new AuditView from the current persistent fields for remote callers.
   */
  public AuditView getAuditView()
  {
    AuditView auditView = new AuditView();
    auditView.setAuditInformationID(getAuditInformationID());
    auditView.setDataPartID(getDataPartID());
    auditView.setCommandName(getCommandName());
    auditView.setModuleName(getModuleName());
    auditView.setOperator(getOperator());
    // Unlike ejbCreate, this makes no new Date; it passes on what the accessor returns.
    auditView.setOperateTime(getOperateTime());
    auditView.setDescription(getDescription());
    return auditView;
  }


  public void setEntityContext(EntityContext ec)
  {
    ctx = ec;
  }

  public void unsetEntityContext()
  {
    ctx = null;
  }

  /**
   * No state outside the persistent fields, so activation, passivation, load, store and remove
   * have nothing to do.
   */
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
