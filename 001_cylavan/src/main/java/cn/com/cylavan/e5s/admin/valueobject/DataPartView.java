/*
 * Serializable pair of a data partition's id and name, both text and null until set;
 * UserMgr.getUserDataPart returns one for a user.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A data partition: a row of DATAPARTITION.
 */
public class DataPartView implements Serializable
{
  private String dataPartId;
  private String dataPartName;

  public String getDataPartId()
  {
    return dataPartId;
  }

  public void setDataPartId(String dataPartId)
  {
    this.dataPartId = dataPartId;
  }

  public String getDataPartName()
  {
    return dataPartName;
  }

  public void setDataPartName(String dataPartName)
  {
    this.dataPartName = dataPartName;
  }
}
