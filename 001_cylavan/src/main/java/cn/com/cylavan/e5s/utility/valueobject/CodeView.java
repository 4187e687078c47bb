/*
 * Serializable value object for one code row, with five String fields that CodeBean copies one to
 * one in both directions. Plain getters and setters and no checks.
 */
package cn.com.cylavan.e5s.utility.valueobject;

import java.io.Serializable;

/**
 * One code: a row of CODE.
 */
public class CodeView implements Serializable
{
  /**
   * id and codeId are separate fields, and each is copied on its own by CodeBean.
   */
  private String id;
  private String codeType;
  private String codeNo;
  private String codeName;
  private String codeId;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getCodeType()
  {
    return codeType;
  }

  public void setCodeType(String codeType)
  {
    this.codeType = codeType;
  }

  public String getCodeNo()
  {
    return codeNo;
  }

  public void setCodeNo(String codeNo)
  {
    this.codeNo = codeNo;
  }

  public String getCodeName()
  {
    return codeName;
  }

  public void setCodeName(String codeName)
  {
    this.codeName = codeName;
  }

  public String getCodeId()
  {
    return codeId;
  }

  public void setCodeId(String codeId)
  {
    this.codeId = codeId;
  }
}
