package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.valueobject.AuditView;
import cn.com.cylavan.e5s.utility.valueobject.CodeView;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBObject;

/**
 * This interface is provide to the application to call the search and clean
 * audit information.
 *
 */

public interface UtilityMgr extends EJBObject
{

  /**
   * This method is used to write audit information into database.
   * @param auditView AuditView
   * @exception RemoteException
   * @see AuditView
   */
  public void addAuditInformation(AuditView auditView) throws RemoteException;

  /**
   * Delete the audit information from database. There are two parameter :
   * dataPartID and cutoffTime, while dataPartID must be set to correct value.
   * cutoffTime is used to identify the old information.
   * @param dataPartID String
   * @param cutoffTime Date
   * @exception RemoteException
   * @exception GeneralException
   * @see String
   * @see Date
   * @see GeneralException
   */
  public void delAuditInformations(String dataPartID, Date cutoffTime) throws RemoteException,
        GeneralException;

  /**
   * The method is used to search audit information by the given criteria.
   * @return Collection
   * @param startTime Date
   * @param moduleName String
   * @param operator String
   * @param cutoffTime Date
   * @exception RemoteException
   * @exception GeneralException
   * @see Collection
   * @see Date
   * @see String
   * @see GeneralException
   */
  public Collection search(String dataPartID, String commandName, String moduleName,
                           String operator, Date startTime, Date cutoffTime) throws
        RemoteException, GeneralException;

  /**
   * This method is added to get all codes.
   * @return Collection
   * @exception RemoteException
   * @see Collection
   */
  public Collection getAllCodes() throws RemoteException;

  /**
   *  Add a Code into database
   * @param codeView CodeView
   * @exception RemoteException
   * @exception GeneralException
   * @see CodeView
   * @see GeneralException
   */
  public void addCode(CodeView codeView) throws RemoteException, GeneralException;
}
