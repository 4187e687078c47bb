package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.AuditView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the AuditInformation entity bean.
 */
public interface AuditInformationHome extends EJBHome
{
  public AuditInformation create(AuditView auditView) throws RemoteException, CreateException;

  public AuditInformation findByPrimaryKey(String auditInformationID) throws RemoteException, FinderException;

  /**
   * Records of the data partition operated between startTime and cutoffTime; a null criterion
   * matches every record.
   */
  public Collection findByClause(String dataPartID, String commandName, String moduleName,
      String operator, java.sql.Date startTime, java.sql.Date cutoffTime)
      throws RemoteException, FinderException;
}
