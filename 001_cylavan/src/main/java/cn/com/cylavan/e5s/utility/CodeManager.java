package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

/**
 * class CodeManager. This class be use to load, save and get the code.
 */
public class CodeManager implements MonitoredObject {
  private static volatile CodeTable codeTable = null;

  /**
   * A private lock object created with new, so no outside code can synchronize on the same
   * instance.
   */
  private static Object lock = new Boolean(false);

  private static Category cat = Category.getInstance(
      "cn.com.cylavan.e5s.utility.CodeManager");

  /**
   * private constructor, because this class consist of static function only.
   * constructor for CodeManager
   */
  private CodeManager() {
  }

  /**
   * Each call returns a new object. All state is static, so instances only serve the
   * MonitoredObject methods.
   */
  public static CodeManager getInstance() {
    return new CodeManager();
  }

  /*
   * load the codeTable, if the codeTable has not been load, load it.
   * @return CodeTable
   */
  public static CodeTable getCodeTable() {
    // The second null check inside the lock stops threads that waited on the lock from loading the
    // table again.
    CodeTable table = codeTable;
    if (table == null) {
      synchronized (lock) {
        table = codeTable;
        if (table == null) {
          CodeTable initcodeTable = new CodeTable();

          Connection conn = null;
          PreparedStatement ps = null;
          ResultSet rs = null;

          try {
            cn.com.cylavan.frame.utility.DBConnectionMgr db = new cn.com.cylavan.frame.utility.DBConnectionMgr();

            conn = db.getConnection();
            // Rows are ordered by type, then number, so each type's list keeps CODENO order. The
            // first match in a CodeTable search is therefore the lowest CODENO.
            String sql = "select * from CODE order by CODETYPE,CODENO ";
            ps = conn.prepareStatement(sql);
            rs = ps.executeQuery();
            while (rs.next()) {
              rs.getString("ID");
              String codeType = rs.getString("CODETYPE");
              String codeNo = rs.getString("CODENO");
              String codeName = rs.getString("CODENAME");
              String codeId = rs.getString("CODEID");
              String n1 =rs.getString("N1"); 
              String n2 = rs.getString("N2");
              String n3 =rs.getString("N3");
              String n4 =rs.getString("N4");
              String n5 = rs.getString("N5");
              String n6 =rs.getString("N6");
              String n7 =rs.getString("N7");
              String n8 = rs.getString("N8");
              
              CodeItem item = new CodeItem(codeNo, codeName, codeId,n1,n2,n3,n4,n5,n6,n7,n8);
              initcodeTable.addCodeItem(codeType, item);
            }
            // The table is only published after the whole result set has been read.
            codeTable = initcodeTable;
          }
          catch (Exception ee) {
            // After a failure, this call gets the rows read so far, or none at all; nothing is
            // cached, so the next call loads the table again.
            cat.error("load code error.",ee);
            ee.printStackTrace(); 
          }

          finally {
            // The resources are closed in reverse order of opening.
            try {
              if (rs != null) rs.close();
              if (ps != null) ps.close();
              if (conn != null) conn.close();
            }
            catch (Exception eex) {
              eex.printStackTrace();
            }
          }
          table = initcodeTable;
        }
      }
    }
    return table;
  }

  /**
   * get the codes whose type is codeType
   * @param codeType String
   * @return a collection of codeItem
   */
  public static Collection getCodes(String codeType) {
    return getCodeTable().getCodes(codeType);
  }

  /**
   * get the codes whose type is codeType
   * @param codeType String
   * @return a collection of codeItem
   */
  public static ArrayList getCodesList(String codeType) {
    Collection temp=getCodeTable().getCodes(codeType);
    // Copying gives the caller a list it can change without touching the cache. The items
    // themselves stay shared. codeType must exist in the table.
    Object[] objTemp=temp.toArray();
    ArrayList returnList=new ArrayList();
    for(int i=0;i<objTemp.length;i++){
      returnList.add(objTemp[i]);
    }
    return returnList;
  }
  /**
   * get the codeNo whose type is codetype and ID is codeID
   * @param codeType String
   * @param codeID String
   * @return the codeNo
   */
  public static String getCodeNo(String codeType, String codeID) {
    return getCodeTable().getCodeNo(codeType, codeID);
  }

  /**
   * get the codeItem whose type is codetype and ID is codeID
   * @param codeType String
   * @param codeID String
   * @return the codeItem
   */
  public static CodeItem getCodeItem(String codeType, String codeID) {
    CodeItem item = getCodeTable().getCodeItem(codeType, codeID);
    if (item == null) {
      // An unknown id gives a placeholder with empty strings instead of null.
      return new CodeItem("", "", "","","","","","","","","");
    }
    else {
      return item;
    }
  }

  /**
   * get the codeItem whose type is codetype and no is codeNo
   * @param codeType String
   * @param codeNo String
   * @return the codeItem
   */
  public static CodeItem getCodeItemByNo(String codeType, String codeNo) {
    CodeItem item = getCodeTable().getCodeItemByNo(codeType, codeNo);
    if (item == null) {
      return new CodeItem("", "", "","","","","","","","","");
    }
    else {
      return item;
    }
  }
  
  /**
   * drop the cached codeTable so that it is loaded again on next access
   */
  public static void setCodeTableToNull(){
	  // The next getCodeTable call reloads from the database. Copies already stored in a servlet
	  // context by ActionBase are not cleared.
	  codeTable=null;
  }
  
  public String getId(){
  	return this.getClass().getName() + "#cache";
  }
  
  /**
   *此处返回codeTable的map
   * @return
   */
  public  Object getLinkObject(){
  	// This exposes the live internal map, not a copy.
  	return ((codeTable==null) ? null : codeTable.getCode());
  }
  public String getName(){
  	return getId();
  }

  public long getValue() {
  	// This counts code types, not items. For example, 3 types with 10 items each give 3.
  	return ((codeTable==null||codeTable.getCode()==null) ? 0 : codeTable.getCode().size());
  }
}
