/*
 * Serializable value object for one audit record, the shape AuditInformationBean copies into and
 * out of its persistent fields. It has plain getters and setters and no checks.
 */
package cn.com.cylavan.e5s.utility.valueobject;

import java.io.Serializable;
import java.util.Date;

/**
 * One audit record: a row of AUDITINFORMATION.
 */
public class AuditView implements Serializable
{
  /**
   * Serves as the record's key: AuditInformationBean.ejbCreate stores it as given, so it must be
   * set before create is called.
   */
  private String auditInformationID;
  private String dataPartID;
  private String commandName;
  private String moduleName;
  private String operator;
  /**
   * Must be non-null before AuditInformationHome.create, because ejbCreate calls getTime on it.
   */
  private Date operateTime;
  private String description;

  public String getAuditInformationID()
  {
    return auditInformationID;
  }

  public void setAuditInformationID(String auditInformationID)
  {
    this.auditInformationID = auditInformationID;
  }

  public String getDataPartID()
  {
    return dataPartID;
  }

  public void setDataPartID(String dataPartID)
  {
    this.dataPartID = dataPartID;
  }

  public String getCommandName()
  {
    return commandName;
  }

  public void setCommandName(String commandName)
  {
    this.commandName = commandName;
  }

  public String getModuleName()
  {
    return moduleName;
  }

  public void setModuleName(String moduleName)
  {
    this.moduleName = moduleName;
  }

  public String getOperator()
  {
    return operator;
  }

  public void setOperator(String operator)
  {
    this.operator = operator;
  }

  public Date getOperateTime()
  {
    return operateTime;
  }

  /**
   * Keeps the reference passed in; AuditInformationBean.ejbCreate makes its own copy of the time.
   */
  public void setOperateTime(Date operateTime)
  {
    this.operateTime = operateTime;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }
}
