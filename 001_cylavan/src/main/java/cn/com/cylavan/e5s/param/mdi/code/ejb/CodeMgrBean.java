/*
 * Session bean that maintains the code tables. Each code type maps to one table with a code
 * column, a name column and, for some types, further columns. table() picks those names from the
 * CodeType and extras() picks the further values from the view's class. The create and modify
 * methods build INSERT and UPDATE text from both, and update() runs that text over JDBC. Reads do
 * not touch the database here: they go through the CodeFactory singleton and a linear search.
 */
package cn.com.cylavan.e5s.param.mdi.code.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CheckItemInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.DrugClassView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.SettleItemInfoView;
import cn.com.cylavan.e5s.param.utility.CodeFactory;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

/**
 * Maintains the code tables CodeFactory reads: each code type is one table with a code column,
 * a name column and, for some types, further columns.
 */
public class CodeMgrBean implements SessionBean
{
  SessionContext ctx = null;
  /**
   * Logs each SQL string at debug level before it runs.
   */
  private Category cat = Category.getInstance("cn.com.cylavan.e5s.param.mdi.code.ejb.CodeMgrBean");

  public void ejbCreate() {}
  public void ejbRemove() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void setSessionContext(SessionContext sc) { ctx = sc; }

  /** table, code column, name column and the further columns of each code type */
  private String[] table(CodeType codeType) throws GeneralException
  {
    // Each array holds the table name, the code column, the name column, then the further columns
    // in the order extras() returns their values. A three-element array means no further columns.
    if (codeType.isChargeCode()) return new String[] {"CGCD", "CGCD", "CGNM"};
    if (codeType.isCheckItem()) return new String[] {"CKIM", "CKIMCD", "CKIMNM", "SDMK", "ABFG"};
    if (codeType.isDrugClass()) return new String[] {"DGC", "DGCCD", "DGCNM", "DGCLEV"};
    if (codeType.isHospLeveCode()) return new String[] {"HPLEV", "HPLEVCD", "HPLEVNM"};
    if (codeType.isInvoiceItem()) return new String[] {"IVIM", "IVIMCD", "IVIMNM"};
    if (codeType.isMedicalTypeCode()) return new String[] {"MTCD", "MTCD", "MTNM"};
    if (codeType.isSettleItem()) return new String[] {"SMIM", "SMIMCD", "SMIMNM", "IVIMCD"};
    if (codeType.isSickTypeCode()) return new String[] {"SKTP", "SKTPCD", "SKTPNM"};
    if (codeType.isHpOffice()) return new String[] {"HPOFECD", "HPOFECD", "HPOFENM"};
    if (codeType.isCashWriteOut()) return new String[] {"CSWOCT", "CSWOCTCD", "CSWOCTNM", "SMIMCD", "ABTP", "PSMYPP"};
    // A type matching none of the tests fails with a GeneralException wrapped around an
    // IllegalArgumentException that carries the type id.
    throw GeneralExceptionHandler.Handle(new IllegalArgumentException(codeType.getCodeTypeId()));
  }

  /** values of the further columns, in the order table() names them */
  private Object[] extras(CodeInfoView view)
  {
    // Chosen by the view's class, not its code type, so a view must be of the subclass that
    // matches its type. A plain CodeInfoView gives no extras, and its row gets only code and name.
    if (view instanceof CheckItemInfoView)
      return new Object[] {new Double(((CheckItemInfoView) view).getStandScore()), ((CheckItemInfoView) view).getActiveFlag()};
    if (view instanceof DrugClassView)
      return new Object[] {((DrugClassView) view).getDrugClassLevel()};
    if (view instanceof SettleItemInfoView)
      return new Object[] {((SettleItemInfoView) view).getInvoiceItemId()};
    if (view instanceof CashWriteOutView)
      return new Object[] {((CashWriteOutView) view).getSettleItemCode(), ((CashWriteOutView) view).getAttributeType(),
          new Double(((CashWriteOutView) view).getProportionOfPerPay())};
    // Types whose tables have no further columns fall through to an empty array.
    return new Object[0];
  }

  /** runs one statement with the given parameters */
  private void update(String sql, Object[] params) throws GeneralException
  {
    cat.debug(sql);
    // A fresh DBConnectionMgr per call; conn and ps go to cleanup in finally whether the update
    // succeeds or throws.
    DBConnectionMgr dbConn = new DBConnectionMgr();
    Connection conn = null;
    PreparedStatement ps = null;
    try {
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sql);
      // Parameters bind by position from 1, so params must follow the placeholders in the SQL
      // text.
      for (int i = 0; i < params.length; i++)
        ps.setObject(i + 1, params[i]);
      ps.executeUpdate();
    } catch (Exception e) {
      // Any failure, SQLException included, leaves as a GeneralException built by
      // GeneralExceptionHandler.
      throw GeneralExceptionHandler.Handle(e);
    } finally {
      dbConn.cleanup(conn, ps);
    }
  }

  private CodeInfoView find(ArrayList codes, String codeId)
  {
    // Linear scan returning the first view with a matching id, or null. codeId must not be null,
    // since equals is called on it.
    for (int i = 0; i < codes.size(); i++)
      if (codeId.equals(((CodeInfoView) codes.get(i)).getCodeId()))
        return (CodeInfoView) codes.get(i);
    return null;
  }

  public ArrayList getAllCodesByCodeType(CodeType codeType) throws GeneralException
  {
    return CodeFactory.getSingleton().getAllCodesByCodeType(codeType);
  }

  public ArrayList getAllCashWirteOutList() throws GeneralException
  {
    // Delegates to CodeFactory.getAllCancelWriteOutCode, whose name differs from this method's.
    return CodeFactory.getSingleton().getAllCancelWriteOutCode();
  }

  public CodeInfoView getCodeInfor(String codeId, CodeType codeType) throws GeneralException
  {
    // Loads the whole list for the type and searches it, so each call costs a full read.
    return find(getAllCodesByCodeType(codeType), codeId);
  }

  public CodeInfoView getCashWriteOutInfor(String codeId) throws GeneralException
  {
    return find(getAllCashWirteOutList(), codeId);
  }

  public void createCodeInfor(CodeInfoView codeInfoView) throws GeneralException
  {
    String[] t = table(codeInfoView.getCodeType());
    Object[] extras = extras(codeInfoView);
    // Example for a drug class: table() gives DGC, DGCCD, DGCNM, DGCLEV and extras() gives one
    // level value. The loop below then yields INSERT INTO DGC (DGCCD,DGCNM,DGCLEV) VALUES (?,?,?)
    // with params id, name, level.
    StringBuffer sql = new StringBuffer("INSERT INTO ").append(t[0]).append(" (").append(t[1]).append(",").append(t[2]);
    StringBuffer values = new StringBuffer("?,?");
    Object[] params = new Object[2 + extras.length];
    params[0] = codeInfoView.getCodeId();
    params[1] = codeInfoView.getCodeName();
    for (int i = 0; i < extras.length; i++) {
      sql.append(",").append(t[3 + i]);
      values.append(",?");
      params[2 + i] = extras[i];
    }
    update(sql.append(") VALUES (").append(values).append(")").toString(), params);
  }

  public void createCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException
  {
    createCodeInfor(cashWriteOutView);
  }

  public void modifyCodeInfor(CodeInfoView codeInfoView) throws GeneralException
  {
    String[] t = table(codeInfoView.getCodeType());
    Object[] extras = extras(codeInfoView);
    // Example for a settle item: UPDATE SMIM SET SMIMNM=?,IVIMCD=? WHERE SMIMCD=? with params
    // name, invoice item id, code id.
    StringBuffer sql = new StringBuffer("UPDATE ").append(t[0]).append(" SET ").append(t[2]).append("=?");
    Object[] params = new Object[2 + extras.length];
    params[0] = codeInfoView.getCodeName();
    for (int i = 0; i < extras.length; i++) {
      sql.append(",").append(t[3 + i]).append("=?");
      params[1 + i] = extras[i];
    }
    // The array has one slot beyond the name and extras. The code id takes that last slot to bind
    // the WHERE placeholder, which comes last in the text.
    params[params.length - 1] = codeInfoView.getCodeId();
    update(sql.append(" WHERE ").append(t[1]).append("=?").toString(), params);
  }

  public void modifyCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException
  {
    modifyCodeInfor(cashWriteOutView);
  }

  public void deleteCodeInfor(CodeInfoView codeInfoView) throws GeneralException
  {
    String[] t = table(codeInfoView.getCodeType());
    // Only the code id binds as a parameter; the table and column names come from table() and are
    // joined into the text directly.
    update("DELETE FROM " + t[0] + " WHERE " + t[1] + "=?", new Object[] {codeInfoView.getCodeId()});
  }

  public void deleteCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException
  {
    deleteCodeInfor(cashWriteOutView);
  }
}
