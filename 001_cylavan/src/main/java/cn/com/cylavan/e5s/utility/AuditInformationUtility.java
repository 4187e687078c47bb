package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.utility.ejb.IDManager;
import cn.com.cylavan.e5s.utility.ejb.IDManagerHome;
import cn.com.cylavan.e5s.utility.ejb.UtilityMgr;
import cn.com.cylavan.e5s.utility.ejb.UtilityMgrHome;
import cn.com.cylavan.e5s.utility.valueobject.AuditView;

import java.util.Collection;
import java.util.Date;

import org.apache.log4j.Category;

/**
 * <p>Title: AuditInformationUtility</p>, use while add/delete/search audit information
 * <p>Description: </p> AuditInformationUtility
 *
 */
public class AuditInformationUtility {
  private static Category cat = Category.getInstance(
      "cn.com.cylavan.e5s.utility.AuditInformationUtility");

  /**
   * Only static methods are used, so no instance is ever created.
   */
  private AuditInformationUtility() {
  }

  /**
   * to add an audit information.
   * level >= the configured audit level will be added to database, otherwise there will be nothing to do.
   * @param auditView the auditView needed to be added to database
   * @param level the level for auditview
   */
  public static void addAuditInformation(AuditView auditView, int level) {
    SystemConfig systemConfig=new SystemConfig();
    // Levels below the configured audit level return before any lookup or database work. For
    // example, with a configured level of 3, a call with level 2 stores nothing.
    if (level < systemConfig.getAuditLevel()) {
      return;
    }

    try {
      String XML_PATH = SystemConfig.getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      IDManagerHome idManagerHome = (IDManagerHome)
          home.lookupHome(
          "IDManagerHome",
          XML_PATH);
      IDManager idManager = idManagerHome.create();
      // The id is fetched before the insert and written into the caller's auditView, so the passed
      // object is changed by this call.
      String id =idManager.getId(BusinessConstant.auditInformationID);

      auditView.setAuditInformationID(id);

      UtilityMgrHome utilityMgrHome = (UtilityMgrHome)
          home.lookupHome(
          "UtilityMgrHome",
          XML_PATH);
      UtilityMgr utilityMgr = utilityMgrHome.create();
      utilityMgr.addAuditInformation(auditView);

    }
    catch (Exception e) {
      // Every failure is only logged, so callers cannot tell whether the audit row was stored.
      cat.error(e);
    }
  }

  /**
   * to delete the audit informations that operateTime earlier than cutoffTime with same dataPartID.
   * @param dataPartID String dataPartID
   * @param cutoffTime Date the time to decide which audit information will be deleted
   */
  public static void delAuditInformations(String dataPartID, Date cutoffTime) {
    try {
      String XML_PATH = new SystemConfig().getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      UtilityMgrHome utilityMgrHome = (UtilityMgrHome)
          home.lookupHome(
          "UtilityMgrHome",
          XML_PATH);
      UtilityMgr utilityMgr = utilityMgrHome.create();

      utilityMgr.delAuditInformations(dataPartID, cutoffTime);

    }
    catch (Exception e) {
      // Failures are only logged. Nothing reports whether any rows were deleted.
      cat.error(e);
    }
  }

  /**
   * to search the audit informations which satisfy the conditons.
   * @param dataPartID String dataPartID dataPartID
   * @param commandName String  the command name
   * @param moduleName  String  the moudle name
   * @param operator    String  the operator
   * @param startTime   Date  the start operate time
   * @param cutoffTime  Date   the cuttoff operate time
   * @return a collection of auditinformation value object or null
   */
  public static Collection search(String dataPartID, String commandName,
                                        String moduleName, String operator, Date startTime, Date cutoffTime) {
    try {
      String XML_PATH = new SystemConfig().getXmlPath();
      HomeFactory home = HomeFactory.getSingleton();
      UtilityMgrHome utilityMgrHome = (UtilityMgrHome)
          home.lookupHome(
          "UtilityMgrHome",
          XML_PATH);
      UtilityMgr utilityMgr = utilityMgrHome.create();
      Collection collection =	utilityMgr.search(dataPartID, commandName , moduleName, operator, startTime, cutoffTime);
      return collection;
    }
    catch (Exception e) {
      // A null result means the lookup or the search failed, so callers must check for it before
      // iterating.
      cat.error(e);
			return null;
    }

  }
}
