/*
 * Generates one PDF report, as a standalone run, from definitions stored in the database. main
 * loads the input-parameter definitions and the report definition for report 01000001. It then
 * either fills an XML template itself or hands off to a report class named in the definition. On
 * the template path it runs the definition's stored procedure through callPro when one is set,
 * expands the query SQL with parseSql, queries the rows, and passes them with a param1..paramN map
 * to the PDF generator. getReportDefView and searchParamInDefs each take their own connection from
 * a new DBConnectionMgr; callPro and the main query share main's connection.
 */
package cn.com.cylavan.test;

import cn.com.cylavan.commons.report.util.ReportBase;
import cn.com.cylavan.commons.report.util.ReportConfig;
import cn.com.cylavan.commons.report.valueobject.ParamOfInDefView;
import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.report.dynamic.db.DBQueryDAO;
import cn.com.cylavan.report.dynamic.db.DBRowSet;
import cn.com.cylavan.report.customization.pdf.GenCustomizationPDFImpl;
import cn.com.cylavan.report.customization.util.PDFXMLFile;
import cn.com.cylavan.report.customization.util.XMLParser;

import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

import sun.jdbc.rowset.CachedRowSet;

public class testreport
{

  public static void main(String[] args)
  {
    testreport my = new testreport();
    UserView uv = new UserView();
    // The user's data part and ID reach only a custom report class, in the else branch below.
    uv.setUserDataPart("010315%");
    uv.setUserId("031501");

    // Input values in parameter order. Index i must match the i-th definition returned by
    // searchParamInDefs, which is ordered by PARANUM; callPro relies on this.
    ArrayList paramInValues = new ArrayList();
    paramInValues.add("0103%");
    paramInValues.add("%");
    paramInValues.add("2004");
    DBConnectionMgr dbConn = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ReportDefView reportDefView = null;

    String reportId = "01000001";
    try
    {
      String strDate = "2004-03-12";
      dbConn = new DBConnectionMgr();
      conn = dbConn.getConnection();
      ArrayList parain = my.searchParamInDefs(reportId);
      // A data part of "%" becomes LIKE '%%' in getReportDefView, which matches any non-null
      // DATA_PART_ID.
      reportDefView = my.getReportDefView("01000001", "%");
      // Joins the PDF temp directory, store place, file prefix, date and ".pdf" with no separator
      // added. For example, prefix "R" gives temp path + store place + "R" + date + ".pdf".
      String destFile = SystemConfig.getPdfTempPath()
          + reportDefView.getStorePlace() + reportDefView.getFileNamePrefix()
          + strDate + ".pdf";
      // A null CRTCLASS selects the built-in template path, which then requires XMLFILE. Otherwise
      // the named class produces the report itself.
      if (reportDefView.getCreateClass() == null)
      {
        if (reportDefView.getXmlFile() == null)
        {
          throw new GeneralException("", "报表没有定义完整！", "", "");
        }

        // ---------- generate ----------  
        // 存储参数的map
        HashMap hmParam = new HashMap();
        // Keys are 1-based. With the values above, param1 is "0103%", param2 is "%" and param3 is
        // the third value.
        int gg = paramInValues.size();
        for (int i = 1; i <= gg; i++)
        {
          String ii = Integer.toString(i);
          hmParam.put("param" + ii, paramInValues.get(i - 1));
        }

        if (reportDefView.getProcedureSql() != null)
        {
          my.callPro(reportId, reportDefView,
              paramInValues, conn, parain);
        }
        String xmlFile = ReportConfig.getReportTemplatePath()
            + reportDefView.getXmlFile();

        //---------- 主sql语句的查询 ----------
        DBQueryDAO query = new DBQueryDAO(conn);
        // Markers 1?, 2? and 3? in QRYSQL are replaced by the quoted values before the query runs.
        String sssql = my.parseSql(reportDefView.getQuerySql(), paramInValues);
        cat.debug("--------" + sssql);
        DBRowSet data = query.search(sssql);

        cat.debug("--------" + data.getRowCount());

        if (data.getRowCount() == 0)
        {
          for (int v=0;v<33;v++) 
          {
          
          }
        }

        PDFXMLFile pxf = new PDFXMLFile(xmlFile);
        XMLParser xp = new XMLParser(pxf);
        xp.parseFile();

        GenCustomizationPDFImpl gPdf = new GenCustomizationPDFImpl();
        gPdf.createPDF(destFile, pxf, data, hmParam);
      }
      else
      { //   如果有自定义了类
        // Class.newInstance needs an accessible no-argument constructor, and the cast fails unless
        // the class is a ReportBase. Both failures land in the Throwable catch.
        ReportBase reportBase = (ReportBase) Class.forName(
            reportDefView.getCreateClass()).newInstance();
        // The second argument is destFile's directory part, without the prefix, date and
        // extension.
        reportBase.printReport(destFile, 
            SystemConfig.getPdfTempPath() + reportDefView.getStorePlace(),
            paramInValues, uv);
      }

    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    finally
    {
      try
      {
        dbConn.cleanup(conn, ps);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Reads the first RPTDEF row for reportId, outer-joined to RPTCLS with Oracle's (+) syntax. A
   * report with no class row still comes back, with null class columns. A non-empty dataPartId
   * adds a prefix match on DATA_PART_ID.
   */
  public ReportDefView getReportDefView(String reportId, String dataPartId)
      throws java.rmi.RemoteException, GeneralException
  {

    DBConnectionMgr dbConn = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ReportDefView reportDefView = null;

    StringBuffer sbSql = new StringBuffer();
    sbSql
        .append(
            "SELECT A.RPTID,A.CLSID,B.CLSNUM,B.CLSNME,A.RPTNM,A.REMARK,A.FNMPRE,A.STOREPL,").append(
            "A.CRTCLASS,A.DATA_PART_ID,A.QRYSQL,A.PROSQL,A.IMPLTYPE,A.XMLFILE,A.PRINTMOD ");
    if (dataPartId != null && !dataPartId.equals(""))
    {
      sbSql
          .append(
              " FROM RPTDEF A, RPTCLS B WHERE A.CLSID=B.CLSID(+) AND A.RPTID=?")
          .append(" AND A.DATA_PART_ID LIKE ?");
    }
    else
    {
      sbSql
          .append(
              " FROM RPTDEF A, RPTCLS B WHERE A.CLSID=B.CLSID(+) AND A.RPTID=?");
    }

    try
    {
      dbConn = new DBConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sbSql.toString());
      ps.setString(1, reportId);
      // This test must match the one that built the SQL, so the second placeholder exists exactly
      // when it is bound. For example, "0103" binds LIKE '0103%'.
      if (dataPartId != null && !dataPartId.equals(""))
        ps.setString(2, dataPartId + "%");
      rs = ps.executeQuery();
      // Only the first matching row is used. The setters read columns by position, so their
      // indexes follow the order of the SELECT list.
      if (rs.next())
      {
        reportDefView = new ReportDefView();
        //用try catch捕捉可能的出错

        reportDefView.setReportId(rs.getString(1));
        reportDefView.setClsId(rs.getString(2));
        reportDefView.setClsNum(rs.getInt(3));
        reportDefView.setClsName(rs.getString(4));
        reportDefView.setReportName(rs.getString(5));
        reportDefView.setRemark(rs.getString(6));
        reportDefView.setFileNamePrefix(rs.getString(7));
        reportDefView.setStorePlace(rs.getString(8));
        reportDefView.setCreateClass(rs.getString(9));
        reportDefView.setData_part_id(rs.getString(10));
        //set ext
        reportDefView.setQuerySql(rs.getString(11));
        reportDefView.setProcedureSql(rs.getString(12));
        reportDefView.setImplType(rs.getString(13));
        reportDefView.setXmlFile(rs.getString(14));
        reportDefView.setPrintMode(rs.getString(15));
      }
      else
      {
        throw new GeneralException("", "该报表没有定义", "", "");
      }
    }
    catch (SQLException se)
    {
      throw new GeneralExceptionHandler().Handle(se);
    }
    catch (Exception e)
    {
      throw new GeneralExceptionHandler().Handle(e);
    }
    finally
    {
      // By Java's finally rules, an exception thrown from this block replaces any exception
      // already leaving the try.
      try
      {
        if (rs != null)
          rs.close();
        dbConn.cleanup(conn, ps);
      }
      catch (Exception e)
      {
        throw new GeneralExceptionHandler().Handle(e);
      }
    }

    return reportDefView;

  }

  /**
   * Calls the PROSQL procedure. Placeholder 1 and the one after the inputs are INTEGER outputs,
   * and the procedure's inputs bind placeholders 2 on, in order. With three: out 1, in 2 to 4, out 5.
   */
  private CachedRowSet callPro(String rptid, ReportDefView reportDefView,
      ArrayList paraInList, Connection conn, ArrayList parain)
      throws SQLException, GeneralException
  {
    CallableStatement cst = null;
    PreparedStatement ps1 = null;
    CachedRowSet crs = new CachedRowSet();
    try
    {

      // parasIn is read here on its own connection. Both parasIn and parain are indexed by each
      // input value's position, so each needs at least paraInList.size() entries in PARANUM order.
      ArrayList parasIn = searchParamInDefs(rptid);
      cst = conn.prepareCall(reportDefView.getProcedureSql().trim());
      cst.registerOutParameter(1, Types.INTEGER);
      int proIndex = 2;
      ParamOfInDefView paramInDef;
      for (int i = 0; i < paraInList.size(); i++)
      {
        // Only values whose definition has ISPROPARA "1" are bound, and proIndex advances only for
        // them. A null ISPROPARA throws NullPointerException here.
        if (((ParamOfInDefView) parasIn.get(i)).getIsProParam().equals("1")) //如果是存储过程参数
        {
          String strValue = (String) paraInList.get(i);
          cat.debug("-----begin存储过程传参" + proIndex + 
              ":" + strValue);
          paramInDef = ((ParamOfInDefView) parain.get(i));
          String hasCode = paramInDef.getHasCode();
          if ((hasCode != null) && (hasCode.equals("1")))
          {
            if (paramInDef.getCodeType().startsWith("DM_SWJG")
                && paramInDef.getCodeType().indexOf("n9=1") < 0)
            { //税务机关代码
              //去掉末尾的"00"或"%"(最多6次),再加上"%"作前缀匹配
              int k = 0;
              // Each pass removes a trailing "00" in preference to "%". "01030000" becomes
              // "010300", then "0103", which ends in neither, so "%" is appended to give "0103%".
              // "0103%" loses its "%" and gets it back.
              while (k < 6 && strValue != null
                  && (strValue.endsWith("%") || strValue.endsWith("00")))
              {
                if (strValue.endsWith("00"))
                {
                  strValue = strValue.substring(0, strValue.length() - 2);
                }
                else
                  strValue = strValue.substring(0, strValue.length() - 1);
                k++;
              }
              if (strValue != null && !strValue.endsWith("%"))
                strValue = strValue.trim() + "%";

            }
          }
          // After any trimming, null, blank, "#" and "#%" all become the wildcard "%".
          if (strValue == null)
            strValue = "%";
          if (strValue.trim().length() == 0)
            strValue = "%";
          if ((strValue.trim()).equals("#"))
            strValue = "%"; //如果参数为"#"则替代为%
          if ((strValue.trim()).equals("#%"))
            strValue = "%"; //如果参数为"#%"则替代为%
          cst.setString(proIndex++, strValue); //参数从2开始                    
          cat.debug("-----end存储过程传参" + (proIndex - 1) + 
              ":" + strValue);
        }
      } //for

      // The output index follows the last procedure input.
      cst.registerOutParameter(proIndex, Types.INTEGER);

      // Only RemoteException is caught below. A SQLException from prepareCall or execution
      // propagates to main after the finally closes the statement.
      cst.executeQuery();
    }
    catch (RemoteException re)
    {
      re.printStackTrace();
      throw new GeneralExceptionHandler().Handle(re);
    }
    finally
    {
      if (ps1 != null)
        ps1.close();
      if (cst != null)
        cst.close();
    }
    return crs;
  }

  /**
   * Substitutes each value into the SQL as a quoted literal at every marker made of its 1-based
   * position and "?". With values "0103%" and "%", "CODE LIKE 1? AND DP LIKE 2?" becomes "CODE
   * LIKE '0103%' AND DP LIKE '%'". A null list returns the SQL unchanged.
   */
  private String parseSql(String sql, ArrayList paraInList)
      throws GeneralException
  {
    if (paraInList == null) { return sql; }
    for (int i = 0; i < paraInList.size(); i++)
    {
      String inParam = (String) paraInList.get(i);
      // Null, blank or "#" values become "%"; unlike in callPro, "#%" is kept as given.
      if (inParam == null)
      {
        inParam = "%";
      }
      if (inParam.trim().length() == 0)
        inParam = "%";
      if ((inParam.trim()).equals("#"))
        inParam = "%"; //如果参数为"#"则替代为%
      // escape quotes inside the SQL string literal
      inParam = inParam.replace("'", "''");
      String mark = new StringBuffer(String.valueOf(i + 1)).append("?")
          .toString();
      while (sql.indexOf(mark) != -1)
      {
        sql = StringUtils.replaceOnce(sql, mark, new StringBuffer("'").append(
            inParam).append("'").toString());

      }
    }
    return sql;
  }

  /**
   * Returns one ParamOfInDefView per RPTPARAIN row for the report, ordered by PARANUM so that list
   * position matches the position of input values in main and callPro. No rows gives an empty
   * list.
   */
  public ArrayList searchParamInDefs(String reportId)
      throws java.rmi.RemoteException, GeneralException
  {

    DBConnectionMgr dbConn = null;
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    ArrayList alRet = new ArrayList();
    ParamOfInDefView paramOfInDefView = null;

    StringBuffer sbSql = new StringBuffer();

    sbSql.append("SELECT RPTID,PARANUM,PARATP,PARANM,HASCODE,DFTVLU,CODETP,");
    sbSql.append("PARAFMT,ISNEED,LENGTH,ISPROPARA,ISSELECTALL FROM RPTPARAIN ");
    sbSql.append(" WHERE RPTID=? ORDER BY PARANUM");

    try
    {
      dbConn = new DBConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sbSql.toString());
      ps.setString(1, reportId);
      rs = ps.executeQuery();
      while (rs.next())
      {
        paramOfInDefView = new ParamOfInDefView();
        //用try catch捕捉可能的出错
        paramOfInDefView.setReportId(rs.getString(1));
        paramOfInDefView.setParamNumber(rs.getInt(2));
        paramOfInDefView.setParamType(rs.getString(3));
        paramOfInDefView.setParamName(rs.getString(4));
        paramOfInDefView.setHasCode(rs.getString(5));
        paramOfInDefView.setDefaultValue(rs.getString(6));
        paramOfInDefView.setCodeType(rs.getString(7));
        paramOfInDefView.setParamFormat(rs.getString(8));
        //set ext
        paramOfInDefView.setIsNeed(rs.getString(9));
        paramOfInDefView.setLength(rs.getInt(10));
        paramOfInDefView.setIsProParam(rs.getString(11));
        paramOfInDefView.setIsSelectAll(rs.getString(12));

        alRet.add(paramOfInDefView);
      }
    }
    catch (SQLException se)
    {
      throw new GeneralExceptionHandler().Handle(se);
    }
    catch (Exception e)
    {
      throw new GeneralExceptionHandler().Handle(e);
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        dbConn.cleanup(conn, ps);
      }
      catch (Exception e)
      {
        throw new GeneralExceptionHandler().Handle(e);
      }
    }

    return alRet;

  }
  ///////////////////////////////////
  // Log4J Category
  ///////////////////////////////////
  protected static transient Category cat = 
    Category.getInstance(testreport.class);

}
