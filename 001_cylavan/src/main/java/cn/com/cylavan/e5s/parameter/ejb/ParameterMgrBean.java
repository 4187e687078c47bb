/*
 * Reads and writes system parameters over JDBC. Each database operation gets a connection from
 * DBConnectionMgr and releases it in a finally block. Values are versioned: a read as of a date
 * takes the newest version whose start date is not later, and add and modify only insert new
 * versions. Table-parameter work loads the definition with loadDef, builds the row code with
 * keyCode, and stores or reads versions through insertRecord and loadRecords. Exceptions raised
 * inside each try block are passed to GeneralExceptionHandler.Handle before they leave the bean.
 */
package cn.com.cylavan.e5s.parameter.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.parameter.valueobject.CategorySimpleParameter;
import cn.com.cylavan.e5s.parameter.valueobject.CategoryTableParameter;
import cn.com.cylavan.e5s.parameter.valueobject.DataItem;
import cn.com.cylavan.e5s.parameter.valueobject.DataItemDef;
import cn.com.cylavan.e5s.parameter.valueobject.MultiValueItem;
import cn.com.cylavan.e5s.parameter.valueobject.ParameterCategory;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameter;
import cn.com.cylavan.e5s.parameter.valueobject.SimpleParameterHistory;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameter;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameterDef;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * 系统参数管理：单值参数（SIMPLE_PARAM，取值及其历史在 SIMPLE_PARAM_VALUE），
 * 表参数（TABLE_PARAM，列定义在 TABLE_PARAM_ITEM，每行的各个版本在 TABLE_PARAM_RECORD / TABLE_PARAM_VALUE）。
 * 一个取值自启用日期起生效；修改只增加新取值，旧取值留作历史。
 * 表参数一行的编码 keyCode 由参数ID和按顺序号排列的键值组成。
 */
public class ParameterMgrBean implements SessionBean
{

  SessionContext ctx = null;

  /**
   * One connection manager per bean instance. Connections are taken per call and not held between
   * calls.
   */
  private DBConnectionMgr dbConn = new DBConnectionMgr();

  public void ejbRemove() {}

  public void ejbActivate() {}

  public void ejbPassivate() {}

  public void setSessionContext(SessionContext sc)
  {
    ctx = sc;
  }

  public void ejbCreate() {}

  /** 参数在 date 时的取值（启用日期不晚于 date 的最新取值），没有时返回null */
  public String getSimpleParameterValue(String paramID, Date date) throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      // Orders by newest start date first, and among equal start dates by the value saved last, so
      // only the first row is read. For example, with values starting on day 1 and day 10, asking
      // for day 5 gives day 1's value, and asking for day 0 finds no row and returns null.
      ps = conn.prepareStatement("SELECT PARAM_VALUE FROM SIMPLE_PARAM_VALUE WHERE PARAM_ID = ? AND START_DATE <= ?"
            + " ORDER BY START_DATE DESC, MODIFY_TIME DESC");
      ps.setString(1, paramID);
      ps.setTimestamp(2, new Timestamp(date.getTime()));
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 表参数中键值为 keys 的一行在 date 时的参数 valueID 的取值，没有时返回null */
  public String getTableParameterValue(String paramID, Hashtable keys, String valueID, Date date)
        throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      // Builds the row code from the parameter's key definitions. An unknown parameter or a
      // missing key throws before the value query runs.
      String keyCode = keyCode(paramID, loadDef(conn, paramID), keys);
      // Among the row's versions that have already started, the latest start date wins, and a tie
      // goes to the higher record id.
      ps = conn.prepareStatement("SELECT v.ITEM_VALUE FROM TABLE_PARAM_RECORD r, TABLE_PARAM_VALUE v"
            + " WHERE r.RECORD_ID = v.RECORD_ID AND r.KEY_CODE = ? AND v.ITEM_ID = ? AND r.START_DATE <= ?"
            + " ORDER BY r.START_DATE DESC, r.RECORD_ID DESC");
      ps.setString(1, keyCode);
      ps.setString(2, valueID);
      ps.setTimestamp(3, new Timestamp(date.getTime()));
      ResultSet rs = ps.executeQuery();
      return rs.next() ? rs.getString(1) : null;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 全部参数分类（ParameterCategory） */
  public Collection listCategories(UserView userView) throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      ps = conn.prepareStatement("SELECT CAT_ID, CAT_NAME, CAT_DESC FROM PARAM_CATEGORY ORDER BY CAT_ID");
      ResultSet rs = ps.executeQuery();
      Vector categories = new Vector();
      while (rs.next())
      {
        ParameterCategory category = new ParameterCategory();
        category.setID(rs.getString(1));
        category.setName(rs.getString(2));
        category.setDescription(rs.getString(3));
        categories.add(category);
      }
      return categories;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 分类下的每个单值参数及其最新取值（启用日期最晚的） */
  public CategorySimpleParameter listLatestSimpleParameter(String categoryID, UserView userView)
        throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      CategorySimpleParameter category = new CategorySimpleParameter();
      category.setID(categoryID);
      // Throws not-found for an unknown category before any parameter is read.
      category.setName(categoryName(conn, categoryID));
      ps = conn.prepareStatement("SELECT PARAM_ID FROM SIMPLE_PARAM WHERE CAT_ID = ? ORDER BY PARAM_ID");
      ps.setString(1, categoryID);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        // loadSimpleValues never returns an empty Vector. Element 0 is the newest value, or a
        // placeholder with no value when the parameter has none yet.
        Vector values = loadSimpleValues(conn, rs.getString(1));
        category.addParameter((SimpleParameter) values.get(0));
      }
      return category;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 单值参数的全部取值，最新的在前 */
  public SimpleParameterHistory listSimpleParameterHistory(String paramID, UserView userView)
        throws GeneralException
  {
    Connection conn = null;
    try
    {
      conn = dbConn.getConnection();
      Vector values = loadSimpleValues(conn, paramID);
      SimpleParameterHistory history = new SimpleParameterHistory();
      history.setID(paramID);
      // Element 0 always exists, and every element carries the parameter name, the placeholder
      // included.
      history.setName(((SimpleParameter) values.get(0)).getName());
      for (Iterator iter = values.iterator(); iter.hasNext();)
      {
        SimpleParameter value = (SimpleParameter) iter.next();
        // A null start date marks the placeholder that the outer join yields for a parameter with
        // no values. Skipping it leaves the history empty in that case.
        if (value.getStartDate() != null)
        {
          history.addItem(value);
        }
      }
      return history;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, null);
    }
  }

  /** 给单值参数增加一个自 startDate 起生效的取值 */
  public void modifySimpleParameter(String paramID, String value, Date startDate, UserView userView)
        throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      // Called only to confirm that the parameter exists. It throws not-found otherwise, and its
      // result is discarded.
      loadSimpleValues(conn, paramID);
      ps = conn.prepareStatement("INSERT INTO SIMPLE_PARAM_VALUE (PARAM_ID, PARAM_VALUE, START_DATE, OPERATOR, MODIFY_TIME)"
            + " VALUES (?, ?, ?, ?, ?)");
      ps.setString(1, paramID);
      ps.setString(2, value);
      ps.setTimestamp(3, new Timestamp(startDate.getTime()));
      // Records the caller's logon name, or null when there is no user.
      ps.setString(4, operator(userView));
      // MODIFY_TIME orders values that share a start date, so in reads the later save wins.
      ps.setTimestamp(5, new Timestamp(System.currentTimeMillis()));
      ps.executeUpdate();
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 分类下全部表参数的结构定义 */
  public CategoryTableParameter listTableParameter(String categoryID, UserView userView)
        throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      CategoryTableParameter category = new CategoryTableParameter();
      category.setID(categoryID);
      category.setName(categoryName(conn, categoryID));
      ps = conn.prepareStatement("SELECT PARAM_ID FROM TABLE_PARAM WHERE CAT_ID = ? ORDER BY PARAM_ID");
      ps.setString(1, categoryID);
      ResultSet rs = ps.executeQuery();
      while (rs.next())
      {
        // Each definition is loaded on the same connection while the outer result set is still
        // open.
        category.addParameter(loadDef(conn, rs.getString(1)));
      }
      return category;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  /** 表参数每一行的最新版本 */
  public TableParameter listLatestTableParameter(String paramID, UserView userView) throws GeneralException
  {
    // Passing null asks loadRecords for only the newest version of each row.
    return loadRecords(paramID, null);
  }

  /** 表参数一行的全部版本，最新的在前 */
  public TableParameter listTableParameterHistory(String paramID, String keyCode, UserView userView)
        throws GeneralException
  {
    return loadRecords(paramID, keyCode);
  }

  /** 增加表参数的一行（已有该键值的行时，为它增加一个自 startDate 起生效的版本） */
  public void addTableParameter(String paramID, Hashtable keys, Hashtable values, Date startDate,
                                UserView userView) throws GeneralException
  {
    Connection conn = null;
    try
    {
      conn = dbConn.getConnection();
      TableParameterDef def = loadDef(conn, paramID);
      // There is no check for an existing row. A key set that already exists simply gets a new
      // version under the same row code, just as modifyTableParameter adds one.
      insertRecord(conn, def, keyCode(paramID, def, keys), keys, values, startDate, userView);
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, null);
    }
  }

  /** 给表参数的一行增加一个自 startDate 起生效的版本，键值不变 */
  public void modifyTableParameter(String paramID, String keyCode, Hashtable values, Date startDate,
                                   UserView userView) throws GeneralException
  {
    // Loads every version of the row on a connection of its own. An unknown parameter throws from
    // there.
    TableParameter records = loadRecords(paramID, keyCode);
    if (records.getItems().isEmpty())
    {
      throw new GeneralException("error.parameter.notfound");
    }
    Hashtable keys = new Hashtable();
    // The first item is the newest version. Its key values are the ones written again, so the row
    // code stays the same.
    Iterator iter = ((MultiValueItem) records.getItems().iterator().next()).getItems().iterator();
    while (iter.hasNext())
    {
      DataItem item = (DataItem) iter.next();
      if (item.getIsKey())
      {
        keys.put(item.getID(), item.getValue());
      }
    }
    Connection conn = null;
    try
    {
      conn = dbConn.getConnection();
      // Reuses the definition loaded with the records instead of reading it again.
      insertRecord(conn, records.getTableParameterDef(), keyCode, keys, values, startDate, userView);
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, null);
    }
  }

  /** 删除表参数的一行（全部版本） */
  public void delTableParameter(String keyCode, UserView userView) throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      // Value rows are deleted first because their subquery finds them through the record rows
      // that the second statement removes.
      ps = conn.prepareStatement("DELETE FROM TABLE_PARAM_VALUE WHERE RECORD_ID IN"
            + " (SELECT RECORD_ID FROM TABLE_PARAM_RECORD WHERE KEY_CODE = ?)");
      ps.setString(1, keyCode);
      ps.executeUpdate();
      // Closed here because ps is reassigned next. The finally block closes only the second
      // statement.
      ps.close();
      ps = conn.prepareStatement("DELETE FROM TABLE_PARAM_RECORD WHERE KEY_CODE = ?");
      ps.setString(1, keyCode);
      // Zero deleted record rows means the row code does not exist, which is reported as
      // not-found.
      if (ps.executeUpdate() == 0)
      {
        throw new GeneralException("error.parameter.notfound");
      }
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  private String operator(UserView userView)
  {
    return userView == null ? null : userView.getLogonName();
  }

  private String categoryName(Connection conn, String categoryID) throws Exception
  {
    PreparedStatement ps = conn.prepareStatement("SELECT CAT_NAME FROM PARAM_CATEGORY WHERE CAT_ID = ?");
    try
    {
      ps.setString(1, categoryID);
      ResultSet rs = ps.executeQuery();
      // An unknown category id throws not-found.
      if (!rs.next())
      {
        throw new GeneralException("error.parameter.notfound");
      }
      return rs.getString(1);
    }
    finally
    {
      ps.close();
    }
  }

  /** 单值参数的全部取值，最新的在前；参数还没有取值时只有一个不带取值的元素 */
  private Vector loadSimpleValues(Connection conn, String paramID) throws Exception
  {
    // The LEFT JOIN yields one row with null value columns for a parameter that exists but has no
    // values. The result is therefore empty only when PARAM_ID is unknown, which throws below.
    PreparedStatement ps = conn.prepareStatement("SELECT p.PARAM_NAME, p.PARAM_DESC, v.PARAM_VALUE, v.START_DATE, v.OPERATOR"
          + " FROM SIMPLE_PARAM p LEFT JOIN SIMPLE_PARAM_VALUE v ON v.PARAM_ID = p.PARAM_ID WHERE p.PARAM_ID = ?"
          + " ORDER BY v.START_DATE DESC, v.MODIFY_TIME DESC");
    try
    {
      ps.setString(1, paramID);
      ResultSet rs = ps.executeQuery();
      Vector values = new Vector();
      while (rs.next())
      {
        SimpleParameter sp = new SimpleParameter();
        sp.setID(paramID);
        sp.setName(rs.getString(1));
        sp.setDescription(rs.getString(2));
        sp.setValue(rs.getString(3));
        sp.setStartDate(rs.getTimestamp(4));
        sp.setOperator(rs.getString(5));
        values.add(sp);
      }
      if (values.isEmpty())
      {
        throw new GeneralException("error.parameter.notfound");
      }
      return values;
    }
    finally
    {
      ps.close();
    }
  }

  private TableParameterDef loadDef(Connection conn, String paramID) throws Exception
  {
    // The inner join with PARAM_CATEGORY means a parameter whose category row is missing is also
    // reported as not found.
    PreparedStatement ps = conn.prepareStatement("SELECT p.PARAM_NAME, p.PARAM_DESC, p.CAT_ID, c.CAT_NAME"
          + " FROM TABLE_PARAM p, PARAM_CATEGORY c WHERE p.CAT_ID = c.CAT_ID AND p.PARAM_ID = ?");
    try
    {
      ps.setString(1, paramID);
      ResultSet rs = ps.executeQuery();
      if (!rs.next())
      {
        throw new GeneralException("error.parameter.notfound");
      }
      TableParameterDef def = new TableParameterDef();
      def.setID(paramID);
      def.setName(rs.getString(1));
      def.setDescription(rs.getString(2));
      def.setCatID(rs.getString(3));
      def.setCatName(rs.getString(4));
      // Closed before ps is reassigned. The finally block closes the second statement.
      ps.close();
      ps = conn.prepareStatement("SELECT ITEM_ID, ITEM_NO, ITEM_NAME, IS_KEY FROM TABLE_PARAM_ITEM"
            + " WHERE PARAM_ID = ? ORDER BY ITEM_NO");
      ps.setString(1, paramID);
      rs = ps.executeQuery();
      while (rs.next())
      {
        DataItemDef item = new DataItemDef();
        item.setID(rs.getString(1));
        item.setNo(new Integer(rs.getInt(2)));
        item.setName(rs.getString(3));
        // Only the string "1" marks a key column; any other value, null included, makes it a
        // parameter column. Columns are handed to addKeyDef and addParameterDef in ITEM_NO order.
        if ("1".equals(rs.getString(4)))
        {
          def.addKeyDef(item);
        }
        else
        {
          def.addParameterDef(item);
        }
      }
      return def;
    }
    finally
    {
      ps.close();
    }
  }

  /** 参数ID和按顺序号排列的键值组成的行编码 */
  private String keyCode(String paramID, TableParameterDef def, Hashtable keys) throws GeneralException
  {
    StringBuffer sb = new StringBuffer(paramID);
    // Walks the key definitions in the order of the definition's key list, which loadDef fills by
    // item number, and appends each trimmed key value after a colon. For example, paramID P1 with
    // key A (no 1) = " x" and key B (no 2) = "y" gives P1:x:y. A parameter with no key columns
    // gives P1 alone. Entries in keys that are not key columns are ignored.
    for (Iterator iter = def.getKeysDef().iterator(); iter.hasNext();)
    {
      Object key = keys.get(((DataItemDef) iter.next()).getID());
      // A missing or blank value for any key column throws instead of producing a shorter code.
      if (key == null || key.toString().trim().length() == 0)
      {
        throw new GeneralException("error.parameter.insufficentparameter");
      }
      sb.append(':').append(key.toString().trim());
    }
    return sb.toString();
  }

  private void insertRecord(Connection conn, TableParameterDef def, String keyCode, Hashtable keys,
                            Hashtable values, Date startDate, UserView userView) throws Exception
  {
    // The record id comes from the database sequence before any insert, so the header row and its
    // value rows share it.
    PreparedStatement ps = conn.prepareStatement("SELECT TABLE_PARAM_SEQ.NEXTVAL FROM DUAL");
    try
    {
      ResultSet rs = ps.executeQuery();
      rs.next();
      long recordID = rs.getLong(1);
      ps.close();
      ps = conn.prepareStatement("INSERT INTO TABLE_PARAM_RECORD (RECORD_ID, KEY_CODE, PARAM_ID, START_DATE, OPERATOR, MODIFY_TIME)"
            + " VALUES (?, ?, ?, ?, ?, ?)");
      ps.setLong(1, recordID);
      ps.setString(2, keyCode);
      ps.setString(3, def.getID());
      ps.setTimestamp(4, new Timestamp(startDate.getTime()));
      ps.setString(5, operator(userView));
      ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
      ps.executeUpdate();
      ps.close();
      ps = conn.prepareStatement("INSERT INTO TABLE_PARAM_VALUE (RECORD_ID, ITEM_ID, ITEM_VALUE) VALUES (?, ?, ?)");
      // One value row is written per defined column, keys first. Entries in values that match no
      // column are not stored.
      Vector items = new Vector(def.getKeysDef());
      items.addAll(def.getParametersDef());
      for (Iterator iter = items.iterator(); iter.hasNext();)
      {
        String itemID = ((DataItemDef) iter.next()).getID();
        // A column found in keys takes the key value, and any other column takes the entry from
        // values. A column absent from both is stored as SQL NULL, and present values are trimmed.
        Object value = keys.containsKey(itemID) ? keys.get(itemID) : values.get(itemID);
        ps.setLong(1, recordID);
        ps.setString(2, itemID);
        ps.setString(3, value == null ? null : value.toString().trim());
        ps.executeUpdate();
      }
    }
    finally
    {
      ps.close();
    }
  }

  /** keyCode为null时取每行的最新版本，否则取该行的全部版本；最新的在前 */
  private TableParameter loadRecords(String paramID, String keyCode) throws GeneralException
  {
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      TableParameter records = new TableParameter();
      TableParameterDef def = loadDef(conn, paramID);
      records.setTableParameterDef(def);
      // The ordering keeps all versions of one row together, newest start first and then higher
      // record id, with each version's values in column order; the loop below relies on that
      // grouping. Joining TABLE_PARAM_ITEM drops stored values whose column is no longer defined
      // for the parameter.
      ps = conn.prepareStatement("SELECT r.RECORD_ID, r.KEY_CODE, r.START_DATE, v.ITEM_ID, v.ITEM_VALUE"
            + " FROM TABLE_PARAM_RECORD r, TABLE_PARAM_VALUE v, TABLE_PARAM_ITEM i WHERE r.RECORD_ID = v.RECORD_ID"
            + " AND i.PARAM_ID = r.PARAM_ID AND i.ITEM_ID = v.ITEM_ID AND r.PARAM_ID = ?"
            + (keyCode == null ? "" : " AND r.KEY_CODE = ?")
            + " ORDER BY r.KEY_CODE, r.START_DATE DESC, r.RECORD_ID DESC, i.ITEM_NO");
      ps.setString(1, paramID);
      if (keyCode != null)
      {
        ps.setString(2, keyCode);
      }
      ResultSet rs = ps.executeQuery();
      MultiValueItem row = null;
      // -1 marks that no version has been opened yet.
      long recordID = -1;
      while (rs.next())
      {
        // A new record id means a new version starts on this result row.
        if (rs.getLong(1) != recordID)
        {
          // In latest-only mode, a version with the same row code as the current row is an older
          // one. recordID is not advanced here, so every later result row of that version also
          // fails the id test, reaches this check and is skipped.
          if (keyCode == null && row != null && row.getKeyCode().equals(rs.getString(2)))
          {
            continue; // an older version of the row just read
          }
          recordID = rs.getLong(1);
          row = new MultiValueItem();
          row.setKeyCode(rs.getString(2));
          row.setStartDate(rs.getTimestamp(3));
          records.addItem(row);
        }
        // Key definitions are searched first, and a column that is not a key is looked up among
        // the parameter definitions. isKey records which of the two lists held it.
        DataItemDef itemDef = def.getKeyDefByID(rs.getString(4));
        DataItem item = new DataItem();
        item.setIsKey(itemDef != null);
        if (itemDef == null)
        {
          itemDef = def.getParameterDefByID(rs.getString(4));
        }
        item.setID(itemDef.getID());
        item.setNo(itemDef.getNo());
        item.setName(itemDef.getName());
        item.setValue(rs.getString(5));
        row.addItem(item);
      }
      // An unknown row code gives a TableParameter with no items rather than an exception.
      return records;
    }
    catch (Exception e)
    {
      throw GeneralExceptionHandler.Handle(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }
}
