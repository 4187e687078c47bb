/*
 * Stores one data partition's id and name as container-managed fields and hands them out as a
 * DataPartView.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * DataPartition entity bean (CMP 2.x) over DATAPARTITION.
 */
public abstract class DataPartitionEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getDataPartId();
  public abstract void setDataPartId(String dataPartId);

  public abstract String getDataPartName();
  public abstract void setDataPartName(String dataPartName);

  /**
   * Under CMP the container takes the key from the dataPartId field set here, so the method
   * returns null as the specification requires.
   */
  public String ejbCreate(DataPartView dataPartView) throws CreateException
  {
    setDataPartId(dataPartView.getDataPartId());
    setDataPartName(dataPartView.getDataPartName());
    return null;
  }

  public void ejbPostCreate(DataPartView dataPartView)
  {
  }

  /**
   * A new view is built on every call, so changes made to it do not reach the bean.
   */
  public DataPartView getDataPartInfor()
  {
    DataPartView dataPartView = new DataPartView();
    dataPartView.setDataPartId(getDataPartId());
    dataPartView.setDataPartName(getDataPartName());
    return dataPartView;
  }


  public void setEntityContext(EntityContext ec)
  {
    // The context is kept until the container clears it in unsetEntityContext.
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
