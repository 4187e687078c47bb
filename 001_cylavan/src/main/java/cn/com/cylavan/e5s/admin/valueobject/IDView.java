/*
 * Serializable holder for the seven settings of one ID_FACTORY sequence, passed whole between
 * tiers. It only stores values: nothing here validates them or keeps minValue below maxValue.
 */
package cn.com.cylavan.e5s.admin.valueobject;

import java.io.Serializable;

/**
 * The settings of one ID_FACTORY sequence.
 */
public class IDView implements Serializable
{
  private String id;
  /**
   * Bounds are held as Strings like every other setting, so any numeric comparison needs parsing
   * by the code that reads them.
   */
  private String minValue;
  private String maxValue;
  private String order;
  private String autoIncrease;
  private String prefix;
  private String suffix;

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getMinValue()
  {
    return minValue;
  }

  public void setMinValue(String minValue)
  {
    this.minValue = minValue;
  }

  public String getMaxValue()
  {
    return maxValue;
  }

  public void setMaxValue(String maxValue)
  {
    this.maxValue = maxValue;
  }

  public String getOrder()
  {
    return order;
  }

  public void setOrder(String order)
  {
    this.order = order;
  }

  public String getAutoIncrease()
  {
    return autoIncrease;
  }

  public void setAutoIncrease(String autoIncrease)
  {
    this.autoIncrease = autoIncrease;
  }

  public String getPrefix()
  {
    return prefix;
  }

  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }

  public String getSuffix()
  {
    return suffix;
  }

  public void setSuffix(String suffix)
  {
    this.suffix = suffix;
  }
}
