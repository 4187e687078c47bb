/*
 * Declares the remote business methods of the parameter manager: reading a simple or table
 * parameter as of a date, listing categories and parameters, listing value histories, and adding,
 * modifying or deleting values. Every method may throw RemoteException for the remote call and
 * GeneralException for a failure in the manager. The signatures match the public methods of
 * ParameterMgrBean.
 */
package cn.com.cylavan.e5s.parameter.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.valueobject.CategorySimpleParameter;
import cn.com.cylavan.e5s.parameter.valueobject.CategoryTableParameter;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameterHistory;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameter;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;

import javax.ejb.EJBObject;

/**
 * 系统参数管理：参数分类、单值参数和表参数
 */
public interface ParameterMgr extends EJBObject
{

  public String getSimpleParameterValue(String paramID, Date date) throws RemoteException, GeneralException;

  /**
   * keys maps key item ids to key values. Every key column of the parameter must be present to
   * locate the row.
   */
  public String getTableParameterValue(String paramID, Hashtable keys, String valueID, Date date)
        throws RemoteException, GeneralException;

  public Collection listCategories(UserView userView) throws RemoteException, GeneralException;

  public CategorySimpleParameter listLatestSimpleParameter(String categoryID, UserView userView)
        throws RemoteException, GeneralException;

  public SimpleParameterHistory listSimpleParameterHistory(String paramID, UserView userView)
        throws RemoteException, GeneralException;

  public void modifySimpleParameter(String paramID, String value, Date startDate, UserView userView)
        throws RemoteException, GeneralException;

  public CategoryTableParameter listTableParameter(String categoryID, UserView userView)
        throws RemoteException, GeneralException;

  public TableParameter listLatestTableParameter(String paramID, UserView userView)
        throws RemoteException, GeneralException;

  /**
   * keyCode is the row code: the parameter id followed by the key values, each joined with a
   * colon.
   */
  public TableParameter listTableParameterHistory(String paramID, String keyCode, UserView userView)
        throws RemoteException, GeneralException;

  public void addTableParameter(String paramID, Hashtable keys, Hashtable values, Date startDate,
                                UserView userView) throws RemoteException, GeneralException;

  public void modifyTableParameter(String paramID, String keyCode, Hashtable values, Date startDate,
                                   UserView userView) throws RemoteException, GeneralException;

  /**
   * Takes only the row code, which already contains the parameter id.
   */
  public void delTableParameter(String keyCode, UserView userView) throws RemoteException, GeneralException;
}
