/*
 * Session bean that stores and runs SQL queries defined in database tables. It reads a query's
 * QRYDEF row, its ordered input and output parameter rows, and its buttons, extensions and URLs,
 * and it runs a query for a user. executeQuery drives the main path: it loads the input
 * definitions, checks data permissions, validates inputs with analyIn, and may run a stored
 * procedure. It then rewrites the stored SQL with replaceQR2 and then parseSql or parseSqlnp, logs
 * it through insertLog, applies an optional sort and copies the rows into a CachedRowSet. Each
 * database method takes its own connection from a new QRConnectionMgr and closes it, except
 * callPro, which uses the caller's connection. Input values are matched to their definitions only
 * by list position.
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
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.UserView;

import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

import sun.jdbc.rowset.CachedRowSet;

public class QueryMgrBeanOld implements SessionBean {
    /**
     * Set by the container through setSessionContext; createQuery uses it to mark the transaction
     * rollback-only when any insert fails.
     */
    private SessionContext sessionContext;

    /**
     * Each method that opens a connection assigns a fresh QRConnectionMgr here, so the field
     * carries no state between calls; executeQuery declares a local of the same name that hides
     * it.
     */
    private QRConnectionMgr dbConn = null;

    private GeneralExceptionHandler generalException = null;

    private HomeFactory homeFactory = null;

    private String xml_path = null;

    /**
     * The log4j category is named after QueryMgrBean rather than this class, so this bean's debug
     * output appears under that name.
     */
    private static Category cat = Category
                                  .getInstance("cn.com.cylavan.e5s.query.ejb.QueryMgrBean");

    public QueryMgrBeanOld() {
    }

    public void ejbCreate() {
    }

    public void ejbRemove() throws RemoteException {
    }

    public void ejbActivate() throws RemoteException {
    }

    public void ejbPassivate() throws RemoteException {
    }

    /**
     * Stores the context the container passes in; createQuery relies on it having been set before
     * it runs.
     */
    public void setSessionContext(SessionContext sessionContext) throws
            RemoteException {
        this.sessionContext = sessionContext;
    }

    /**
     * Writes one FR_QRLOG row on a connection of its own, separate from the query's connection.
     * Any exception, including one from the host lookup, is printed, logged at debug and
     * swallowed, so a failed log write never stops the query that asked for it.
     */
    private void insertLog(TxsLogView logView) {
        Connection conn = null;
        PreparedStatement ps = null;

        try {
            QRConnectionMgr connectionMgr = new QRConnectionMgr();
            conn = connectionMgr.getConnection();

            String sql = "insert into FR_QRLOG" +
                         "(SEQUENCENO,ID,NAME,DESCRIPTION,TYPE," +
                         "COMMITOR,BEGINEXECTIME,EXECSTATUS,ERRORMSG) " +
                         "values(?,?,?,?,?,?,?,?,?)";
            ps = conn.prepareStatement(sql);
            ps.setString(1, logView.getSequenceNo());
            ps.setString(2, logView.getId());
            ps.setString(3, logView.getName());
            ps.setString(4, logView.getDescription());
            ps.setString(5, logView.getType());
            ps.setString(6, logView.getCommitor());

            // BEGINEXECTIME is taken from the current system time at insert, not from the begin
            // time the caller put into logView.
            ps.setString(7, DateStyle.getSystemTime());
            ps.setString(8, logView.getExecStatus());
            ps.setString(9,
                         new StringBuffer(String.valueOf(InetAddress.getLocalHost().
                    getHostAddress())).append(" & ").append(logView.
                    getShortError()).
                         toString());
            ps.execute();

        } catch (Exception e) {
            e.printStackTrace();
            cat.debug(e.getMessage());

        } finally {

            // The closes sit in finally so the connection goes back even when preparing or
            // executing the insert throws.
            try {
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
                cat.debug(e.getMessage());
            }

        } // end try
    }

    /**
     * Runs query qryid for userView and returns its rows as a CachedRowSet, which holds a copy of
     * the data, so the statement and connection can be closed before returning. paraInList must
     * hold one value per PARAIN row, in PARANUM order, because every step indexes values and
     * definitions by the same position. sort is used only when it passes isSortDefined.
     */
    public CachedRowSet executeQuery(String qryid, ArrayList paraInList,
                                     String sort, UserView userView) throws
            RemoteException, GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        CachedRowSet crs = null;
        ResultSet rs = null;
        QueryView queryView = null;
        // Remembers the connection's original auto-commit mode so the finally block can tell
        // whether a stored-procedure run left the connection in manual mode and must be rolled
        // back.
        boolean commitflag = true;

        try {
            // Definitions and the permission check come first, so a request for data outside the
            // user's data part fails before the query connection is opened.
            ArrayList parain = listAllParameterOfIn(qryid);
            checkDataPermission(paraInList, parain, userView);
            QRConnectionMgr dbConn = new QRConnectionMgr();
            conn = dbConn.getConnection();

            //先取得查询定义
            queryView = this.getQueryView(qryid, userView);

            // getQueryView returns null when no QRYDEF row has this id.
            if (queryView == null) { //如果没有该查询，异常
                throw new GeneralException(new StringBuffer("对应查询标识").
                                           append(qryid).
                                           append("的查询定义不存在").
                                           toString());

            }

            // analyIn throws when no real condition was entered or the date range is over the
            // configured limit, so nothing below runs for such a request.
            analyIn(paraInList, queryView, parain);

            //如果是存储过程
            commitflag = conn.getAutoCommit();
            // With CALLPROFLAG "1", auto-commit is switched off and the procedure runs on this
            // same connection before the SELECT, so the SELECT sees the procedure's uncommitted
            // work.
            if (queryView.getCallProFlag() != null &&
                queryView.getCallProFlag().equals("1")) {
                conn.setAutoCommit(false);
                this.callPro(qryid, queryView, paraInList, conn, parain);
            }

            crs = new CachedRowSet();
            // getQueryContent reads the definition again through getQueryView on a separate
            // connection and returns its QRYCNT text.
            String sql = this.getQueryContent(qryid, userView);
            cat.debug(new StringBuffer("sql1 = ").append(sql).toString());

            // The @ tokens are replaced before the marker checks below, so the values they insert
            // are already literal text when the binding mode is chosen.
            sql = this.replaceQR2(sql, userView); //结合权限替换条件

            cat.debug(new StringBuffer("sql2 = ").append(sql).toString());

            // bz picks the binding mode: 0 binds the data part as parameter 1 and each input as
            // parameters 2 onward; 2 inlines inputs for numbered markers and binds only the data
            // part; 1 inlines everything and binds nothing.
            int bz = 0;
            // The text "1?" anywhere in the SQL selects the numbered-marker form, and this test is
            // made before the "np" data part is checked.
            if (sql.indexOf("1?") != -1) { //V6定义
                sql = this.parseSql(sql, paraInList, parain);
                bz = 2;
            } else if (queryView.getDataPart() != null &&
                       queryView.getDataPart().startsWith("np")) { //可以输数据权限
                sql = parseSqlnp(sql, paraInList, parain);
                bz = 1;
            }

            cat.debug(new StringBuffer("sql3 = ").append(sql).toString());

            // 将SQL语句写入日志
            TxsLogView logview = new TxsLogView();
            logview.setBeginExecTime(DateStyle.getSystemTime());
            logview.setCommitor(userView.getUserId());
            //防止内容太长
            if (sql != null && sql.length() >= 500) {
                logview.setDescription(sql.substring(0, 500));
            } else {
                logview.setDescription(sql);
            }
            logview.setId(qryid);
            logview.setName(qryid);
            logview.setSequenceNo(CreateSequence.getUUID());
            logview.setTxsType("1");
            logview.setType("1");
            // The log row is written before the sort is applied and before execution, so even a
            // query that later fails leaves an entry.
            this.insertLog(logview);

            // The sort must begin with exactly " ORDER BY " (leading space, upper case) and must
            // pass isSortDefined; any other sort is ignored and the stored ordering stays.
            if (sort != null && sort.startsWith(" ORDER BY ") &&
                isSortDefined(qryid, sort)) { //排序
                sql = replaceSort(sql, sort);
            }

            ps = conn.prepareStatement(sql);
            String strUserDataPart = userView.getUserDataPart();
            // A user with a global data part binds "%" in place of its own data part value.
            if (userView.isIsGlobalDataPart()) {
                strUserDataPart = "%";
            }

            if (bz == 0 || bz == 2) { //加入对'V6'定义的处理
                ps.setString(1, strUserDataPart);
            }

            // Only mode 0 binds inputs; input i goes to parameter i+1 because parameter 1 already
            // holds the data part.
            if (bz == 0) {
                for (int i = 1; i <= paraInList.size(); i++) {
                    String inParam = (String) paraInList.get(i - 1);
                    ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(
                            i - 1);
                    String hasCode = paramInDef.getHasCode();
                    // Precedence groups this as (HASCODE "1" and CODETP starting DM_SWJG or
                    // DM_ZSXM and no "n9=1") or (CODETP containing "n9=2"). listAllParameterOfIn
                    // forces HASCODE to "2" when CODETP is null or blank, so HASCODE "1" here
                    // implies a non-null CODETP.
                    if (hasCode != null && hasCode.equals("1")
                        && (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                            paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
                        paramInDef.getCodeType().indexOf("n9=1") < 0
                        || (paramInDef.getCodeType() != null &&
                            paramInDef.getCodeType().indexOf("n9=2") >= 0)) {
                        // Strips a trailing "00" or "%" at most six times. Example: "13010000%"
                        // loses "%", then "00" twice, giving "1301", which ends in "01" and stops
                        // the loop.
                        for (int j = 0;
                             j < 6 && (inParam != null &&
                                       (inParam.endsWith("%") ||
                                        inParam.endsWith("00"))); j++) {
                            if (inParam.endsWith("00")) {
                                inParam = inParam.substring(0,
                                        inParam.length() - 2);
                            } else {
                                inParam = inParam.substring(0,
                                        inParam.length() - 1);
                            }
                        } //for j
                    }

                    // Code-type inputs get "%" appended, so the trimmed "1301" above is bound as
                    // "1301%". The input "#" becomes "#%" and then a bare "%", and a null input
                    // stays null until it is set to "%".
                    if (hasCode != null && hasCode.equals("1") &&
                        paramInDef.getCodeType().indexOf("n9=1") < 0) {
                        if (inParam != null) {
                            inParam = new StringBuffer(String.valueOf(inParam)).
                                      append("%").toString();
                        }
                        if (inParam == null) {
                            inParam = "%";
                        } else if (inParam.trim().length() == 0) {
                            inParam = "%";
                        } else if (inParam.trim().equals("#%")) {
                            inParam = "%";
                        } else if (inParam.trim().equals("#")) {
                            inParam = "%";
                        }

                    } else { //不是代码型
                        // Non-code inputs are bound as typed, with no wildcard added; only null,
                        // "#" and blank become "%".
                        if (inParam == null) {
                            inParam = "%";
                        } else if (inParam.trim().equals("#")) {
                            inParam = "%";
                        } else if (inParam.trim().length() == 0) {
                            inParam = "%";
                        }

                    }

                    ps.setString(i + 1, inParam);

                } //end for
            }

            cat.debug(new StringBuffer("userView.getUserDataPart() = ").
                      append(userView.getUserDataPart()).toString());
            // populate reads every row of the result, so the limit test below compares against the
            // full row count.
            rs = ps.executeQuery();
            crs.populate(rs);
            // 判断结果集是否已超过lineslimit
            if (queryView.getLinesLimit() > 0) {
                crs.setMaxRows(queryView.getLinesLimit());
                if (crs.size() > queryView.getLinesLimit()) {
                    crs = null;
                    throw new GeneralException("err.query.OutOfResultLimited");
                }
            }
            // Switching auto-commit back on commits the procedure's work under JDBC rules; the
            // original mode is then restored, so the finally block sees matching modes and skips
            // its rollback.
            if (queryView.getCallProFlag() != null &&
                queryView.getCallProFlag().equals("1")) {
                conn.setAutoCommit(true);
                conn.setAutoCommit(commitflag);
            }

        } catch (SQLException sqle) {
            sqle.printStackTrace();
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                // Auto-commit still differing from the original means the procedure path failed
                // before its commit, so its work is rolled back and the mode is restored before
                // the connection is closed.
                if (conn != null && conn.getAutoCommit() != commitflag) {
                    conn.rollback();
                    conn.setAutoCommit(commitflag);
                }
                if (rs != null) {
                    rs.close();
                }
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ke) {
                // Reached when a rollback or close above threw; each resource gets one more close
                // attempt, and any errors from these are ignored.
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
                } catch (Exception ke1) {
                }
            }
        }

        return crs;
    }

    /**
     * Loads one definition by QRYID. The outer join on QRYCLS returns the query even when it has
     * no class row, in which case the class columns are null. Only the first matching row is read,
     * and the method returns null when there is none.
     */
    public QueryView getQueryView(String qryid, UserView userView) throws
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String qryContent = null;

        String sSql =
                "SELECT QRYCLS.CLSID AS CLSID,CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,PRODEF,CALLPROFLAG,QRYFLAG,CHKFLAG,DTLURL,SHOWTYPE,CHARTTYPE,CHARTWIDTH,CHARTHEIGHT,USEEXTCOND,SHOWURL  FROM QRYCLS,QRYDEF WHERE QRYDEF.CLSID=QRYCLS.CLSID(+) AND QRYDEF.QRYID=?";
        QueryView queryView = null;

        try {
            dbConn = new QRConnectionMgr();
            conn = dbConn.getConnection();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, qryid);
            rs = ps.executeQuery();
            if (rs.next()) {
                queryView = new QueryView();
                queryView.setClassId(rs.getString("CLSID"));
                queryView.setPageName(rs.getString("CLSNME"));
                queryView.setQueryId(rs.getString("QRYID"));
                queryView.setQueryName(rs.getString("QRYNME"));
                queryView.setQueryContent(rs.getString("QRYCNT"));
                // setPageName is called twice, so the PGENME value replaces the CLSNME value set
                // above; CLSNME is kept through setClassName.
                queryView.setPageName(rs.getString("PGENME"));
                queryView.setLinesLimit(rs.getInt("LNELMT"));
                queryView.setHasDetail(rs.getString("HASDTL"));
                queryView.setClassName(rs.getString("CLSNME")); //类名
                queryView.setRemark(rs.getString("REMARK"));
                queryView.setDataPart(rs.getString("DATA_PART_ID"));
                queryView.setPageType(rs.getString("PAGETYPE"));
                queryView.setProDef(rs.getString("PRODEF"));
                queryView.setCallProFlag(rs.getString("CALLPROFLAG")); //存储过程
                queryView.setQryFlag(rs.getString("QRYFLAG")); //查询标志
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

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Returns the stored QRYCNT text, which may be null, and throws GeneralException naming the id
     * when the definition is missing.
     */
    public String getQueryContent(String qryid, UserView userView) throws
            GeneralException {
        QueryView queryView = null;

        try {
            queryView = this.getQueryView(qryid, userView);
            if (queryView == null) { //如果没有该查询，异常
                throw new GeneralException(new StringBuffer("对应查询标识").
                                           append(qryid).
                                           append("的查询定义不存在").
                                           toString());
            }
            return queryView.getQueryContent();

        } catch (GeneralException e) {
            throw e;
        }
    }

    /**
     * Lists queries for a user. cl "add" or "delete" first inserts or removes the QRYENJOY
     * favourite for clqryid. classId "xx" lists the user's favourites; any other classId lists
     * QRYFLAG '1' queries whose id starts with classId, leaving out ids in the user's QRYPERSON
     * type '003' rows. The user's type '002' rows then act as an allow-list.
     */
    public ArrayList listAllQuerys(String cl, String clqryid, String classId,
                                   UserView userView) throws
            RemoteException,
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;

        ArrayList arrList = null;
        ArrayList arrList1 = new ArrayList();
        ArrayList arrList0 = new ArrayList();

        QueryView queryView = null;
        // A null userView is only logged here; the getUserId calls below need a non-null user.
        if (userView == null) {
            cat.debug("userView is null!!!!!!");
        }
        String sSql =
                "SELECT QRYCLS.CLSID AS CLSID,CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,QRYFLAG,CHKFLAG,DTLURL  FROM QRYCLS,QRYDEF WHERE QRYCLS.CLSID=QRYDEF.CLSID(+) AND QRYDEF.QRYID like ? AND QRYDEF.QRYFLAG = '1'    AND QRYDEF.QRYID NOT IN (SELECT N1 FROM QRYPERSON WHERE TYPE = '003' AND USER_ID = ? )    ORDER BY QRYID";

        String sSql1 =
                "SELECT N1 FROM QRYPERSON WHERE USER_ID = ? and TYPE = '002'";

        if (classId != null && classId.equals("xx")) { //返回用户收藏的查询
            sSql =
                    "SELECT CLSID,'' CLSNME,QRYID,QRYNME,QRYCNT,PGENME,LNELMT,HASDTL,REMARK,DATA_PART_ID,PAGETYPE,QRYFLAG,CHKFLAG,DTLURL FROM QRYDEF WHERE QRYFLAG = '1' AND QRYID IN (SELECT QRYID FROM QRYENJOY WHERE USERID = ? ) ORDER BY QRYID";
        }

        String clString = "";
        if (cl != null && cl.equals("add")) {
            clString =
                    "INSERT INTO QRYENJOY(USERID,QRYID) VALUES(?,?)";
        }

        if (cl != null && cl.equals("delete")) {
            clString =
                    "DELETE FROM QRYENJOY WHERE USERID = ? and QRYID = ? ";
        }

        try {
            arrList = new ArrayList();
            dbConn = new QRConnectionMgr();
            conn = dbConn.getConnection();
            // Length over five separates an INSERT or DELETE statement from the empty default, so
            // listing alone skips this block.
            if (clString != null && clString.length() > 5) {
                // A failed favourite insert or delete, such as a duplicate row, is printed and
                // ignored, and the listing still runs.
                try {
                    ps = conn.prepareStatement(clString);
                    ps.setString(1, userView.getUserId());
                    ps.setString(2, clqryid);
                    ps.execute();
                } catch (Exception ddd) {
                    ddd.printStackTrace();
                }

            }
            // ps is still null when no favourite action ran; when one ran, it is closed before ps
            // is reused for the allow-list query.
            if (ps != null) {
                ps.close();
            }
            ps = conn.prepareStatement(sSql1);
            ps.setString(1, userView.getUserId());
            rs1 = ps.executeQuery();
            while (rs1.next()) {
                arrList1.add(rs1.getString("N1"));
            }
            int size1 = arrList1.size();

            ps.close();
            ps = conn.prepareStatement(sSql);

            // The two SQL forms take different parameters. The class form takes an id prefix and
            // the user id, so classId "01" binds "01%" and a null classId binds "%". The
            // favourites form takes only the user id.
            if (classId == null || !classId.equals("xx")) {
                ps.setString(1,
                             new StringBuffer(classId == null ? "" : classId).append('%').
                             toString());
                ps.setString(2, userView.getUserId());
            } else {
                ps.setString(1, userView.getUserId());
            }

            rs = ps.executeQuery();
            //查询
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
                queryView.setClassName(rs.getString("CLSNME")); //类名
                queryView.setPageType(rs.getString("PAGETYPE"));
                queryView.setQryFlag(rs.getString("QRYFLAG")); //查询标志
                queryView.setChkFlag(rs.getString("CHKFLAG"));
                queryView.setDtlurl(rs.getString("DTLURL"));

                // With at least one type '002' row only listed ids are returned; with none every
                // row is returned. The break keeps a query that is listed twice from being added
                // twice.
                if (size1 > 0) {
                    for (int k = 0; k < size1; k++) {
                        String id = (String) arrList1.get(k);
                        if (id.equals(qryId)) {
                            arrList.add(queryView);
                            break;
                        }
                    }
                } else {
                    arrList.add(queryView);
                }
            } // end while
            return arrList;

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try

    }

    /**
     * Returns the input parameter definitions of qryid ordered by PARANUM; this list position is
     * the index executeQuery and its helpers use to pair definitions with caller values. ISNEED,
     * ISHIDDEN and HASCODE default to "2" when null, and HASCODE is forced to "2" whenever CODETP
     * is null or blank. An unknown id gives an empty list.
     */
    public ArrayList listAllParameterOfIn(String qryid) throws RemoteException,
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList arrList = null;
        ParameterOfInDef parameterOfInDef = null;
        String sSql = "SELECT * FROM PARAIN WHERE QRYID=? ORDER BY PARANUM";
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
                parameterOfInDef.setAllowSelectAll(rs.getString(
                        "ALLOWSELECTALL"));
                parameterOfInDef.setIsHidden(rs.getString("ISHIDDEN"));
                parameterOfInDef.setQueryId(qryid);
                if (parameterOfInDef.getIsNeed() == null) {
                    parameterOfInDef.setIsNeed("2");
                }
                if (parameterOfInDef.getIsHidden() == null) {
                    parameterOfInDef.setIsHidden("2");
                }
                if (parameterOfInDef.getHasCode() == null) {
                    parameterOfInDef.setHasCode("2");
                }
                // This step makes a HASCODE of "1" imply a non-blank CODETP, which the code-type
                // branches elsewhere rely on when they call getCodeType().startsWith or indexOf.
                if (parameterOfInDef.getCodeType() != null) {
                    if (parameterOfInDef.getCodeType().trim().equals("")) {
                        parameterOfInDef.setHasCode("2");
                    }
                } else {
                    parameterOfInDef.setHasCode("2");
                }
                arrList.add(parameterOfInDef);
            }
            return arrList;

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try

    }

    /**
     * Returns the output column definitions of qryid in PARANUM order. HASLIST defaults to "2"
     * when null. HASCODE defaults to "2" when null and is forced to "2" for a null or blank
     * CODETP. ISSUM and ISSORT become "2" when null or blank. FIELD and SORTFIELD are what
     * isSortDefined checks a requested sort against.
     */
    public ArrayList listAllParameterOfOut(String qryid) throws RemoteException,
            GeneralException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList arrList = null;
        String sSql = "SELECT * FROM PARAOUT WHERE QRYID=? ORDER BY PARANUM";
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
                parameterOfOutDef.setIsSum(rs.getString("ISSUM")); //是否累加
                parameterOfOutDef.setSumType(rs.getString("SUMTYPE")); //累加方式
                parameterOfOutDef.setQueryId(qryid);

                parameterOfOutDef.setAllowWrap(rs.getString("ALLOWWRAP")); //是否折行显示
                parameterOfOutDef.setReportWidth(rs.getString("REPORTWIDTH")); //报表栏位宽度
                parameterOfOutDef.setChartdatatp(rs.getString("CHARTDATATP")); //作为图表数据输出
                parameterOfOutDef.setIsSort(rs.getString("ISSORT")); //是否可排序
                parameterOfOutDef.setField(rs.getString("FIELD"));
                parameterOfOutDef.setSortfield(rs.getString("SORTFIELD"));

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
                } else {
                    parameterOfOutDef.setHasCode("2");
                }

                if (parameterOfOutDef.getIsSum() == null) {
                    parameterOfOutDef.setIsSum("2");
                }
                // Runs after the null default above, so the trim cannot meet a null; ISSORT is
                // handled the same way below.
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
        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Returns the QRYBUTTON rows for qryid ordered by PROPERTY, or an empty list when there are
     * none.
     */
    public ArrayList listAllButton(String qryid) throws RemoteException,
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList arrList = null;
        String sSql =
                "SELECT QRYID,PROPERTY,VALUE,FUNCID,SUCCESSFORWARD,FAILUREFORWARD,TYPE FROM QRYBUTTON  WHERE QRYID=? ORDER BY PROPERTY ";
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

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Returns the QRYEXT rows for qryid; without an ORDER BY, the order is whatever the database
     * returns.
     */
    public ArrayList listAllExt(String qryid) throws RemoteException,
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList arrList = null;
        String sSql =
                "SELECT QRYID ,EXTQRYID ,LOCAN ,TRANPARA ,TYPE ,URL,NAME FROM QRYEXT   WHERE QRYID=? ";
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

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Inserts the definition, then every input and every output parameter, in list order. Each
     * insert uses its own connection. Any exception, including a null list, marks the container
     * transaction rollback-only and is rethrown as a GeneralException carrying only the original
     * message.
     */
    public void createQuery(QueryView queryView, ArrayList parasIn,
                            ArrayList parasOut) throws RemoteException,
            GeneralException {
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

        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new GeneralException(e.getMessage());
        }

    }

    /**
     * Writes only the eight listed QRYDEF columns; procedure, flag, chart and URL fields of
     * queryView are not stored here.
     */
    private void createQuery(QueryView queryView) throws GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sSql = "INSERT INTO QRYDEF(QRYID,CLSID,QRYNME,QRYCNT,PGENME,LNELMT,DATA_PART_ID,REMARK) VALUES(?,?,?,?,?,?,?,?)";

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
        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ke) {
            }
        } // end try

    }

    /**
     * PROPARA, ALLOWSELECTALL and ISHIDDEN are not written, so listAllParameterOfIn reads them
     * back as null, and ISHIDDEN then defaults to "2".
     */
    private void createParameterOfIn(ParameterOfInDef parameterOfInDef) throws
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sSql =
                "INSERT INTO PARAIN(PARANUM,QRYID,PARANM,PARATP,ISNEED,HASCODE,CODETP,PARAFMT,DFTVLU) VALUES(?,?,?,?,?,?,?,?,?)";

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
        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ke) {
            }
        } // end try

    }

    /**
     * Only the eight listed PARAOUT columns are written; ISSUM and ISSORT are read back as null
     * and default to "2", while FIELD and SORTFIELD stay null.
     */
    private void createParameterOfOut(ParameterOfOutDef parameterOfOutDef) throws
            GeneralException {
        Connection conn = null;
        PreparedStatement ps = null;
        String sSql =
                "INSERT INTO PARAOUT(PARANUM,QRYID,PARANM,PARATP,HASCODE,CODETP,HASLIST,PARAFMT) VALUES(?,?,?,?,?,?,?,?)";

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
        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
            try {
                if (ps != null) {
                    ps.close();
                }
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Returns the QRYURL rows for qryId ordered by URLNUM, dropping any row whose name or value is
     * null or blank.
     */
    public ArrayList listUrls(String qryId) throws RemoteException,
            GeneralException {

        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        ArrayList arrList = new ArrayList();
        UrlView urlView = null;
        String sSql = "SELECT * FROM QRYURL WHERE QRYID=? ORDER BY URLNUM";
        try {
            dbConn = new QRConnectionMgr();
            conn = dbConn.getConnection();
            ps = conn.prepareStatement(sSql);
            ps.setString(1, qryId);
            rs = ps.executeQuery();

            while (rs.next()) {
                urlView = new UrlView();
                urlView.setQryId(rs.getString("QRYID"));
                urlView.setUrlNum(rs.getInt("URLNUM"));
                urlView.setUrlName(rs.getString("URLNAME"));
                urlView.setUrlValue(rs.getString("URLVALUE"));

                if (urlView.getUrlName() != null &&
                    urlView.getUrlValue() != null &&
                    urlView.getUrlName().trim().length() != 0 &&
                    urlView.getUrlValue().trim().length() != 0) {
                    arrList.add(urlView);
                }
            }

            return arrList;

        } catch (SQLException sqle) {
            throw GeneralExceptionHandler.Handle(sqle);
        } catch (GeneralException e) {
            throw e;
        } finally {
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
            } catch (Exception ke) {
            }
        } // end try
    }

    /**
     * Runs PRODEF as a callable on the caller's connection, leaving commit and close to
     * executeQuery. Parameter 1 is an INTEGER out parameter. Inputs whose definition has PROPARA
     * "1" are bound from index 2 in list order, and a last INTEGER out parameter follows them.
     * Example: with three inputs and only the first and third flagged, the inputs take 2 and 3 and
     * the out parameter takes 4.
     */
    private void callPro(String qryid, QueryView queryView,
                         ArrayList paraInList, Connection conn, ArrayList parain) throws
            SQLException, GeneralException {
        CallableStatement cst = null;
        PreparedStatement ps1 = null;

        try {
            // The PROPARA flag is read from this freshly loaded list, while the code-type tests
            // use parain; both come from listAllParameterOfIn for the same id.
            ArrayList parasIn = this.listAllParameterOfIn(qryid);
            cst = conn.prepareCall(queryView.getProDef().trim());
            cst.registerOutParameter(1, java.sql.Types.INTEGER);
            int proIndex = 2;
            for (int i = 0; i < paraInList.size(); i++) {
                if ( ( (ParameterOfInDef) parasIn.get(i)).getProPara().equals(
                        "1")) {
                    String strValue = (String) paraInList.get(i);
                    int ii = i + 2;
                    ParameterOfInDef paramInDef = (ParameterOfInDef) parain.
                            get(i);
                    String hasCode = paramInDef.getHasCode();
                    // Same trimming rule as executeQuery, but "%" is added only inside this
                    // branch, after a trim, and only when the value does not already end with "%".
                    if (hasCode != null && hasCode.equals("1")
                        && (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                            paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
                        paramInDef.getCodeType().indexOf("n9=1") < 0
                        || (paramInDef.getCodeType() != null &&
                            paramInDef.getCodeType().indexOf("n9=2") >= 0)) {
                        for (int j = 0;
                             j < 6 && (strValue != null &&
                                       (strValue.endsWith("%") ||
                                        strValue.endsWith("00"))); j++) {
                            if (strValue.endsWith("00")) {
                                strValue = strValue.substring(0,
                                        strValue.length() - 2);
                            } else {
                                strValue = strValue.substring(0,
                                        strValue.length() - 1);
                            }
                        } //for j

                        if (strValue != null && !strValue.endsWith("%") &&
                            paramInDef.getCodeType().indexOf("n9=1") < 0) {
                            strValue = new StringBuffer(String.valueOf(strValue.
                                    trim())).append("%").toString();
                        }
                    }
                    // These checks are separate ifs, so a null first becomes "%" and the later
                    // checks then see "%" rather than null.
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
            } //end for
            cst.registerOutParameter(proIndex,
                                     java.sql.Types.INTEGER);
            // The procedure's result and out values are not read; only its side effects matter to
            // the SELECT that follows.
            cst.executeQuery();
        } catch (RemoteException re) {
            new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(re);
        } finally {
            if (ps1 != null) {
                ps1.close();
            }
            if (cst != null) {
                cst.close();
            }
        }
    } //callPro

    /**
     * Replaces each numbered marker "n?" with the quoted n-th input after the same code-type
     * normalisation executeQuery applies. The loop runs from the last input down so that, for
     * example, "12?" is replaced before "2?" could match its tail and leave "1'value'". The
     * data-part "?" is not a numbered marker and stays for binding.
     */
    private String parseSql(String sql, ArrayList paraInList, ArrayList parain) throws
            GeneralException {

        if (paraInList != null) {
            for (int i = paraInList.size() - 1; i >= 0; i--) {
                String inParam = (String) paraInList.get(i);
                ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i);
                String hasCode = paramInDef.getHasCode();
                if (hasCode != null && hasCode.equals("1")
                    && (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                        paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
                    paramInDef.getCodeType().indexOf("n9=1") < 0
                    || (paramInDef.getCodeType() != null &&
                        paramInDef.getCodeType().indexOf("n9=2") >= 0)) {
                    for (int j = 0;
                         j < 6 && (inParam != null &&
                                   (inParam.endsWith("%") ||
                                    inParam.endsWith("00"))); j++) {
                        if (inParam.endsWith("00")) {
                            inParam = inParam.substring(0, inParam.length() - 2);
                        } else {
                            inParam = inParam.substring(0, inParam.length() - 1);
                        }
                    } //for j
                }

                if (hasCode != null && hasCode.equals("1") &&
                    paramInDef.getCodeType().indexOf("n9=1") < 0) {
                    if (inParam != null) {
                        inParam = new StringBuffer(String.valueOf(inParam)).append(
                                "%").toString();
                    }
                    if (inParam == null) {
                        inParam = "%";
                    } else if (inParam.trim().length() == 0) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#%")) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#")) {
                        inParam = "%";
                    }
                } else { //不是代码型
                    if (inParam == null) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#")) {
                        inParam = "%";
                    } else if (inParam.trim().length() == 0) {
                        inParam = "%";
                    }
                }
                //自定义参数
                String mark = new StringBuffer(String.valueOf(i + 1)).append("?").
                              toString();
                // Single quotes in the value are doubled, so an input of it's becomes the single
                // literal 'it''s' in the SQL text.
                sql = StringUtils.replace(sql, mark, new StringBuffer("\'").append(StringUtils.replace(inParam, "'", "''")).append("\'").toString());
            }
            return sql;
        } else {
            return sql;
        }

    }

    /**
     * For "np" queries the first "?", the data-part slot, is masked as "^" so that replaceQR fills
     * each input into the following "?" markers in order. The mask is then put back, and
     * replaceQR3 tidies the leftover condition. The text must contain the first "?" plus one more
     * "?" for each input, since each replacement looks for the next one.
     */
    private String parseSqlnp(String sql, ArrayList paraInList, ArrayList parain) throws
            GeneralException {
        //当存在输两权限处理
        sql = replaceQR1(sql, "?", "^"); //先去掉第一个?
        if (paraInList != null) {
            for (int i = 0; i < paraInList.size(); i++) {
                String inParam = (String) paraInList.get(i);
                ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i);
                String hasCode = paramInDef.getHasCode();
                if (hasCode != null && hasCode.equals("1")
                    && (paramInDef.getCodeType().startsWith("DM_SWJG") ||
                        paramInDef.getCodeType().startsWith("DM_ZSXM")) &&
                    paramInDef.getCodeType().indexOf("n9=1") < 0
                    || (paramInDef.getCodeType() != null &&
                        paramInDef.getCodeType().indexOf("n9=2") >= 0)) {
                    for (int j = 0;
                         j < 6 && (inParam != null &&
                                   (inParam.endsWith("%") ||
                                    inParam.endsWith("00"))); j++) {
                        if (inParam.endsWith("00")) {
                            inParam = inParam.substring(0, inParam.length() - 2);
                        } else {
                            inParam = inParam.substring(0, inParam.length() - 1);
                        }
                    } //for j
                }

                if (hasCode != null && hasCode.equals("1") &&
                    paramInDef.getCodeType().indexOf("n9=1") < 0) {
                    if (inParam != null) {
                        inParam = new StringBuffer(String.valueOf(inParam)).append(
                                "%").toString();
                    }
                    if (inParam == null) {
                        inParam = "%";
                    } else if (inParam.trim().length() == 0) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#%")) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#")) {
                        inParam = "%";
                    }
                } else { //不是代码型
                    if (inParam == null) {
                        inParam = "%";
                    } else if (inParam.trim().equals("#")) {
                        inParam = "%";
                    } else if (inParam.trim().length() == 0) {
                        inParam = "%";
                    }
                }
                //自定义参数
                sql = replaceQR(sql, inParam);
            }
        }
        sql = replaceQR1(sql, "^", "?"); //切记把第一个？加回去
        sql = replaceQR3(sql); //最后如果有'like '%''则把多余部分去之
        return sql;
    }

    /**
     * For parameters of type "6", "7" or "15", the trimmed input must start with the user's data
     * part once both lose trailing wildcards. Example: data part "1301%%" becomes "1301"; input
     * "130102%" becomes "130102" and passes, while "12%" becomes "12" and throws a message naming
     * the parameter and value. Null inputs are not checked, and paraInList must be at least as
     * long as the definitions.
     */
    private void checkDataPermission(ArrayList paraInList,
                                     ArrayList paraInDefList, UserView uv) throws
            GeneralException {

        for (int i = 0; i < paraInDefList.size(); i++) {

            ParameterOfInDef paramInDef = (ParameterOfInDef) paraInDefList.get(
                    i);
            String paraType = paramInDef.getParameterType();
            if (paraType != null &&
                (paraType.equals("6") ||
                 paraType.equals("7") ||
                 paraType.equals("15"))) {

                String inParam = (String) paraInList.get(i); //录入参数值
                if (inParam != null) {
                    inParam = inParam.trim();
                    String datap = uv.getUserDataPart();
                    int j = 0;
                    // Up to six trailing "%" are removed from the data part; the value "0110" is
                    // left as it is.
                    for (; j < 6 && (datap != null && datap.endsWith("%") &&
                                     !datap.equals("0110")); j++) {
                        datap = datap.substring(0, datap.length() - 1);
                    }
                    int j1 = 0;
                    // Up to six last characters are removed while the input ends with "%" or
                    // equals "0"; an input of "0110" is left as it is.
                    for (; j1 < 6 && (inParam != null &&
                                      (inParam.endsWith("%") ||
                                       inParam.equals("0")) &&
                                      !inParam.equals("0110")); j1++) {
                        inParam = inParam.substring(0, inParam.length() - 1);
                    }
                    if (!inParam.startsWith(datap)) {
                        throw new GeneralException("",
                                                   new StringBuffer("您没有查询输入参数：").
                                                   append(paramInDef.
                                getParameterName()). //查询输入参数名
                                append("=").append(inParam). //数据
                                append("的数据权限！").
                                toString(),
                                                   "", "");
                    }

                }
            }
        }
    }

    private String replaceNR(String ss) {
        StringBuffer str = new StringBuffer();
        int spac = 0;
        for (int i = 0; i < ss.length(); i++) {
            if (ss.charAt(i) == '\n' || ss.charAt(i) == '\r') {
                str.append(" ");
            } else {
                if (ss.charAt(i) == ' ') {
                    if (spac != 0 || ss.charAt(i) != ' ') {
                        continue;
                    }
                    str.append(ss.charAt(i));
                    spac = 1;
                } else {
                    str.append(ss.charAt(i));
                    spac = 0;
                }
            }
        }
        return str.toString();
    }

    /**
     * Fills the first "?" in ss with tt. A tt of "%" directly after LIKE removes the whole
     * condition. For example, "where A = 1 and B like ? order by C" becomes "where A = 1 order by
     * C", and "where B like ? order by C" becomes "where 1 = 1 order by C". Any other value is
     * inlined as a quoted literal with its quotes doubled, and ss must contain a "?".
     */
    private String replaceQR(String ss, String tt) {
        int qr = ss.indexOf("?");
        String ss1 = ss.substring(0, qr);
        String ss2 = ss.substring(qr + 1);
        if (tt != null && tt.trim().equals("%")) {
            if (ss1 != null && ss1.trim().toLowerCase().endsWith("like")) {
                String ss3 = ss1.trim();
                ss3 = ss3.substring(0, ss3.length() - 4).trim(); //去like
                // Backs up over the column name to the nearest space or "(", so "(B like ?" keeps
                // the "(" and drops only "B".
                while (!ss3.endsWith(" ") && !ss3.endsWith("(")) {
                    ss3 = ss3.substring(0, ss3.length() - 1);
                }
                ss3 = ss3.trim();
                if (ss3.trim().toLowerCase().endsWith("and")) {
                    ss3 = ss3.substring(0, ss3.length() - 3).trim(); //去and
                    ss1 = new StringBuffer(String.valueOf(ss3)).append(ss2).
                          toString();
                } else {
                    ss1 = new StringBuffer(String.valueOf(ss3)).append(" 1 = 1 ").
                          append(ss2).toString();
                }
            } else {
                // A "%" that does not follow LIKE, such as one after "=", is still inlined as the
                // literal '%'.
                ss1 = new StringBuffer(String.valueOf(ss1)).append("'").
                      append(StringUtils.replace(tt, "'", "''")).append("'").append(ss2).toString();
            }
        } else {
            ss1 = new StringBuffer(String.valueOf(ss1)).append("'").append(StringUtils.replace(tt, "'", "''")).
                  append("'").append(ss2).toString();
        }

        return ss1;
    }

    /**
     * Keeps the text before the first "?" and the text after the first case-insensitive "like
     * '%'", dropping everything between them. A trailing "and" or " or" on the left piece and a
     * leading "and" or "or" on the right piece are cut by three characters. The "order" test stops
     * a right piece that begins "order by" from losing its first letters.
     */
    private String replaceQR3(String ss) {
        int qr1 = ss.indexOf("?");
        int qr2 = ss.toLowerCase().indexOf("like '%'");
        String ss1 = ss.substring(0, qr1);
        String ss2 = ss.substring(qr2 + 8);

        //去and,or
        if (ss1.trim().toLowerCase().endsWith("and") ||
            ss1.trim().toLowerCase().endsWith("or") &&
            !ss1.trim().toLowerCase().endsWith("order")) {
            ss1 = ss1.trim();
            ss1 = ss1.substring(0, ss1.length() - 3);
        }
        if (ss2.trim().toLowerCase().startsWith("and") ||
            ss2.trim().toLowerCase().startsWith("or") &&
            !ss2.trim().toLowerCase().startsWith("order")) {
            ss2 = ss2.trim();
            ss2 = new StringBuffer(" ").append(ss2.substring(3)).toString();
        }
        return new StringBuffer(String.valueOf(ss1)).append(" ").append(ss2).
                toString();
    }

    /**
     * Replaces only the first occurrence of oldmark and skips exactly one character after it, so
     * marks must be one character long and must be present in ss.
     */
    private String replaceQR1(String ss, String oldmark, String newmark) {
        int qr = ss.indexOf(oldmark);
        String ss1 = ss.substring(0, qr);
        String ss2 = ss.substring(qr + 1);
        return new StringBuffer(String.valueOf(ss1)).append(newmark).append(
                ss2).
                toString();
    }

    private String replaceQR2(String ss, UserView userView) {
        int qr = 0;
        qr = ss.indexOf("@1");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").append(
                    userView.getUserId()).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@1");
        }
        qr = ss.indexOf("@2");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").append(
                    userView.getUserDataPart()).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@2");
        }
        qr = ss.indexOf("@3");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(DateStyle.getSystemDate().getDataStringToDate()).
                 append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@3");
        }
//当前月第一天
        qr = ss.indexOf("@4");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(DateStyle.getSystemDate().getDataStringToDate().substring(0,
                    7)).append("-01").append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@4");
        }
        qr = ss.indexOf("@5");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(DateStyle.getSystemDate().getDataStringToDate().substring(0,
                    4)).append("-01-01").append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@5");
        }
        qr = ss.indexOf("@6");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(DateStyle.getSystemDate().getDataStringToDate().substring(0,
                    7)).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@6");
        }
        qr = ss.indexOf("@7");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(DateStyle.getSystemDate().getDataStringToDate().substring(0,
                    4)).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@7");
        }
        qr = ss.indexOf("@8");
        while (qr >= 0) {
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").
                 append(new DateStyle().getSystemDate().getDataStringToDate().
                        substring(0,
                                  4)).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@8");
        }
        qr = ss.indexOf("@9");
        while (qr >= 0) {
            // For @9 the first four characters are parsed as a number and reduced by one, then
            // characters 4 to 6 of the date string are appended to it.
            String lastyear = new DateStyle().getSystemDate().
                              getDataStringToDate().
                              substring(0, 4);
            lastyear = Integer.toString(Integer.parseInt(lastyear) - 1);
            String lastmonth = new StringBuffer(String.valueOf(lastyear)).
                               append(new DateStyle().getSystemDate().
                                      getDataStringToDate().
                                      substring(4, 7)).
                               toString();
            String ss1 = ss.substring(0, qr);
            String ss2 = ss.substring(qr + 2);
            ss = new StringBuffer(String.valueOf(ss1)).append("'").append(
                    lastmonth).append("'").
                 append(ss2).toString();
            qr = ss.indexOf("@9");
        }
        return ss;
    }

    /**
     * Checks a requested sort against the query's output columns. After " ORDER BY " is removed,
     * every SORTFIELD text and then every FIELD text is blanked out, and the sort is accepted only
     * when what is left has nothing but letters, digits, underscores, spaces, commas and dots.
     * Example: " ORDER BY NVL(A,0) DESC" passes when some SORTFIELD is "NVL(A,0)", and fails
     * otherwise because "(" remains.
     */
    private boolean isSortDefined(String qryid, String sort) throws
            RemoteException, GeneralException {
        String rest = sort.substring(" ORDER BY ".length());
        ArrayList paraout = listAllParameterOfOut(qryid);
        for (int i = 0; i < paraout.size(); i++) {
            String f = ((ParameterOfOutDef) paraout.get(i)).getSortfield();
            // Sort fields are blanked before plain fields, so a field name that appears inside a
            // longer sort expression cannot break that expression before it is matched.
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
        return rest.matches("[\\w\\s,.]*");
    }

    /**
     * Finds the last ORDER BY, matched as whole words with any spacing, in an upper-case copy. If
     * more ")" than "(" follow it, it lies inside a subquery, so the sort is appended to the whole
     * text. Otherwise the text is cut at that point and the sort is put in its place. Example:
     * "select a from t order by a" becomes "select a from t " followed by the sort.
     */
    private String replaceSort(String sql, String sort) {
        String UPsql = sql.toUpperCase();
        int att = -1;
        Matcher m = Pattern.compile("\\bORDER\\s+BY\\b").matcher(UPsql);
        while (m.find()) {
            att = m.start();
        }
        if (att >= 0 && StringUtils.countMatches(UPsql.substring(att), ")") >
            StringUtils.countMatches(UPsql.substring(att), "(")) {
            att = -1;
        }
        if (att < 0) {
            sql = new StringBuffer(String.valueOf(sql)).append(sort).toString();
        } else {
            sql = new StringBuffer(String.valueOf(sql.substring(0, att))).append(
                    sort).toString();
        }
        return sql;
    }

    /**************************************************************************
     *对录入参数数据校验
     *1、非空校验
     *2、日期大小校验
     */
    private void analyIn(ArrayList paraInList, QueryView queryView,
                         ArrayList parain) throws GeneralException {
        // fhtj stays 1 while every input is only a wildcard, and qttj counts inputs that are
        // exactly "#". Inputs of "%", "%%" or any text that starts and ends with "#" count as
        // wildcards, and a null input is treated as "%". The request is refused only when every
        // input is a wildcard and not all of them are "#". An empty input list passes, because
        // zero equals zero.
        int fhtj = 1;
        int qttj = 0;
        // day1 and day2 keep this sentinel until the first and second date-type inputs fill them;
        // a third or later date input is ignored.
        String day1 = "1969-11-18";
        String day2 = "1969-11-18";
        for (int i = 1; i <= paraInList.size(); i++) {
            String inParam = (String) paraInList.get(i - 1);
            ParameterOfInDef paramInDef = (ParameterOfInDef) parain.get(i - 1);
            String type = paramInDef.getParameterType();
            if (inParam == null) {
                inParam = "%";
            } else {
                inParam = inParam.trim();
            }

            // These type codes mark the inputs taken as the two ends of a date range for the limit
            // check below.
            if (type != null &&
                (type.equals("4") || type.equals("8") ||
                 type.equals("9") || type.equals("10") ||
                 type.equals("11") || type.equals("12") ||
                 type.equals("13") || type.equals("14") ||
                 type.equals("16"))) {
                if (day1.equals("1969-11-18")) {
                    day1 = inParam;
                } else if (!day1.equals("1969-11-18") && day2.equals("1969-11-18")) {
                    day2 = inParam;
                }
            }

            if (inParam.startsWith("%") && inParam.endsWith("%") &&
                inParam.length() < 3 ||
                inParam.startsWith("#") && inParam.endsWith("#")) {
                if (inParam.equals("#")) {
                    qttj++;
                }
            } else {
                fhtj = 0;
            }

        }

        if (paraInList.size() == qttj) {
            fhtj = 0;
        }
        if (fhtj == 1) {
            throw new GeneralException("", "不允许不输入任何条件！", "", "");
        }

        if (queryView.getUseextcond() != null &&
            queryView.getUseextcond().startsWith("D")) {
            // USEEXTCOND "D" followed by a number sets the largest allowed result of
            // DateStyle.minusDays(day1, day2); with "D31", any larger result is refused. A suffix
            // that is not a number throws NumberFormatException out of executeQuery.
            long days = Long.parseLong(queryView.getUseextcond().substring(1));
            if (DateStyle.minusDays(day1, day2) > days) {
                throw new GeneralException("", "日期范围超过系统限定！", "", "");
            }
        }
    }
}
