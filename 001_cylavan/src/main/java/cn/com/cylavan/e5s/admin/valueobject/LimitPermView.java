/*
 * Serializable carrier of four text fields for one limit row, copied whole across remote calls. It
 * sets no defaults and checks nothing, so each field stays null until set.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * A permission withheld from one user: a row of LIMITPERMISSION.
 */
public class LimitPermView implements Serializable
{
  private String permId;
  private String userId;
  private String limitPermType;
  /**
   * permNum is held as a String like the rest; nothing here checks that it is numeric.
   */
  private String permNum;

  public String getPermId()
  {
    return permId;
  }

  public void setPermId(String permId)
  {
    this.permId = permId;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }

  public String getLimitPermType()
  {
    return limitPermType;
  }

  public void setLimitPermType(String limitPermType)
  {
    this.limitPermType = limitPermType;
  }

  public String getPermNum()
  {
    return permNum;
  }

  public void setPermNum(String permNum)
  {
    this.permNum = permNum;
  }
}
