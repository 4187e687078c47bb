/*
 * Runs report queries whose SQL, input parameters, output columns, buttons, extensions and links
 * are stored in definition tables named with the QRYPRE configuration prefix, and returns the
 * results as a CachedRowSet. executeQuery loads the input definitions, checks data permission and
 * the condition rules, optionally runs a stored procedure on the connection that the SELECT then
 * uses, rewrites the stored SQL text, logs it to FR_QRLOG, applies a checked sort, binds values,
 * executes and enforces the row limit. Input values and input definitions are paired by list index
 * in PARANUM order. The other public methods read or insert definitions, each on a connection it
 * opens and closes itself.
 */
package cn.com.cylavan.e5s.query.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfOutDef;
import cn.com.cylavan.e5s.query.valueobject.QueryButtonView;
import cn.com.cylavan.e5s.query.valueobject.QueryExtView;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.query.valueobject.UrlView;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.QRConnectionMgr;
import cn.com.cylavan.frame.busirealization.utility.CreateSequence;
import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.UserView;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

import sun.jdbc.rowset.CachedRowSet;

public class QueryMgrBean
    implements SessionBean {
  /**
   * Kept so the public createQuery can call setRollbackOnly when any of its inserts fails.
   */
  private javax.ejb.SessionContext sessionContext;
  /**
   * Most definition-reading and insert methods assign a fresh connection manager here before using
   * it, so nothing stored in it by an earlier call is relied on; executeQuery uses a local of the
   * same name instead.
   */
  private QRConnectionMgr dbConn = null;
  private GeneralExceptionHandler generalException = null;
  private HomeFactory homeFactory = null;
  private String xml_path = null;

  /**
   * Log4j category used for debug output only: the final SQL, the user's data part and swallowed
   * errors.
   */
  private static Category cat = Category.getInstance(
      "cn.com.cylavan.e5s.query.ejb.QueryMgrBean");

  /**
   * Lifecycle callbacks do nothing because every connection a business call opens is closed before
   * that call returns.
   */
  public void ejbCreate() {}

  public void ejbRemove() throws java.rmi.RemoteException {}

  public void ejbActivate() throws java.rmi.RemoteException {}

  public void ejbPassivate() throws java.rmi.RemoteException {}

  public void setSessionContext(SessionContext sessionContext) throws
                                                              java.rmi.
      RemoteException {
    // createQuery is the one place that uses this context, to call setRollbackOnly.
    this.sessionContext = sessionContext;
  }

 /**
  * Writes one audit row to FR_QRLOG on a separate connection. Any failure, including the host
  * address lookup, is printed, logged at debug level and dropped, so an audit problem never aborts
  * the query that called it.
  */
 private void   insertLog(TxsLogView logView){
    Connection conn=null;
    PreparedStatement ps=null;
	try{
      QRConnectionMgr connectionMgr=new QRConnectionMgr();
	  conn=connectionMgr.getConnection();
	  String sql="insert into FR_QRLOG(SEQUENCENO,ID,NAME,DESCRIPTION,TYPE,COMMITOR,BEGINEXECTIME,EXECSTATUS,ERRORMSG) values(?,?,?,?,?,?,?,?,?)";
      ps=conn.prepareStatement(sql);
	  ps.setString(1,logView.getSequenceNo());
	  ps.setString(2,logView.getId());
	  ps.setString(3,logView.getName());
	  ps.setString(4,logView.getDescription());
	  ps.setString(5,logView.getType());
      ps.setString(6,logView.getCommitor());
	  // BEGINEXECTIME takes the system time at insert, not the begin time that executeQuery stored
	  // in the view.
	  ps.setString(7,DateStyle.getSystemTime());
	  ps.setString(8,logView.getExecStatus());
	  // ERRORMSG holds the local host address, the separator " & " and the short error; a null
	  // short error shows up as the text null.
	  ps.setString(9,new StringBuffer(InetAddress.getLocalHost().getHostAddress())
						 .append(" & ").append(logView.getShortError()).toString());
	  ps.execute();
      }catch(Exception e){
		  e.printStackTrace();
		  cat.debug(e.getMessage());
	}finally{
		try{
		if(ps!=null)
		  ps.close();
	    if(conn!=null)
		  conn.close();	
	  	} catch(Exception e){
			e.printStackTrace();
		    cat.debug(e.getMessage());
		  }
	}
   }




//通用执行查询语句 qryid, paraInList, sort:=" ORDER BY CODE " ,userView
  public CachedRowSet executeQuery(String qryid, ArrayList paraInList,
                                   String sort, UserView userView) throws
      java.rmi.RemoteException, GeneralException {
    // Returns the cached rows for query qryid. paraInList must hold one string per input
    // definition of that query, in PARANUM order, since values and definitions are paired by
    // index; sort, when used, must start with " ORDER BY ". The result is loaded fully into
    // memory, so every JDBC object can be closed before returning.
    Connection conn = null;
    PreparedStatement ps = null;
    CachedRowSet crs = null;
    ResultSet rs = null;
    ArrayList parain = null;
    String strUserDataPart = "";
    QueryView queryView = null;
    int bz = 0;
    // Input definitions are loaded and data permission is checked before the query definition is
    // read or any SQL is prepared, so a user without rights to a supplied code gets an error
    // before any query text runs.
    try {
    	// 查询对应标识的输入参数
      parain = listAllParameterOfIn(qryid);
    	// 验证数据权限
      checkDataPermission(paraInList, parain, userView);
      // This local shadows the bean field; the connection opened here is the one shared by the
      // stored procedure and the final SELECT.
      QRConnectionMgr dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      //检查对应查询标识的查询是否存在
      queryView = getQueryView(qryid, userView);
      // getQueryView used a second connection of its own while this one stays open; a null result
      // means there is no QRYDEF row, and the call stops here.
      if (queryView == null) {
        throw new GeneralException("对应查询标识" + qryid + "的查询定义不存在");
      }
      // Rejects calls where every value is empty and enforces the optional day-span limit. This
      // runs before the stored procedure, so a rejected call changes nothing.
      analyIn(paraInList, queryView, parain);
      // Saved so the setting can be put back once the stored procedure's transaction has been
      // committed.
      boolean commitflag = conn.getAutoCommit(); //保存原先的事务提交设置
      if (queryView.getCallProFlag() != null &&
          queryView.getCallProFlag().equals("1")) { //需要先调用存储过程
        // With auto-commit off, the procedure's changes stay uncommitted on this connection, and
        // the SELECT below, run on the same connection, can already read them.
        conn.setAutoCommit(false);
        callPro(qryid, queryView, paraInList, conn, parain);
      }

      crs = new CachedRowSet();
      // getQueryContent reads the definition again through getQueryView, on yet another
      // connection.
      String sql = getQueryContent(qryid, userView);
      // Markers @1 to @9 are substituted before the binding mode is chosen, so their values are
      // already quoted literals when the ? markers are examined.
      sql = replaceQR2(sql, userView); // 替换@1~@9特殊标记
      // The SQL text picks one of three binding modes, kept in bz. With a 1? marker (bz 2),
      // numbered markers receive literal values and the first bound ? receives the data part. With
      // a data part starting np (bz 1), every value becomes literal and nothing is bound.
      // Otherwise (bz 0), the data part binds to index 1 and the inputs to the indexes after it.
      int q1 = sql.indexOf("1?");
      if (q1 != -1) {
        sql = parseSql(sql, paraInList, parain); // 带多项？
        bz = 2;
      }
      else {
        if (queryView.getDataPart() != null &&
            queryView.getDataPart().startsWith("np")) { // np：不绑定数据权限参数
          sql = parseSqlnp(sql, paraInList, parain);
          bz = 1;
        }
      }    
  
      cat.debug("sql3 = " + sql); // 打印最终SQL

      // The audit row records the SQL as it stands here, after substitution but before the sort
      // clause; insertLog never throws, so logging cannot fail the query.
      TxsLogView logview=new TxsLogView();
	  logview.setBeginExecTime(DateStyle.getSystemTime());
	  logview.setCommitor(userView.getUserId());

		// Descriptions are cut to the first 500 characters, so a 700-character statement is logged
		// as its characters 0 to 499.
		if (sql != null && sql.length() >= 500){
			logview.setDescription(sql.substring(0, 500));
		}else{
			logview.setDescription(sql);
		}

	  logview.setId(qryid);
	  logview.setName(qryid);
	  logview.setSequenceNo(CreateSequence.getUUID());
	  logview.setTxsType("1");
	  logview.setType("1");
      insertLog(logview);

      // A sort that does not start with " ORDER BY " or fails isSortDefined is ignored without
      // error, and the stored query's own order stays in effect.
      if (sort != null && sort.startsWith(" ORDER BY ") && isSortDefined(qryid, sort)) {
        sql = replaceSort(sql, sort); // 排序处理
      }
      ps = conn.prepareStatement(sql);

      // The global flag wins over the stored code: such users get % in place of their data part,
      // bound as the first parameter in modes 0 and 2.
      strUserDataPart = userView.getUserDataPart();
      if (userView.isIsGlobalDataPart()) { // 全部数据权限
        strUserDataPart = "%";
      }

      // Mode 1 binds nothing, because parseSqlnp already turned each ? into a literal or removed
      // it.
      if (bz == 0 || bz == 2) { // 第1个参数绑定数据权限编码
        ps.setString(1, strUserDataPart);
      }
      // Inputs use index i+1 because index 1 already holds the data part; three inputs therefore
      // need four placeholders.
      if (bz == 0) { // 逐个绑定输入参数
        for (int i = 1; i <= paraInList.size(); i++) {
          String inParam = (String) paraInList.get(i - 1);
          ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i - 1);
          String hasCode = paramInDef.getHasCode();
          // Because && binds tighter than ||, this reads as (hasCode 1, code type starting DM_SWJG
          // or DM_ZSXM, and no n9=1) or (code type containing n9=2). listAllParameterOfIn forces
          // hasCode to 2 when the code type is null or blank, so getCodeType is non-null in the
          // first part.
          if (hasCode != null && hasCode.equals("1") &&	// 有代码
              ( (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                 paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
               (paramInDef.getCodeType().indexOf("n9=1") < 0)) 
               || (paramInDef.getCodeType() != null &&
                   paramInDef.getCodeType().indexOf("n9=2") >= 0)) { // 税务机关或者税种项目代码，或者树
            //去掉后面的00和%
            int j = 0;
            // Each pass removes either a trailing 00 or a trailing %, for at most six passes:
            // 44010000% becomes 44010000, then 440100, then 4401, and stops because 4401 ends in
            // neither.
            while (j < 6 && (inParam != null && // 最多去掉6次
                             (inParam.endsWith("%") || inParam.endsWith("00")))) {
              if (inParam.endsWith("00")) {
                inParam = inParam.substring(0, inParam.length() - 2);
              }
              else {
                inParam = inParam.substring(0, inParam.length() - 1);
              }
              j++;
            }
          }

          // Coded, non-tree parameters are matched by prefix, so a trailing % is added: 4401 is
          // bound as 4401%, while null, empty and # input all end up as the lone %.
          if (hasCode != null && hasCode.equals("1") && // 有代码
               (paramInDef.getCodeType().indexOf("n9=1") < 0)) { // a.b like ?
            inParam = (inParam == null) ? "%" : inParam + "%";
            if (inParam == null) {
              inParam = "%";
            }
            else if (inParam.trim().length() == 0) {
              inParam = "%";
            }
            else if (inParam.trim().equals("#%")) {
              inParam = "%";
            }
            else if (inParam.trim().equals("#")) {
              inParam = "%";
            }
          }
          else { // a = ? 没有输入替换为"%"
            // All other parameters are bound as given; only null, blank or # input is replaced by
            // %.
            if (inParam == null || inParam.trim().equals("#")) {
              inParam = "%"; 
            }
            else {
              if (inParam.trim().length() == 0) {
                inParam = "%";
              }
            }
          }

          ps.setString(i + 1, inParam); //参数索引 值
        }
      }
      cat.debug("userView.getUserDataPart() = " + userView.getUserDataPart());

      rs = ps.executeQuery();
      // populate copies every row into the cached set, which lets the row-limit check below count
      // rows and lets the connection close afterwards.
      crs.populate(rs); //ResultSet给cachedrowset对象 crs对象把ResultSet数据的行和列复制
      if (queryView.getCallProFlag() != null &&
          queryView.getCallProFlag().equals("1")) {

        // Under JDBC rules, switching auto-commit on commits the open transaction, so the
        // procedure's work is committed here before the original setting is restored.
        conn.setAutoCommit(true);
        conn.setAutoCommit(commitflag); //恢复原先的事务提交设置
      }

      //现在检查查询结果是否超过了数据库中的查询行上限的限值
      if (queryView.getLinesLimit() > 0) {
        // A LNELMT of zero, which is also what a null column reads as, means no limit. With a
        // limit of 1000, a result of 1001 rows raises err.query.OutOfResultLimited instead of
        // returning rows.
        crs.setMaxRows(queryView.getLinesLimit());
        if (crs.size() > queryView.getLinesLimit()) {
          crs = null;
          throw new GeneralException("err.query.OutOfResultLimited");
        }
      }

    }
    catch (SQLException sqle) {
      // SQL errors are wrapped by GeneralExceptionHandler and GeneralException passes through
      // unchanged; other exception types are not caught here.
      sqle.printStackTrace();
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      // Cleanup commits and restores auto-commit whether or not the query succeeded. If conn was
      // never obtained, or commit or a close throws, the inner handler retries the closes and
      // discards every error.
      try {
        conn.commit();
        conn.setAutoCommit(true);
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception ke) {
        try {
          if (rs != null) {
            rs.close();
          }
          if (ps != null) {
            ps.close();
          }
          if (conn != null) {
            conn.close();
          }
        }
        catch (Exception e1) {}
      }
    }
    
    // This line is reached only when no exception was thrown, so crs holds the populated rows.
    return crs;

  }

  //查询是否存在，存在则返回一个对象，
  public QueryView getQueryView(String qryid, UserView userView) throws
      GeneralException {
    // Looks up one query definition by id and returns null when QRYDEF has no such row; userView
    // plays no part in the lookup.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    String qryContent = null;
    // The (+) marks an Oracle outer join on QRYCLS, so a definition whose class row is missing is
    // still returned, with a null class id and class name. The table prefix is read from
    // SystemConfig at each use.
    String sSql = "SELECT " + SystemConfig.getProp("QRYPRE") +
        "QRYCLS.CLSID AS CLSID,CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,PRODEF,CALLPROFLAG,QRYFLAG,CHKFLAG,DTLURL,SHOWTYPE,CHARTTYPE,CHARTWIDTH,CHARTHEIGHT,USEEXTCOND,SHOWURL " +
        " FROM " + SystemConfig.getProp("QRYPRE") + "QRYCLS," +
       SystemConfig.getProp("QRYPRE") + "QRYDEF " +
        "WHERE "
       + SystemConfig.getProp("QRYPRE") + "QRYDEF.CLSID=" +
       SystemConfig.getProp("QRYPRE") + "QRYCLS.CLSID(+) AND " +
       SystemConfig.getProp("QRYPRE") + "QRYDEF.QRYID=?" ;
    QueryView queryView = null;
    try {
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();

      ps = conn.prepareStatement(sSql);
      ps.setString(1, qryid);
      
      rs = ps.executeQuery();
      // Only the first matching row is read.
      if (rs.next()) {
        queryView = new QueryView();
        queryView.setClassId(rs.getString("CLSID"));
        // setPageName is called twice; the view keeps the PGENME value set further down.
        queryView.setPageName(rs.getString("CLSNME")); // 归类
        queryView.setQueryId(rs.getString("QRYID"));
        queryView.setQueryName(rs.getString("QRYNME"));
        queryView.setQueryContent(rs.getString("QRYCNT"));
        queryView.setPageName(rs.getString("PGENME"));
        // getInt returns 0 for a null LNELMT, which executeQuery treats as no row limit; chart
        // width and height likewise read as 0 when null.
        queryView.setLinesLimit(rs.getInt("LNELMT"));
        queryView.setHasDetail(rs.getString("HASDTL"));
        queryView.setClassName(rs.getString("CLSNME"));
        queryView.setRemark(rs.getString("REMARK"));
        queryView.setDataPart(rs.getString("DATA_PART_ID"));
        queryView.setPageType(rs.getString("PAGETYPE"));
        queryView.setProDef(rs.getString("PRODEF"));
        queryView.setCallProFlag(rs.getString("CALLPROFLAG"));
        queryView.setQryFlag(rs.getString("QRYFLAG"));
        queryView.setChkFlag(rs.getString("CHKFLAG"));
        queryView.setDtlurl(rs.getString("DTLURL"));
        
        queryView.setUseextcond(rs.getString("USEEXTCOND"));
        queryView.setShowtype(rs.getString("showtype"));
        queryView.setCharttype(rs.getString("charttype"));
		queryView.setChartwidth(rs.getInt("chartwidth"));
		queryView.setChartheight(rs.getInt("chartheight"));
		queryView.setShowurl(rs.getString("SHOWURL"));
      }
      return queryView;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //返回QRYDEF中定义的查询内容
  public String getQueryContent(String qryid, UserView userView) throws
      GeneralException {
    // Returns the stored QRYCNT text, throwing the same not-found GeneralException as executeQuery
    // when the id is unknown; each call does a full definition lookup.
    QueryView queryView = null;
    try {
      queryView = getQueryView(qryid, userView);
      if (queryView == null) {
        throw new GeneralException("对应查询标识" + qryid + "的查询定义不存在");
      }
      return queryView.getQueryContent();
    }
    catch (GeneralException e) {
      throw e;
    }
  }
	
	/**
	 * Lists active queries (QRYFLAG 1) for a menu. When cl is add or delete, the pair of user and
	 * clqryid is first inserted into or deleted from QRYENJOY. classId xx lists the user's
	 * QRYENJOY entries; any other classId lists the queries whose id starts with it, minus those
	 * listed for the user in QRYPERSON with type 003. If the user has QRYPERSON rows of type 002,
	 * only those query ids are kept.
	 */
	public ArrayList listAllQuerys(String cl, String clqryid, String classId, UserView userView) throws
			java.rmi.RemoteException, GeneralException {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		ArrayList arrList = null;
		ArrayList arrList1 = new ArrayList();
		ArrayList arrList2 = new ArrayList();
		QueryView queryView = null;
		String sSql = "";

		// QRYCLS is the preserved side of this outer join, unlike getQueryView, yet the like and
		// QRYFLAG conditions on QRYDEF still drop class rows that have no matching query.
		sSql = "SELECT " + SystemConfig.getProp("QRYPRE") + "QRYCLS.CLSID AS CLSID,CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,QRYFLAG,CHKFLAG,DTLURL " +
					 			 " FROM " + SystemConfig.getProp("QRYPRE") + "QRYCLS," + SystemConfig.getProp("QRYPRE") + "QRYDEF" +
					 			 " WHERE " + SystemConfig.getProp("QRYPRE") + "QRYCLS.CLSID=" + SystemConfig.getProp("QRYPRE") + "QRYDEF.CLSID(+) AND " + 
					 			 SystemConfig.getProp("QRYPRE") + "QRYDEF.QRYID like ? AND " + SystemConfig.getProp("QRYPRE") + "QRYDEF.QRYFLAG = '1' " +
					 			 "   AND " + SystemConfig.getProp("QRYPRE") + "QRYDEF.QRYID NOT IN (SELECT N1 FROM " + 
					 			 	SystemConfig.getProp("QRYPRE") + "QRYPERSON WHERE TYPE = '003' AND USER_ID = ? ) " +
					 			 "   ORDER BY QRYID";
    String sSql1 = "SELECT N1 FROM " + SystemConfig.getProp("QRYPRE") + "QRYPERSON WHERE USER_ID = ? and TYPE = '002'";
	
		// This variant selects CLSNME as an empty literal, so class names come back empty for the
		// favourite list.
		if (classId != null && classId.equals("xx")) { // 常用 常用取消 
			sSql = "SELECT CLSID,'' CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,QRYFLAG,CHKFLAG,DTLURL" +
						 " FROM " + SystemConfig.getProp("QRYPRE") + "QRYDEF" +
						 " WHERE QRYFLAG = '1'" +
						 " AND QRYID IN (SELECT QRYID FROM " + SystemConfig.getProp("QRYPRE") + "QRYENJOY WHERE USERID = ? )" +
						 " ORDER BY QRYID";
		}
		
		String clString = "";		
		if (cl != null && cl.equals("add")) {
			clString = "INSERT INTO " + SystemConfig.getProp("QRYPRE") + "QRYENJOY" +
							 "(USERID,QRYID) VALUES(?,?)";
		}
		if (cl != null && cl.equals("delete")) {
			clString = "DELETE FROM " + SystemConfig.getProp("QRYPRE") + "QRYENJOY" +
							 " WHERE USERID = ? and QRYID = ? ";
		}
		try {
			arrList = new ArrayList();
		  dbConn = new QRConnectionMgr();
		  conn = dbConn.getConnection();

		  // clString stays empty unless cl is add or delete. Errors from that insert or delete are
		  // printed and swallowed, so the list is still returned.
		  if (clString != null && clString.length() > 5) {
		  	try {
					ps = conn.prepareStatement(clString);
					ps.setString(1, userView.getUserId());
					ps.setString(2, clqryid);
					ps.execute();
		    }catch(Exception ddd){ddd.printStackTrace();}

		  }
		  
			// The statement from the favourite change is closed before ps is reused, because each
			// prepareStatement below replaces the reference.
			if (ps != null) {
				ps.close();
			}
			// Reads the user's type 002 QRYPERSON ids into arrList1; their count decides below
			// whether the list is filtered.
			ps=conn.prepareStatement(sSql1);
			ps.setString(1, userView.getUserId());
			rs1=ps.executeQuery(); 
		  while(rs1.next()){
			  arrList1.add(rs1.getString("N1"));
		  }
		  int size1=arrList1.size();
		  ps.close();

		  ps = conn.prepareStatement(sSql);
		  
			if (classId != null) {
		  	if (!classId.equals("xx")) {
		  		// classId plus the char % makes a prefix pattern, so 01 is bound as 01%.
		  		ps.setString(1, classId + '%');
		  		ps.setString(2, userView.getUserId());
		  	}
		  	else {
		  		ps.setString(1, userView.getUserId());
		  	}
			}

		  rs = ps.executeQuery();
		
		  while (rs.next()) {
		  	String qryId = rs.getString("QRYID");
		  	queryView = new QueryView();
		    queryView.setQueryId(qryId);
		    queryView.setClassId(rs.getString("CLSID"));
		    queryView.setDataPart(rs.getString("DATA_PART_ID"));
		    queryView.setLinesLimit(rs.getInt("LNELMT"));
		    queryView.setPageName(rs.getString("PGENME"));
		    queryView.setQueryContent(rs.getString("QRYCNT"));
		    queryView.setQueryName(rs.getString("QRYNME"));
		    queryView.setRemark(rs.getString("REMARK"));
		    queryView.setClassName(rs.getString("CLSNME"));
		    queryView.setPageType(rs.getString("PAGETYPE"));
		    queryView.setQryFlag(rs.getString("QRYFLAG"));
		    queryView.setChkFlag(rs.getString("CHKFLAG"));
		    queryView.setDtlurl(rs.getString("DTLURL"));

				// A row is kept only if its id is among the type 002 ids: with ids Q1 and Q7 and
				// rows Q1 and Q2, only Q1 is returned. With no type 002 ids, every row is kept.
				if (size1 > 0) {
		       for (int k = 0; k < size1; k++){
					    String id=(String)arrList1.get(k);
		          if (id.equals(qryId)) {
					       arrList.add(queryView);
								 break;
							}
             }
        }else {
					arrList.add(queryView);
        }
		  }
		  return arrList;
		}
		catch (SQLException sqle) {
		  throw GeneralExceptionHandler.Handle(sqle);
		}
		catch (GeneralException e) {
		  throw e;
		}
		finally {
		  try {
		    if (rs != null) {
		      rs.close();
		    }
		    if (rs1 != null) {
		      rs1.close();
		    }		    
		    if (rs2 != null) {
		      rs2.close();
		    }		    
		    if (ps != null) {
		      ps.close();
		    }
		    if (conn != null) {
		      conn.close();
		    }
		  }
		  catch (Exception e) {}
		}
	}
	

  //列出查询的输入参数列表
  public ArrayList listAllParameterOfIn(String qryid) throws
      java.rmi.RemoteException, GeneralException {

    // Loads a query's input definitions in PARANUM order, the order that executeQuery and its
    // helpers use to pair them with input values. A query without inputs yields an empty list.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList arrList = null;
    ParameterOfInDef parameterOfInDef = null;

    String sSql = "SELECT * FROM " + SystemConfig.getProp("QRYPRE") +
    		"PARAIN WHERE QRYID=? ORDER BY PARANUM";
    try {
      arrList = new ArrayList();
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1, qryid);
      rs = ps.executeQuery();
      while (rs.next()) {
        parameterOfInDef = new ParameterOfInDef();
        parameterOfInDef.setCodeType(rs.getString("CODETP"));
        parameterOfInDef.setDefaultValue(rs.getString("DFTVLU"));
        parameterOfInDef.setHasCode(rs.getString("HASCODE"));
        parameterOfInDef.setIsNeed(rs.getString("ISNEED"));
        parameterOfInDef.setParameterFormat(rs.getString("PARAFMT"));
        parameterOfInDef.setParameterName(rs.getString("PARANM"));
        parameterOfInDef.setParameterNumber(rs.getInt("PARANUM"));
        parameterOfInDef.setParameterType(rs.getString("PARATP"));
        parameterOfInDef.setProPara(rs.getString("PROPARA"));
        parameterOfInDef.setAllowSelectAll(rs.getString("ALLOWSELECTALL"));
        parameterOfInDef.setIsHidden(rs.getString("ISHIDDEN"));
        parameterOfInDef.setQueryId(qryid);
        // ISNEED, ISHIDDEN and HASCODE default to 2 when null.
        if (parameterOfInDef.getIsNeed() == null) {
          parameterOfInDef.setIsNeed("2");
        }
        if (parameterOfInDef.getIsHidden() == null) {
          parameterOfInDef.setIsHidden("2");
        }
        if (parameterOfInDef.getHasCode() == null) {
          parameterOfInDef.setHasCode("2");
        }
        // A null or blank code type forces HASCODE to 2, so callers can take HASCODE 1 to mean
        // that getCodeType returns non-blank text.
        if (parameterOfInDef.getCodeType() != null) {
          if (parameterOfInDef.getCodeType().trim().equals("")) {
            parameterOfInDef.setHasCode("2");
          }
        }
        else {
          parameterOfInDef.setHasCode("2");
        }	
        arrList.add(parameterOfInDef);
      }
      return arrList;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //列出查询的输出列定义列表
  public ArrayList listAllParameterOfOut(String qryid) throws
      java.rmi.RemoteException, GeneralException {
    // Loads output column definitions in PARANUM order; isSortDefined reads the FIELD and
    // SORTFIELD values from this list.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList arrList = null;

    String sSql = "SELECT * FROM " + SystemConfig.getProp("QRYPRE") +
        "PARAOUT WHERE QRYID=? ORDER BY PARANUM";
    ParameterOfOutDef parameterOfOutDef = null;
    try {
      arrList = new ArrayList();
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1, qryid);
      rs = ps.executeQuery();
      while (rs.next()) {
        parameterOfOutDef = new ParameterOfOutDef();
        parameterOfOutDef.setCodeType(rs.getString("CODETP"));
        parameterOfOutDef.setHasCode(rs.getString("HASCODE"));
        parameterOfOutDef.setHasList(rs.getString("HASLIST"));
        parameterOfOutDef.setParameterFormat(rs.getString("PARAFMT"));
        parameterOfOutDef.setParameterName(rs.getString("PARANM"));
        parameterOfOutDef.setparameterNumber(rs.getInt("PARANUM"));
        parameterOfOutDef.setParameterType(rs.getString("PARATP"));
        parameterOfOutDef.setIsSum(rs.getString("ISSUM"));
        parameterOfOutDef.setSumType(rs.getString("SUMTYPE"));
        parameterOfOutDef.setQueryId(qryid);
        parameterOfOutDef.setAllowWrap(rs.getString("ALLOWWRAP"));
        parameterOfOutDef.setReportWidth(rs.getString("REPORTWIDTH"));

        parameterOfOutDef.setChartdatatp(rs.getString("CHARTDATATP"));
        
        parameterOfOutDef.setIsSort(rs.getString("ISSORT"));
        
        parameterOfOutDef.setField(rs.getString("FIELD"));
        parameterOfOutDef.setSortfield(rs.getString("SORTFIELD"));
        
        
        // HASLIST and HASCODE default to 2, and a null or blank code type forces HASCODE to 2, as
        // for input definitions.
        if (parameterOfOutDef.getHasList() == null) {
          parameterOfOutDef.setHasList("2");
        }
        if (parameterOfOutDef.getHasCode() == null) {
          parameterOfOutDef.setHasCode("2");
        }
        if (parameterOfOutDef.getCodeType() != null) {
          if (parameterOfOutDef.getCodeType().trim().equals("")) {
            parameterOfOutDef.setHasCode("2");
          }
        }
        else {
          parameterOfOutDef.setHasCode("2");
        }
        // The null checks come before the trims so the trims cannot fail; ISSUM and ISSORT end up
        // as 2 when null or blank.
        if (parameterOfOutDef.getIsSum() == null) {
          parameterOfOutDef.setIsSum("2");
        }
        if (parameterOfOutDef.getIsSum().trim().length() == 0) {
          parameterOfOutDef.setIsSum("2");
        }
        
        if (parameterOfOutDef.getIsSort() == null) {
            parameterOfOutDef.setIsSort("2");
          }
        if (parameterOfOutDef.getIsSort().trim().length() == 0) {
            parameterOfOutDef.setIsSort("2");
          }
        
        
        arrList.add(parameterOfOutDef);
      }
      return arrList;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //列出所有按钮
  public ArrayList listAllButton(String qryid) throws
      java.rmi.RemoteException, GeneralException {
    // Returns one view per QRYBUTTON row of the query, ordered by PROPERTY; an unknown id yields
    // an empty list.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList arrList = null;

    String sSql =
        "SELECT QRYID,PROPERTY,VALUE,FUNCID,SUCCESSFORWARD,FAILUREFORWARD,TYPE FROM " +
        SystemConfig.getProp("QRYPRE") + "QRYBUTTON  WHERE QRYID=? ORDER BY PROPERTY ";

    QueryButtonView buttonValue = null;
    try {
      arrList = new ArrayList();
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1, qryid);
      rs = ps.executeQuery();
      while (rs.next()) {
        buttonValue = new QueryButtonView();
        buttonValue.setQueryId(rs.getString("QRYID"));
        buttonValue.setProperty(rs.getString("PROPERTY"));
        buttonValue.setValue(rs.getString("VALUE"));
        buttonValue.setFuncid(rs.getString("FUNCID"));
        buttonValue.setSuccessforward(rs.getString("SUCCESSFORWARD"));
        buttonValue.setFailureforward(rs.getString("FAILUREFORWARD"));
        buttonValue.setType(rs.getString("TYPE"));
        arrList.add(buttonValue);
      }
      return arrList;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //列出所有扩展
  public ArrayList listAllExt(String qryid) throws
      java.rmi.RemoteException, GeneralException {
    // Returns the QRYEXT rows of the query; without ORDER BY, their order is whatever the database
    // returns.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList arrList = null;

    String sSql =
        "SELECT QRYID ,EXTQRYID ,LOCAN ,TRANPARA ,TYPE ,URL,NAME FROM " +
        SystemConfig.getProp("QRYPRE") + "QRYEXT   WHERE QRYID=? ";

    QueryExtView buttonValue = null;
    try {
      arrList = new ArrayList();
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1, qryid);
      rs = ps.executeQuery();
      while (rs.next()) {
        buttonValue = new QueryExtView();
        buttonValue.setQueryId(rs.getString("QRYID"));
        buttonValue.setQueryextId(rs.getString("EXTQRYID"));
        buttonValue.setLocan(rs.getString("LOCAN"));
        buttonValue.setTranpara(rs.getString("TRANPARA"));
        buttonValue.setType(rs.getString("TYPE"));
        buttonValue.setUrl(rs.getString("URL"));
        buttonValue.setName(rs.getString("NAME"));

        arrList.add(buttonValue);
      }
      return arrList;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //创建查询定义，并处理其输入参数定义和内容基本定义
  public void createQuery(QueryView queryView, ArrayList parasIn,
                          ArrayList parasOut) throws java.rmi.RemoteException,
      GeneralException {
    // Inserts a definition, then its input definitions in list order, then its output definitions.
    // Each insert runs on its own connection. Any exception, including one from a null list, marks
    // the container transaction rollback-only and is rethrown as a GeneralException carrying only
    // its message.
    ParameterOfOutDef parameterOfOutDef = null;
    ParameterOfInDef parameterOfInDef = null;
    try {
      createQuery(queryView);
      for (int i = 0; i < parasIn.size(); i++) {
        parameterOfInDef = (ParameterOfInDef) parasIn.get(i);
        createParameterOfIn(parameterOfInDef);
      }
      for (int i = 0; i < parasOut.size(); i++) {
        parameterOfOutDef = (ParameterOfOutDef) parasOut.get(i);
        createParameterOfOut(parameterOfOutDef);
      }
    }
    catch (Exception e) {
      this.sessionContext.setRollbackOnly();
      throw new GeneralException(e.getMessage());
    }
  }

  /**
   * Writes only the eight listed columns, so flags such as PAGETYPE, CALLPROFLAG or USEEXTCOND are
   * not set here. A lines limit of zero is stored as 0 and read later as no limit.
   */
  private void createQuery(QueryView queryView) throws GeneralException {
    Connection conn = null;
    PreparedStatement ps = null;
    String sSql = "INSERT INTO " + SystemConfig.getProp("QRYPRE") +
        "QRYDEF(QRYID,CLSID,QRYNME,QRYCNT,PGENME,LNELMT,DATA_PART_ID,REMARK)" +
        " VALUES(?,?,?,?,?,?,?,?)";
    try {
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1, queryView.getQueryId());
      ps.setString(2, queryView.getClassId());
      ps.setString(3, queryView.getQueryName());
      ps.setString(4, queryView.getQueryContent());
      ps.setString(5, queryView.getPageName());
      ps.setInt(6, queryView.getLinesLimit());
      ps.setString(7, queryView.getDataPart());
      ps.setString(8, queryView.getRemark());
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  /**
   * Nine columns are written; ISHIDDEN, PROPARA and ALLOWSELECTALL are not inserted, and
   * listAllParameterOfIn turns a null ISHIDDEN into 2 when reading.
   */
  private void createParameterOfIn(ParameterOfInDef parameterOfInDef) throws
      GeneralException {
    Connection conn = null;
    PreparedStatement ps = null;
    String sSql = "INSERT INTO " + SystemConfig.getProp("QRYPRE") +
        "PARAIN(PARANUM,QRYID,PARANM,PARATP,ISNEED,HASCODE,CODETP,PARAFMT,DFTVLU)" +
        " VALUES(?,?,?,?,?,?,?,?,?)";
    try {
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setInt(1, parameterOfInDef.getParameterNumber());
      ps.setString(2, parameterOfInDef.getQueryId());
      ps.setString(3, parameterOfInDef.getParameterName());
      ps.setString(4, parameterOfInDef.getParameterType());
      ps.setString(5, parameterOfInDef.getIsNeed());
      ps.setString(6, parameterOfInDef.getHasCode());
      ps.setString(7, parameterOfInDef.getCodeType());
      ps.setString(8, parameterOfInDef.getParameterFormat());
      ps.setString(9, parameterOfInDef.getDefaultValue());
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  /**
   * ISSUM, ISSORT, FIELD and SORTFIELD are not written here; listAllParameterOfOut turns a null
   * ISSUM or ISSORT into 2 when reading.
   */
  private void createParameterOfOut(ParameterOfOutDef parameterOfOutDef) throws
      GeneralException {
    Connection conn = null;
    PreparedStatement ps = null;
    String sSql = "INSERT INTO " + SystemConfig.getProp("QRYPRE") +
        "PARAOUT(PARANUM,QRYID,PARANM,PARATP,HASCODE,CODETP,HASLIST,PARAFMT)" +
        " VALUES(?,?,?,?,?,?,?,?)";
    try {
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setInt(1, parameterOfOutDef.getParameterNumber());
      ps.setString(2, parameterOfOutDef.getQueryId());
      ps.setString(3, parameterOfOutDef.getParameterName());
      ps.setString(4, parameterOfOutDef.getParameterType());
      ps.setString(5, parameterOfOutDef.getHasCode());
      ps.setString(6, parameterOfOutDef.getCodeType());
      ps.setString(7, parameterOfOutDef.getHasList());
      ps.setString(8, parameterOfOutDef.getParameterFormat());
      ps.executeUpdate();
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //列出url列表
  public ArrayList listUrls(String qryId) throws java.rmi.RemoteException,
      GeneralException {
    // Returns the QRYURL rows of the query in URLNUM order.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;
    ArrayList arrList = new ArrayList();
    
    UrlView urlView = null;
    String sSql = "SELECT * FROM " + SystemConfig.getProp("QRYPRE") +
        "QRYURL WHERE QRYID=? ORDER BY URLNUM";

    try {
      dbConn = new QRConnectionMgr();
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sSql);
      ps.setString(1,
                   qryId);
      rs = ps.executeQuery();
      while (rs.next()) {
        urlView = new UrlView();
        urlView.setQryId(rs.getString("QRYID"));
        urlView.setUrlNum(rs.getInt("URLNUM"));
        urlView.setUrlName(rs.getString("URLNAME"));
        urlView.setUrlValue(rs.getString("URLVALUE"));
        // Rows whose name or value is null or blank are skipped, so the list can be shorter than
        // the table.
        if (urlView.getUrlName() != null &&
        		(urlView.getUrlValue() != null) &&
            (urlView.getUrlName().trim().length() != 0) &&
            (urlView.getUrlValue().trim().length() != 0)) {
          arrList.add(urlView);
        }
      }
      return arrList;
    }
    catch (SQLException sqle) {
      throw GeneralExceptionHandler.Handle(sqle);
    }
    catch (GeneralException e) {
      throw e;
    }
    finally {
      try {
        if (rs != null) {
          rs.close();
        }
        if (ps != null) {
          ps.close();
        }
        if (conn != null) {
          conn.close();
        }
      }
      catch (Exception e) {}
    }
  }

  //调用过程
  private void callPro(String qryid, QueryView queryView, ArrayList paraInList,
                       Connection conn, ArrayList parain) throws SQLException, GeneralException {
    // Runs the stored call text PRODEF on the caller's connection and leaves that connection open,
    // so its effects are visible to the caller's SELECT in the same transaction. An SQLException
    // passes on to executeQuery, which wraps it.
    CallableStatement cst = null;
    PreparedStatement ps1 = null;
    ArrayList parasIn;
    try {
      // The definitions are read again instead of taken from parain; both lists come from
      // listAllParameterOfIn for the same id.
      parasIn = listAllParameterOfIn(qryid);
      cst = conn.prepareCall(queryView.getProDef().trim());
      // Placeholder 1 is an integer out parameter, inputs follow from index 2, and one more
      // integer out parameter ends the list. With three inputs of which the second and third have
      // PROPARA 1, the call needs four placeholders: out 1, in 2 and 3, out 4. Neither out value
      // is read after the call.
      cst.registerOutParameter(1, Types.INTEGER);
      int proIndex = 2;
      for (int i = 0; i < paraInList.size(); i++) {
        // Only inputs flagged PROPARA 1 are passed; the others are skipped without using a
        // placeholder index.
        if ( ( (ParameterOfInDef) parasIn.get(i)).getProPara().equals("1")) {
          String strValue = (String) paraInList.get(i);
          int ii = i + 2;
          ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i);
          String hasCode = paramInDef.getHasCode();
          if (hasCode != null && hasCode.equals("1") && // 有代码
              ( (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                 paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
               (paramInDef.getCodeType().indexOf("n9=1") < 0)) || // 税种项目并且不是树
              (paramInDef.getCodeType() != null &&
               paramInDef.getCodeType().indexOf("n9=2") >= 0)) { // 子句
            //去掉后面的00和%
            int j = 0;
            while (j < 6 && (strValue != null && // 最多去掉6次
                             (strValue.endsWith("%") || strValue.endsWith("00")))) {
              if (strValue.endsWith("00")) {
                strValue = strValue.substring(0, strValue.length() - 2);
              }
              else {
                strValue = strValue.substring(0, strValue.length() - 1);
              }
              j++;
            }
            // Unlike the SELECT path, % is added only for the code types matched above, and only
            // when the value does not already end in %: 440100 becomes 4401 and then 4401%. Other
            // coded parameters are passed without an added %.
            if (strValue != null && !strValue.endsWith("%") && // =输入时 没包含"树标志"不是树
                 (paramInDef.getCodeType().indexOf("n9=1") < 0)) {
              strValue = strValue.trim() + "%";
            }
          }

          // Afterwards null, blank, # and #% all become the lone %.
          if (strValue == null) {
            strValue = "%";
          }
          if (strValue.trim().length() == 0) {
            strValue = "%";
          }
          if (strValue.trim().equals("#%")) {
            strValue = "%";
          }

          if (strValue.trim().equals("#")) {
            strValue = "%";
          }
          cst.setString(proIndex++, strValue);
        }
      }
      cst.registerOutParameter(proIndex, Types.INTEGER);
      cst.executeQuery();
    }
    catch (RemoteException re) {
      GeneralExceptionHandler generalExceptionHandler = new
          GeneralExceptionHandler();
      throw GeneralExceptionHandler.Handle(re);
    }
    finally {
      if (ps1 != null) {
        ps1.close();
      }
      if (cst != null) {
        cst.close();
      }
    }
  }

  //替换带?
  private String parseSql(String sql, ArrayList paraInList, ArrayList parain) throws
      GeneralException { 
    // Replaces numbered markers n? with quoted literal values, after the same value preparation as
    // the bound path of executeQuery. Values run from last to first so that 12? is replaced before
    // 2? and 1?, which would otherwise match inside it.
    String inParam;
    if (paraInList != null) {
      for (int i = paraInList.size() - 1; i >= 0; i--) {
        inParam = (String) paraInList.get(i); // 查询实参值
        ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i); // 对应类
        String hasCode = paramInDef.getHasCode();
        if (hasCode != null && hasCode.equals("1") && // 带代码值
            ( (paramInDef.getCodeType().startsWith("DM_SWJG") ||
               paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
             (paramInDef.getCodeType().indexOf("n9=1") < 0)) || // 税种项目并且不是树
            (paramInDef.getCodeType() != null &&
             paramInDef.getCodeType().indexOf("n9=2") >= 0)) { // 子句
          //去掉后面的00和%
          int j = 0;
          while (j < 6 && (inParam != null && // 最多去掉6次
                           (inParam.endsWith("%") || inParam.endsWith("00")))) {
            if (inParam.endsWith("00")) {
              inParam = inParam.substring(0, inParam.length() - 2);
            }
            else {
              inParam = inParam.substring(0, inParam.length() - 1);
            }
            j++;
          }
        }

        if (hasCode != null && hasCode.equals("1") && // 有代码
             (paramInDef.getCodeType().indexOf("n9=1") < 0)) { // a.b like ?
          inParam = (inParam == null) ? "%" : inParam + "%";
          if (inParam == null) {
            inParam = "%";
          }
          else if (inParam.trim().length() == 0) {
            inParam = "%";
          }
          else if (inParam.trim().equals("#%")) {
            inParam = "%";
          }
          else if (inParam.trim().equals("#")) {
            inParam = "%";
          }
        }
        else { // 如果其它没有输入，替换为"%"
          if (inParam == null || inParam.trim().equals("#")) {
            inParam = "%";
          }
          else {
            if (inParam.trim().length() == 0) {
              inParam = "%";
            }
          }
        }

        // With values 44 and x'y, the text A = 1? AND B = 2? becomes A = '44' AND B = 'x''y'.
        String mark = (i + 1) + "?";
        // Markers inside quoted text are skipped, so a marker-like sequence inside an inserted
        // value is not replaced again, and the loop ends once no unquoted marker is left.
        int pos = indexOfOutsideLiterals(sql, mark);
        while (pos != -1) { // qr判断
        	sql = sql.substring(0, pos) + quoteLiteral(inParam) +
        	    sql.substring(pos + mark.length()); // 查询替换一次
        	pos = indexOfOutsideLiterals(sql, mark);
        }
      }
      return sql;
    }
    // A null value list returns the SQL unchanged.
    return sql;
  }

  //替换带?的行和不带？行
  private String parseSqlnp(String sql, ArrayList paraInList, ArrayList parain) throws
      GeneralException {
    // The first ? is parked as ^ so that the value loop, which always takes the next unquoted ?,
    // starts at the second one; it is restored afterwards and then handled by replaceQR3.
    // replaceQR1 assumes the mark is present, so the text must contain that first ?.
    sql = replaceQR1(sql, "?", "^");
    String inParam;
    if (paraInList != null) {
      // Values are prepared as in parseSql, then used in list order, each one filling the next
      // unquoted ?.
      for (int i = 0; i < paraInList.size(); i++) {
        inParam = (String) paraInList.get(i); // 查询实参值
        ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i); // 对应类
        String hasCode = paramInDef.getHasCode();
        if (hasCode != null && hasCode.equals("1") && // 带代码值
            ( (paramInDef.getCodeType().startsWith("DM_SWJG") ||
               paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
             (paramInDef.getCodeType().indexOf("n9=1") < 0)) || // 税种项目并且不是树
            (paramInDef.getCodeType() != null &&
             paramInDef.getCodeType().indexOf("n9=2") >= 0)) { // 子句
          //去掉后面的00和%
          int j = 0;
          while (j < 6 && (inParam != null && // 最多去掉6次
                           (inParam.endsWith("%") || inParam.endsWith("00")))) {
            if (inParam.endsWith("00")) {
              inParam = inParam.substring(0, inParam.length() - 2);
            }
            else {
              inParam = inParam.substring(0, inParam.length() - 1);
            }
            j++;
          }
        }

        if (hasCode != null && hasCode.equals("1") && // 有代码
             (paramInDef.getCodeType().indexOf("n9=1") < 0)) { // a.b like ?
          inParam = (inParam == null) ? "%" : inParam + "%";
          if (inParam == null) {
            inParam = "%";
          }
          else if (inParam.trim().length() == 0) {
            inParam = "%";
          }
          else if (inParam.trim().equals("#%")) {
            inParam = "%";
          }
          else if (inParam.trim().equals("#")) {
            inParam = "%";
          }
        }
        else { // 如果其它没有输入，替换为"%"
          if (inParam == null || inParam.trim().equals("#")) {
            inParam = "%";
          }
          else {
            if (inParam.trim().length() == 0) {
              inParam = "%";
            }
          }
        }
        

        // A value of % or %% removes a field LIKE ? condition instead of filling it; see
        // replaceQR.
        sql = replaceQR(sql, inParam); // 用输入值替换？
      }
    }
    sql = replaceQR1(sql, "^", "?");
    // replaceQR3 removes the restored first ? together with the text up to the first like '%',
    // which leaves no placeholder for executeQuery to bind in this mode.
    sql = replaceQR3(sql);
    return sql;
  }

  //检查是否有数据权限
  private void checkDataPermission(ArrayList paraInList, ArrayList paraInDefList,
                                   UserView uv) throws GeneralException {
    // Only parameter types 6, 7 and 15 are checked, and null values are let through. A value
    // passes when, after stripping, it starts with the user's stripped data-part code.
    for (int i = 0; i < paraInDefList.size(); i++) {
      ParameterOfInDef paramInDef = (ParameterOfInDef) paraInDefList.get(i);
      String paraType = paramInDef.getParameterType();
      if (paraType != null &&
          (paraType.equals("6") || paraType.equals("7") || paraType.equals("15"))) {
        String inParam = (String) paraInList.get(i); // 判别有数据权限是代码匹配
        if (inParam != null) {
          inParam = inParam.trim();
          String datap = uv.getUserDataPart();
          int j = 0;
          // Up to six trailing % signs are taken off the data part, unless it is exactly 0110:
          // 4401% becomes 4401.
          while (j < 6 && (datap != null &&
                           (datap.endsWith("%") && (!datap.equals("0110"))))) {
            datap = datap.substring(0, datap.length() - 1);
            j++;
          }
          j = 0;
          // The value loses up to six trailing characters while it ends in % or equals 0, so
          // 440103% becomes 440103 and 0 becomes the empty string.
          while (j < 6 && (inParam != null &&
                           (inParam.endsWith("%") || inParam.equals("0")) &&
                           !inParam.equals("0110"))) {
            inParam = inParam.substring(0, inParam.length() - 1);
            j++;
          }
          // 440103 starts with 4401 and passes; 4402 does not, and raises
          // error.query.parameter.permission naming the parameter and the value.
          if (!inParam.startsWith(datap)) {
            throw new GeneralException(
                "error.query.parameter.permission",
                "您没有查询输入参数：" + paramInDef.getParameterName() + "=" + inParam + "的数据权限！",
                "", "");
          }
        }
      }
    }
  }

  //替换加空格方法
  private String replaceNR(String ss) {
    // Turns each CR or LF into a space and keeps only the first space of a run of spaces. A line
    // break does not start a run, so a, CR, LF, two spaces, b becomes a, three spaces, b. Tabs are
    // kept.
    StringBuffer str = new StringBuffer();
    int spac = 0;
    for (int i = 0; i < ss.length(); i++) {
      if (ss.charAt(i) == '\n' || ss.charAt(i) == '\r') {
        str.append(" ");
      }
      else if (ss.charAt(i) != ' ') {
        str.append(ss.charAt(i));
        spac = 0;
      }
      else if (spac == 0 && ss.charAt(i) == ' ') {
        str.append(ss.charAt(i));
        spac = 1;
      }
    }
    return str.toString();
  }

  //SQL字符串常量
  private String quoteLiteral(String value) {
    // Doubles each single quote and wraps the result in quotes, so it's becomes 'it''s'.
    return "'" + StringUtils.replace(value, "'", "''") + "'";
  }

  //字符串常量以外的位置
  private int indexOfOutsideLiterals(String sql, String token) {
    // Returns the first position of token outside single-quoted text, or -1. Each quote flips the
    // state, so a doubled quote inside a literal flips it twice and the scan stays inside; in A =
    // 'x?y' AND B = ? the second ? is found.
    boolean inLiteral = false;
    for (int i = 0; i < sql.length(); i++) {
      if (sql.charAt(i) == '\'') {
        inLiteral = !inLiteral;
      }
      else if (!inLiteral && sql.startsWith(token, i)) {
        return i;
      }
    }
    return -1;
  }

  //替换?号 查询返回替换
  private String replaceQR(String ss, String tt) {
    // Fills the first unquoted ? with tt. A value other than % or %% is inserted as a literal; for
    // % or %%, a preceding field LIKE condition is removed instead. The text must contain an
    // unquoted ?.
    int qr = indexOfOutsideLiterals(ss, "?"); // 第一个?的位置
    String ss1 = ss.substring(0, qr); // like 表达式前的所有逻辑条件
    String ss2 = ss.substring(qr + 1); // 紧邻后面的like表达式
    if (tt != null) { // %
	  if ((!tt.trim().equals("%"))&&(!tt.trim().equals("%%"))){
        return ss1 + quoteLiteral(tt) + ss2;
      }
    }
    else {
 	  return (ss1 + quoteLiteral(tt) + ss2);
    }

    // When the text before ? does not end in like, the % is inserted as a literal, so A = ?
    // becomes A = '%'.
    if (ss1 != null) {
      if (ss1.trim().toLowerCase().endsWith("like")) {
        String ss3 = ss1.trim(); 
        ss3 = ss3.substring(0, ss3.length() - 4).trim(); // 去掉like
        // Characters are removed back to a space or an opening parenthesis to drop the field name:
        // WHERE A = 1 AND B like ? ORDER BY C becomes WHERE A = 1 ORDER BY C once the and is
        // removed too.
        while (!ss3.endsWith(" ") && !ss3.endsWith("(")) {// 去掉like前的字段名
          ss3 = ss3.substring(0, ss3.length() - 1);
        }
        ss3 = ss3.trim();
        if (ss3.trim().toLowerCase().endsWith("and")) {// 去掉末尾的and
          ss3 = ss3.substring(0, ss3.length() - 3).trim();
          return ss3 + ss2;
        }
        else {
          // With no and to drop, 1 = 1 keeps the clause valid: WHERE B like ? AND C = 1 becomes
          // WHERE 1 = 1 followed by AND C = 1.
          return ss3 + " 1 = 1 " + ss2;
        }
      }
    }
    else {
      return ss1 + quoteLiteral(tt) + ss2;
    }
    return ss1 + quoteLiteral(tt) + ss2;
  }

  //去掉like '%'条件
  private String replaceQR3(String ss) {
    // Cuts out everything from the first ? through the end of the first like '%', then drops an
    // and or or left dangling on either side of the cut. Both must be present, with the ? first.
    int qr1 = ss.indexOf("?");
    int qr2 = ss.toLowerCase().indexOf("like '%'");
    String ss1 = ss.substring(0, qr1); // like 表达式前的所有逻辑条件 
    String ss2 = ss.substring(qr2+8); // like '%'之后的部分
 
    // && binds tighter than ||, so this tests for a trailing and, or for a trailing or that is not
    // order. Three characters are cut either way, so A = 1 or becomes A = 1, its space going with
    // the or.
    if (ss1.trim().toLowerCase().endsWith("and") ||
        ss1.trim().toLowerCase().endsWith("or") && !ss1.trim().toLowerCase().endsWith("order")) {
        ss1 = ss1.trim(); // 去掉末尾的and/or
        ss1 = ss1.substring(0, ss1.length() - 3);
  
    }
    // At the start of the remainder, three characters are cut for and or or: WHERE ? like '%' AND
    // B = 2 becomes WHERE followed by B = 2.
    if (ss2.trim().toLowerCase().startsWith("and") || 
        ss2.trim().toLowerCase().startsWith("or")  && !ss2.trim().toLowerCase().startsWith("order")) {
        ss2 = ss2.trim(); // 去掉开头的and/or
        ss2 = " " + ss2.substring(3);
  
    }

    return ss1 + " " + ss2;

  }
  
  //替换字符串
  private String replaceQR1(String ss, String oldmark, String newmark) {
    // Replaces only the first occurrence and skips exactly one character after it, so it suits
    // one-character marks such as ? and ^, and the mark must be present.
    int qr = ss.indexOf(oldmark);
    String ss1 = ss.substring(0, qr); // 标记前的部分
    String ss2 = ss.substring(qr + 1); // 标记后的部分
    return ss1 + newmark + ss2;
  }

  //日期标记处理
  private String replaceQR2(String ss, UserView userView) {
    // Each marker @1 to @9 is replaced everywhere, in numeric order. @1 and @2 become the user id
    // and the data part as quoted literals; the date markers take pieces of the system date string
    // by character position. Markers are two characters long, so @10 reads as @1 followed by 0.
    int qr = 0;
    qr = ss.indexOf("@1"); // 用户名
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + quoteLiteral(userView.getUserId()) + ss2;
      qr = ss.indexOf("@1");
    }

    qr = ss.indexOf("@2"); // 数据权限代码
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + quoteLiteral(userView.getUserDataPart()) + ss2;
      qr = ss.indexOf("@2");
    }

    qr = ss.indexOf("@3"); // 当前日期
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + DateStyle.getSystemDate().getDataStringToDate() + "'" +
          ss2;
      qr = ss.indexOf("@3");
    }

    qr = ss.indexOf("@4"); // 当月第一天
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      // @4 keeps the first seven characters (year and month) and adds -01; @5 keeps the four-digit
      // year and adds -01-01; @6 and @7 keep only the year-month and the year.
      ss = ss1 + "'" + DateStyle.getSystemDate().getDataStringToDate().substring(0, 7) + "-01" + "'" +
          ss2;
      qr = ss.indexOf("@4");
    }

    qr = ss.indexOf("@5"); // 当年第一天
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + DateStyle.getSystemDate().getDataStringToDate().substring(0, 4) + "-01-01" + "'" +
          ss2;
      qr = ss.indexOf("@5");
    }

    qr = ss.indexOf("@6"); // 当前月
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + DateStyle.getSystemDate().getDataStringToDate().substring(0, 7) + "'" +
          ss2;
      qr = ss.indexOf("@6");
    }

    qr = ss.indexOf("@7"); // 当前年
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + DateStyle.getSystemDate().getDataStringToDate().substring(0, 4) + "'" +
          ss2;
      qr = ss.indexOf("@7");
    }
    // @8 yields the same four-digit year as @7.
    qr = ss.indexOf("@8"); // 同比 当前年
    while (qr >= 0) {
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + (new DateStyle()).getSystemDate().getDataStringToDate().substring(0, 4) + "'" + ss2;
      qr = ss.indexOf("@8");
    }
    // @9 subtracts one from the year and keeps characters 4 to 6, the dash and the month, giving
    // last year's year-month.
    qr = ss.indexOf("@9"); // 去年同月
    while (qr >= 0) {
      String lastyear = (new DateStyle()).getSystemDate().getDataStringToDate().substring(0,4);
      lastyear = Integer.toString(Integer.parseInt(lastyear)-1);
      String lastmonth = lastyear + (new DateStyle()).getSystemDate().getDataStringToDate().substring(4,7);
      String ss1 = ss.substring(0, qr);
      String ss2 = ss.substring(qr + 2);
      ss = ss1 + "'" + lastmonth + "'" +
          ss2;
      qr = ss.indexOf("@9");
    }
    return ss;
  }

  //排序去掉该查询输出列定义的排序字段和字段后，只能剩下字母数字、空白、逗号和点（如ASC、DESC）
  private boolean isSortDefined(String qryid, String sort) throws
      java.rmi.RemoteException, GeneralException {
    // The ORDER BY prefix is stripped, so only the clause body is checked.
    String rest = sort.substring(" ORDER BY ".length());
    ArrayList paraout = listAllParameterOfOut(qryid);
    // Sort expressions are removed before plain field names, so a defined expression such as
    // NVL(T.AMT,0) goes whole before removing the field T.AMT inside it could spoil the match.
    for (int i = 0; i < paraout.size(); i++) {
      String f = ((ParameterOfOutDef) paraout.get(i)).getSortfield();
      if (f != null && f.trim().length() > 0) {
        rest = StringUtils.replace(rest, f.trim(), " ");
      }
    }
    for (int i = 0; i < paraout.size(); i++) {
      String f = ((ParameterOfOutDef) paraout.get(i)).getField();
      if (f != null && f.trim().length() > 0) {
        rest = StringUtils.replace(rest, f.trim(), " ");
      }
    }
    // What remains may hold only letters, digits, underscore, whitespace, commas and dots. With
    // NVL(T.AMT,0) defined, ORDER BY NVL(T.AMT,0) DESC leaves DESC and passes; if it is not
    // defined, its parentheses remain and the sort is refused.
    return rest.matches("[\\w\\s,.]*");
  }

  //替换排序
  private String replaceSort(String sql, String sort) {
    // Matching runs on an upper-case copy so ORDER BY is found in any case; the positions found
    // are then used to cut the original text.
    String UPsql = sql.toUpperCase(); // 大写比较
    Matcher m = Pattern.compile("\\bORDER\\s+BY\\b").matcher(UPsql);
    int att = -1;
    // A match counts as outer-level when the text after it has at least as many ( as ), and the
    // last such match is kept. For SELECT * FROM (SELECT A FROM T ORDER BY A) ORDER BY B, the
    // inner match has one more ) after it and is skipped.
    while (m.find()) { // 最外层的最后一个ORDER BY
      String tail = UPsql.substring(m.end());
      if (StringUtils.countMatches(tail, "(") >= StringUtils.countMatches(tail, ")")) {
        att = m.start();
      }
    }
    if (att < 0) { // 没有ORDER则直接追加
      sql = sql + sort;
    }
    else {
      // Everything from that ORDER BY to the end is replaced by sort; when there is none, sort is
      // appended.
      sql = sql.substring(0, att) + sort;
    }

    return sql;
  }

  /**
   * Enforces two input rules before any SQL runs: at least one real condition, and an optional
   * limit on the span between the first two date parameters.
   */
  private void analyIn(ArrayList paraInList, QueryView queryView, ArrayList parain) throws
      GeneralException {
    int fhtj = 1;
    int qttj = 0;
    // Both dates start at a sentinel value. The first date-type value (types 4, 8 to 14, 16) fills
    // day1, the second fills day2, and later ones are ignored.
    String day1 = "1969-11-18";
    String day2 = "1969-11-18";
    for (int i = 1; i <= paraInList.size(); i++) {
      String inParam = (String) paraInList.get(i - 1); // 查询参数
      ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i - 1); // parameters
      String type = paramInDef.getParameterType(); // 参数类型
      if (inParam == null) {
        inParam = "%";
      }
      else {
        inParam = inParam.trim();
      }
      if (type != null && // 日期类型参数
          (type.equals("4") || type.equals("8") || type.equals("9") ||
           type.equals("10") || type.equals("11") || type.equals("12") ||
           type.equals("13") || type.equals("14") || type.equals("16"))) {
        if (day1.equals("1969-11-18")) {
          day1 = inParam;
        }
        else if (!day1.equals("1969-11-18") && day2.equals("1969-11-18")) {
          day2 = inParam;
        }
      }
      // Null becomes %, and %, %% and text wrapped in # (including # alone) count as no condition;
      // any other value clears fhtj. Only an exact # is counted in qttj.
      if ( (inParam.startsWith("%") && inParam.endsWith("%") && inParam.length() < 3) ||
          (inParam.startsWith("#") && inParam.endsWith("#"))) {
        if (inParam.equals("#")) {
          qttj++;
        }
      } else {
        fhtj = 0;
      }
    }
    // An all-# list or an empty list is allowed: [#, #] passes, [%, #] is rejected because only
    // one of its two values is #, and [%, A] passes because A is a condition.
    if (paraInList.size() == qttj) {
      fhtj = 0;
    }
    if (fhtj == 1) {
      throw new GeneralException("error.query.parameter.none",
                                 "不允许不输入任何条件！", "",
                                 "");
    }

    // USEEXTCOND of D followed by a number sets the maximum span in days: with D31, a day1 to day2
    // span above 31 by DateStyle.minusDays raises error.query.parameter.date.overlength.
    if (queryView.getUseextcond() != null && queryView.getUseextcond().startsWith("D")) {// DNNN 天数限制
      long days = Long.parseLong(queryView.getUseextcond().substring(1)); 
      if (DateStyle.minusDays(day1,day2) > days) { // 判断间隔天数
        throw new GeneralException("error.query.parameter.date.overlength",
                "日期范围超过系统限定！", "",
                "");
      }
    }

  }
}
