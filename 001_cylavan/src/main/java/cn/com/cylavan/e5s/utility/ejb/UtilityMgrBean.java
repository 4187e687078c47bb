/*
 * Session bean facade over the audit and code entity beans. Each method reads an XML path from
 * SystemConfig, looks up the needed home through the HomeFactory singleton, and delegates to it.
 * Audit search and deletion both use AuditInformationHome.findByClause, while code listing uses
 * CodeHome.findAll. Found entities are turned into value objects before they are returned.
 * addAuditInformation and getAllCodes only log failures; the other methods rethrow them as
 * GeneralException built by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.valueobject.AuditView;
import cn.com.cylavan.e5s.utility.valueobject.CodeView;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

/* This bean provides the application with the search and clean of
 * audit information.
 */

public class UtilityMgrBean implements SessionBean
{

  /**
   * Set by the container and stored, but no method in this bean reads it.
   */
  SessionContext ctx = null;

  public UtilityMgrBean()
  {
  }

  public void ejbRemove()
  {
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void setSessionContext(SessionContext sc)
  {
    ctx = sc;
  }

  public void ejbCreate()
  {
  }

  /**
   * This method is used to write audit information into database.
   * @param auditView AuditView
   * @see AuditView
   */
  public void addAuditInformation(AuditView auditView)
  {
    Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.UtilityMgrBean");
    try
    {
      SystemConfig systemConfig = new SystemConfig();
      // The XML path from SystemConfig is passed to lookupHome together with the home name.
      String XML_PATH = systemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      AuditInformationHome auditInformationHome = (AuditInformationHome) home.lookupHome(
            "AuditInformationHome", XML_PATH);
      // The audit view is handed to the entity home's create method; the created reference is not
      // kept.
      auditInformationHome.create(auditView);
    }
    catch (CreateException e)
    {
      // Failures are only logged at error level, so a caller cannot tell that the audit entry was
      // not written.
      cat.error(e);
    }
    catch (RemoteException re)
    {
      cat.error(re);
    }
    catch (Exception e)
    {
      cat.error(e);
    }
  }

  /**
   * Delete the audit information from database. There are two parameter :
   * dataPartID and cutoffTime, while dataPartID must be set to correct value.
   * cutoffTime is used to identify the old information.
   * @param dataPartID String
   * @param cutoffTime Date
   * @exception GeneralException
   * @see String
   * @see Date
   * @see GeneralException
   */
  public void delAuditInformations(String dataPartID, Date cutoffTime) throws GeneralException
  {
    Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.UtilityMgrBean");
    try
    {
      SystemConfig systemConfig = new SystemConfig();
      String XML_PATH = systemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      AuditInformationHome auditInformationHome = (AuditInformationHome) home.lookupHome(
            "AuditInformationHome", XML_PATH);
      // Only the data partition and the cutoff are given; the other four criteria are null. A null
      // cutoffTime fails in getTime, and that exception ends in the generic catch below.
      Collection collection = auditInformationHome.findByClause(dataPartID,
            null, null, null, null, new java.sql.Date(cutoffTime.getTime()));
      Iterator iterator = collection.iterator();
      while (iterator.hasNext())
      {
        AuditInformation auditInformation = (AuditInformation) iterator.next();
        // Each matching entity is removed in turn; an exception stops the loop at that entity.
        auditInformation.remove();
      }
    }
    catch (RemoveException e)
    {
      // Each caught exception is logged at debug level and converted by GeneralExceptionHandler
      // into the GeneralException that is thrown.
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
    catch (RemoteException re)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(re);
      throw handler.Handle(re);
    }
    catch (Exception e)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
  }

  /**
   * The method is used to search audit information by the given criteria.
   * @return Collection
   * @param startTime Date
   * @param moduleName String
   * @param operator String
   * @param cutoffTime Date
   * @exception GeneralException
   * @see Collection
   * @see Date
   * @see String
   * @see GeneralException
   */
  public Collection search(String dataPartID, String commandName, String moduleName,
                           String operator, Date startTime, Date cutoffTime) throws
        GeneralException
  {
    Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.UtilityMgrBean");
    try
    {
      SystemConfig systemConfig = new SystemConfig();
      String XML_PATH = systemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      AuditInformationHome auditInformationHome = (AuditInformationHome) home.lookupHome(
            "AuditInformationHome", XML_PATH);
      // All six criteria are passed on, and both dates are converted to java.sql.Date, so
      // startTime and cutoffTime must not be null.
      Collection collection = auditInformationHome.findByClause(dataPartID,
            commandName, moduleName, operator,
            new java.sql.Date(startTime.getTime()),
            new java.sql.Date(cutoffTime.getTime()));
      Iterator iterator = collection.iterator();
      // Each remote entity is copied into an AuditView, and the caller receives those value
      // objects in a Vector.
      Collection c = new Vector();
      while (iterator.hasNext())
      {
        AuditInformation auditInformation = (AuditInformation) iterator.next();
        c.add(auditInformation.getAuditView());
      }
      return c;
    }
    catch (RemoveException e)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
    catch (RemoteException re)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(re);
      throw handler.Handle(re);
    }
    catch (Exception e)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
  }

  /**
   * This method is added to get all codes.
   * @return Collection
   */
  public Collection getAllCodes()
  {
    Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.UtilityMgrBean");
    try
    {
      SystemConfig systemConfig = new SystemConfig();
      String XML_PATH = systemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      CodeHome codeHome = (CodeHome) home.lookupHome("CodeHome", XML_PATH);
      // Lists every code entity, each of which is turned into its CodeView below.
      Collection collection = codeHome.findAll();
      Iterator iterator = collection.iterator();
      Collection c = new Vector();
      while (iterator.hasNext())
      {
        Code code = (Code) iterator.next();
        c.add(code.getCodeView());
      }
      return c;
    }
    catch (RemoveException e)
    {
      cat.error(e);
    }
    catch (RemoteException re)
    {
      cat.error(re);
    }
    catch (Exception e)
    {
      cat.error(e);
    }
    // Reached only after a caught and logged exception, so null means the lookup or listing
    // failed, while an empty Vector means no codes exist.
    return null;
  }

  /**
   *  Add a Code into database
   * @param codeView CodeView
   * @exception GeneralException
   */

  public void addCode(CodeView codeView) throws GeneralException
  {
    Category cat = Category.getInstance("cn.com.cylavan.e5s.utility.ejb.UtilityMgrBean");
    try
    {
      SystemConfig systemConfig = new SystemConfig();
      String XML_PATH = systemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      CodeHome codeHome = (CodeHome) home.lookupHome("CodeHome", XML_PATH);
      // Passes the code view to the CodeHome create method; creation failures are rethrown as
      // GeneralException, unlike in addAuditInformation.
      codeHome.create(codeView);
    }
    catch (CreateException e)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
    catch (RemoteException re)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(re);
      throw handler.Handle(re);
    }
    catch (Exception e)
    {
      GeneralExceptionHandler handler = new GeneralExceptionHandler();
      cat.debug(e);
      throw handler.Handle(e);
    }
  }

}
