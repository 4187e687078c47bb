/*
 * Gets JDBC connections from data sources looked up by JNDI name, and runs SQL and large-object
 * reads and writes over them. All lookups share one static naming context: getInitialContext
 * builds it once from JNDI settings read through SystemConfig, and getConnByDataSourceName falls
 * back to a default context when that fails. The other methods use a connection from the caller
 * and never close it. Statements and result sets they open are closed before returning, except
 * where query, getStatement and getPrepareStatement hand them to the caller. Most SQL and naming
 * errors are rewrapped as UniversalException.
 */
package cn.com.norsaren.xmdswz.system.db;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * DBConnectionMgr 的扩展类，实现基本的 SQL 语句查询、更新、操作 CLOB/BLOB 字段的功能。<br>
 * 要求配置以下系统参数：<br>
 *     JNDI.URL<br>
 *     JNDI.FACTORY<br>
 *     JNDI.USER<br>
 *     JNDI.PASSWD
 * @see 详细参见DBManager类和DBConnectionMgr类
 */
public class DBManager extends DBConnectionMgr {

    private static Log log = LogFactory.getLog(DBManager.class);

    /**
     * JNDI names looked up by getConnOfZG and getConnOfWZ; they are static and non-final, so a
     * change here affects every instance.
     */
    protected static String DS_NAME_ZG = "produce";//ZG 数据源
    protected static String DS_NAME_WZ = "DATASOURCE_WZ";//WZ 数据源

    /**
     * Shared by every instance: once it is set, getInitialContext returns it without reading the
     * configuration again, and getDefaultInitialContext overwrites it.
     */
    protected static Context initContext = null;

    protected Statement stmt = null;

    public DBManager() throws GeneralException {
    }

    /**********************************对外提供的功能***********************/


    /**
     * 获取默认的 InitialContext 对象。<br>
     * @param: 无
     * @return: InitialContext 对象。
     */
    protected Context getDefaultInitialContext() throws UniversalException {
        // If creating the default context fails, the error is only logged at debug level, and the
        // field's current value is returned, which is null when no context was built before.
        try {
            initContext = new InitialContext();
        } catch(NamingException ex) {
            log.debug(ex.getMessage());
        } catch(Exception ex) {
            log.debug(ex.getMessage());
        }

        return(initContext);
    }

    /**
     * 获取 InitialContext 对象。<br>
     * 已有 InitialContext 时直接返回;否则按配置的 JNDI 参数新生成一个。<br>
     * @param: 无
     * @return: InitialContext 对象。
     */
    protected Context getInitialContext() throws UniversalException {
        // A cached context takes priority, so the settings are read from SystemConfig only until a
        // build succeeds.
        if(initContext != null) {
            return(this.initContext);
        }

        Properties properties = null;
        Context ctx = null;

        SystemConfig conf = new SystemConfig();
        properties = new Properties();

        // 获取 JNDI 参数
        String JNDI_URL = conf.parseParam("JNDI.URL", false);
        String JNDI_FACTORY = conf.parseParam("JNDI.FACTORY", false);
        String DS_USER = conf.parseParam("JNDI.USER", false);
        String DS_PASSWORD = conf.parseParam("JNDI.PASSWD", false);

        JNDI_URL = cleanDbURL(JNDI_URL);
        // Properties rejects null values, so a missing factory or a blank URL (which cleanDbURL
        // turns into null) makes put throw NullPointerException here; getConnByDataSourceName
        // catches that and falls back to the default context.
        properties.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
        properties.put(Context.PROVIDER_URL, JNDI_URL);

        // User and password are optional and are added only when configured, because put would
        // throw on null.
        if(DS_USER != null) {
            properties.put(Context.SECURITY_PRINCIPAL, DS_USER);
        }

        if(DS_PASSWORD != null) {
            properties.put(Context.SECURITY_CREDENTIALS, DS_PASSWORD);
        }

        // 初始化 InitialContext 对象
        try {
            // The chained assignment stores the new context in the shared cache, so later calls on
            // any instance reuse it.
            ctx = initContext = new InitialContext(properties);
        } catch(NamingException ex) {
            throw new UniversalException(ex.getMessage(), ex);
        }

        return(ctx);
    }

    /**
     * 整理配置的 JNDI URL：去掉前后空白，未配置时为 null<br>
     */
    protected String cleanDbURL(String url) {
        // For example, " abc " becomes "abc", and a value of only spaces becomes null.
        if(url == null || url.trim().equals("")) {
            return null;
        }
        return url.trim();
    }

    /**
     * 按照指定的事务数据源的 JNDI 指定获取一数据库 Connection<br>
     * @param dataSourceName String : 事务数据源的 JNDI
     * @return: 数据库 Connection。
     */
    public Connection getConnByDataSourceName(String dataSourceName) throws UniversalException {
        Connection conn = null;
        DataSource dataSource = null;

        // Steps run in this order: configured context, then default context, then lookup by name;
        // with JNDI.URL blank, the configured build throws, ctx becomes null, and the default
        // context is used.
        try {
            Context ctx = null;
            try {
                ctx = getInitialContext();
            } catch (Exception ex) {
                log.debug("", ex);
                ctx = null;
            }
            if(ctx == null) {
                ctx = getDefaultInitialContext();
            }
            if(ctx == null) {
                // Thrown inside the try, so the generic catch below rewraps it and keeps its
                // message.
                throw new UniversalException("Can't get InitialContext, please check your data source name or JNDI url in config file.");
            }

            // If the name is bound to something other than a DataSource, the cast throws
            // ClassCastException, which is also rewrapped below.
            dataSource = (DataSource) ctx.lookup (dataSourceName);
        } catch(NamingException ex) {
            throw new UniversalException(ex.getMessage(), ex);
        } catch(Exception ex) {
            throw new UniversalException(ex.getMessage(), ex);
        }

        if(dataSource == null) {
            throw new UniversalException("Can't get data source, please check your data source name or JNDI url in config file.");
        }

        try {
            // Each call takes a new connection from the data source; the caller owns it and
            // releases it with closeConnection.
            conn = dataSource.getConnection();
        } catch (SQLException ex) {
            throw new UniversalException(ex.getMessage(), ex);
        }

        return(conn);
    }

    /**
     * 获取 ZG 数据库 Connection<br>
     * @param: 无
     * @return: ZG 数据库 Connection
     * @exception: UniversalException
     */
    public Connection getConnOfZG() throws UniversalException {
        return getConnByDataSourceName(DS_NAME_ZG);
    }

    /**
     * 获取 WZ 数据库 Connection<br>
     * @param: 无
     * @return: WZ 数据库 Connection
     * @exception: UniversalException
     */
    public Connection getConnOfWZ() throws UniversalException {
        return getConnByDataSourceName(DS_NAME_WZ);
    }

    /**
     * 关闭记录集合，同时关闭取出该记录集合的Statement<br>
     * @param rs ResultSet : 需要关闭的记录集合
     */
    public void closeResultSet(ResultSet rs) {
        Statement stmt = null;
        if(rs != null) {
            try {
                // The statement is fetched before the result set is closed, because JDBC calls on
                // a closed result set throw SQLException; this lets one call release both objects
                // that query returned.
                stmt = rs.getStatement();
            } catch(SQLException ex) {
                log.error(ex);
            }

            try {
                // Each close failure is only logged and the next step still runs, so this method
                // never throws.
                rs.close();
            } catch(SQLException ex) {
                log.error(ex);
            }

            if(stmt != null) {
                try {
                    stmt.close();
                } catch(Exception ex) {
                    log.error(ex);
                }
            }
        }

        rs = null;
        stmt = null;
    }

    /**
     * 关闭 Statement<br>
     * @param stmt Statement : 需要关闭的 Statement
     */
    public void closeStatement(Statement stmt) {
        // A null statement is ignored and errors are logged rather than thrown, so this can be
        // called from finally blocks.
        if(stmt != null) {
            try {
                stmt.close();
            } catch(SQLException ex) {
                log.error("", ex);
            }
        }

        stmt = null;
    }

    /**
     * 关闭数据库 Connection<br>
     * @param conn Connection : 需要关闭的数据库连接
     */
    public void closeConnection(Connection conn) {
        // Same rules as closeStatement: null is ignored and a failed close is only logged.
        if(conn != null) {
            try {
                conn.close();
            } catch(SQLException ex) {
                log.error("", ex);
            }
        }

        conn = null;
    }

    /**
     * 给当前的数据库连接设置事务模式，或者非事务模式<br>
     * @param conn Connection : 当前的数据库连接
     * @param autoCommit boolean : false 表示设置为事务模式；true : 非事务模式。
     */
    public void setAutoCommit(Connection conn, boolean autoCommit) {
        // A failure to switch mode is only logged, so the caller is not told that the connection
        // may still be in its old mode.
        try {
            if(conn != null) {
                conn.setAutoCommit(autoCommit);
            }
        } catch(SQLException ex) {
            log.error("", ex);
        }

        conn = null;
    }

    /**
     * 从数据库 Connection 对象中取出一个 Statement<br>
     * @param conn Connection : 当前的数据库连接
     * @return Statement 对象
     * @exception: UniversalException
     */
    public Statement getStatement(Connection conn) throws UniversalException {
        // Returns null for a null connection instead of throwing; the caller must close the
        // statement it gets.
        Statement stmt = null;

        if(conn != null) {
            try {
            stmt = conn.createStatement();
            }
            catch(SQLException ex) {
                throw new UniversalException(ex.getMessage(), ex);
            }
        }

        return(stmt);
    }

    /**
     * 从数据库 Connection 对象中取出一个 PreparedStatement<br>
     * @param conn Connection : 当前的数据库连接
     * @param sql String : 待解析的 SQL 语句
     * @return PreparedStatement 对象
     * @exception: UniversalException
     */
    public PreparedStatement getPrepareStatement(Connection conn, String sql) throws UniversalException {
        PreparedStatement pstmt = null;

        if(conn != null) {
            try {
            pstmt = conn.prepareStatement(sql);
            }
            catch(SQLException ex) {
                throw new UniversalException(ex.getMessage(), ex);
            }
        }

        return(pstmt);
    }

    /**
     * 执行 SQL 查询<br>
     * @param conn Connection : 当前的数据库连接
     * @param sql String : 待解析的 SQL 语句
     * @return ResultSet 结果集
     * @exception: UniversalException
     */
    public ResultSet query(Connection conn, String sql) throws UniversalException {
        // A null connection gives null rather than an error. On success the result set stays open
        // together with its statement, and closeResultSet(rs) closes both; on failure the
        // statement is closed here.
        if(conn == null) {
            return(null);
        }

        ResultSet rs = null;
        Statement stmt = null;
        try {
            stmt = this.getStatement(conn);
            rs = stmt.executeQuery(sql);
        } catch(SQLException ex) {
            this.closeStatement(stmt);
            throw new UniversalException(ex.getMessage(), ex);
        }

        return(rs);
    }

    /**
     * 执行 SQL 更新<br>
     * @param conn Connection : 当前的数据库连接
     * @param sql String : 待解析的 SQL 语句
     * @return :int 影响的数据记录的条数
     * @exception: UniversalException
     */
    public int update(Connection conn, String sql) throws UniversalException {
        // Returns -1 for a null connection. The statement is closed in every case, and the error
        // message includes the failing SQL.
        if(conn == null) {
            return(-1);
        }

        int ret = -1;
        Statement stmt = null;

        try {
            stmt = this.getStatement(conn);
            ret = stmt.executeUpdate(sql);
        } catch(SQLException ex) {
            throw new UniversalException("Execute sql ["+sql+"] failed.", ex);
        } finally {
            this.closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * Adds each string in sqlList to one statement and runs them as a batch, returning the
     * driver's update counts in list order. A null list, a null connection or an empty list gives
     * null; the early return inside the try still runs finally, which ignores the null statement.
     * Every item must be a String or the cast throws ClassCastException.
     */
    public int[] updateBatch(Connection conn, List sqlList) throws UniversalException {
        if(sqlList==null || conn==null) {
            return(null);
        }

        int[] ret = null;
        Statement stmt = null;

        try {
            if(sqlList.size()<=0) {
                return(ret);
            }

            stmt = getStatement(conn);
            for(int ii=0; ii<sqlList.size(); ii++) {
                stmt.addBatch((String)sqlList.get(ii));
            }

            ret = stmt.executeBatch();
        } catch(SQLException ex) {
            throw new UniversalException("Execute sql batch failed.", ex);
        } finally {
            this.closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * 设置表中CLOB类型的字段值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要设置值的字段名<br>
     * @param where String : 对用对应的 CLOB 类型字段值的 where 条件<br>
     * @param inStream InputStream : 需要设置的 CLOB 字段的值<br>
     * @return boolean : 返回设置 CLOB 字段值是否成功
     * @exception: UniversalException
     */
    public boolean setClob(Connection conn, String tabName, String colName, String where, InputStream inStream)
        throws UniversalException {
        boolean ret = true;
        // Table, column and where clause are pasted into the SQL as given, so the caller must pass
        // valid SQL text, for example a where value of "ID=5".
        String sql = "select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            // Only the first matching row is written; when no row matches, nothing is written and
            // true is returned.
            if(rs!=null && rs.next()) {
                java.sql.Clob clob = rs.getClob(1);

                OutputStream os = null;
                // Driver-specific CLOB classes are checked before falling back to the standard
                // Clob stream call.
                if(clob instanceof weblogic.jdbc.vendor.oracle.OracleThinClob) {
                    os = ((weblogic.jdbc.vendor.oracle.OracleThinClob)clob).getAsciiOutputStream();
                } else if(clob instanceof oracle.sql.CLOB) {
                    os = ((oracle.sql.CLOB)clob).getAsciiOutputStream();
                } else {
                    os = clob.setAsciiStream(0);
                }

                int nread = 0;
                byte[] bytes = new byte[1024];
                try {
                    // Copies the input in 1024-byte chunks until read returns -1, e.g. 2500 bytes
                    // become writes of 1024, 1024 and 452; the input stream itself is not closed
                    // here.
                    while((nread=inStream.read(bytes))!=-1) {
                        os.write(bytes, 0, nread);
                    }
                    os.flush();
                } finally {
                    os.close();
                }
            }
        } catch(SQLException ex) {
            ret = false;
            throw new UniversalException("Set clob failed.", ex);
        } catch(IOException ex) {
            ret = false;
            throw new UniversalException("Set clob failed.", ex);
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * 设置表中CLOB类型的字段值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要设置值的字段名<br>
     * @param where String : 对用对应的 CLOB 类型字段值的 where 条件<br>
     * @param value : 需要设置的 CLOB 字段的值<br>
     * @return boolean : 返回设置 CLOB 字段值是否成功
     * @exception: UniversalException
     */
    public boolean setClob(Connection conn, String tabName, String colName, String where, String value)
        throws UniversalException {
        boolean ret = true;
        String sql = "select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if(rs!=null && rs.next()) {
                java.sql.Clob clob = rs.getClob(1);

                // Writes the whole string through a character stream that starts at position 1,
                // the first position in JDBC's 1-based counting.
                java.io.Writer writer = clob.setCharacterStream(1);
                writer.write(value);
                writer.close();
            }
        } catch(SQLException ex) {
            ret = false;
            // Unlike the InputStream overload, only the cause's message is passed on, not the
            // exception itself.
            throw new UniversalException("Set clob failed.", ex.getMessage());
        } catch(IOException ex) {
            ret = false;
            throw new UniversalException("Set clob failed.", ex.getMessage());
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * 更新CLOB类型的字段值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要设置值的字段名<br>
     * @param where String : 对用对应的 CLOB 类型字段值的 where 条件<br>
     * @param value : 需要设置的 CLOB 字段的值<br>
     * @return boolean : 返回设置 CLOB 字段值是否成功
     * @exception: UniversalException
     */
    public boolean updateClob(Connection conn, String tabName, String colName, String where, String value)
        throws UniversalException {
        boolean ret = true;
        // The column is first reset to an empty CLOB so the row holds a LOB that setClob can
        // select and write into; both steps use the same where clause.
        String sql = "Update "+tabName+" set "+colName+"=empty_clob() where "+where;
        int count = this.update(conn, sql);

        // No updated rows, or -1 from a null connection, ends here; for example, a where clause
        // that matches nothing throws before any write.
        if(count<1) {
            log.error("No record updated。");
            throw new UniversalException("Update clob failed, maybe the record(s) not exists.");
        }

        ret = this.setClob(conn, tabName, colName, where, value);

        return(ret);
    }

    /**
     * 从数据库中取出 CLOB类型字段的值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要取值的字段名<br>
     * @param where String : 对用对应的 CLOB 类型字段值的 where 条件<br>
     * @return String : CLOB 类型字段的值
     * @exception: UniversalException
     */
    public String getClob(Connection conn, String tabName, String colName, String where)
        throws UniversalException {
        // Starts empty, so no matching row or a SQL NULL column gives "" rather than null.
        StringBuffer result = new StringBuffer("");
        String sql = "select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if(rs!=null && rs.next()) {
                java.sql.Clob clob = rs.getClob(1);
                if(clob != null) {
                    java.io.Reader reader = clob.getCharacterStream();
                    char[] buffer = new char[1024];
                    int nread = 0;
                    // Reads 1024 characters at a time until -1, appending only the count actually
                    // read.
                    while((nread=reader.read(buffer))!=-1) {
                        result.append(buffer, 0, nread);
                    }
                    reader.close();
                }
            }
        } catch(SQLException ex) {
            throw new UniversalException("Get Clob value from column ["+colName+"] of table ["+tabName+"] failed.", ex.getMessage());
        } catch(IOException ex) {
            throw new UniversalException("Get Clob value from column ["+colName+"] of table ["+tabName+"] failed.", ex.getMessage());
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(result.toString());
    }

    /**
     * 设置 BLOB 类型字段值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要设置值的字段名<br>
     * @param where String : 对用对应的 BLOB 类型字段值的 where 条件<br>
     * @param inStream InputStream : 需要设置的 BLOB 字段的值<br>
     * @return boolean : 返回设置 BLOB 字段值是否成功
     * @exception: UniversalException
     */
    public boolean setBlob(Connection conn, String tabName, String colName, String where, InputStream inStream)
        throws UniversalException {
        boolean ret = true;
        String sql = "select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;

        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            if(rs!=null && rs.next()) {
                java.sql.Blob blob = rs.getBlob(1);

                // getOutputStream picks the writer by BLOB class; a null stream returns true
                // without writing, and finally still closes the result set and statement.
                OutputStream os = this.getOutputStream(blob);

                if(os == null) {
                    return(ret);
                }

                int nread = 0;
                byte[] bytes = new byte[1024];
                // Copies in 1024-byte chunks until -1; the input stream is left open for the
                // caller.
                while((nread=inStream.read(bytes))!=-1) {
                    os.write(bytes, 0, nread);
                }
                os.flush();
                os.close();
            }
        } catch(SQLException ex) {
            ret = false;
            throw new UniversalException("Set blob value into column ["+colName+"] for table ["+tabName+"] failed.", ex.getMessage());
        } catch(IOException ex) {
            throw new UniversalException("Set blob value into column ["+colName+"] for table ["+tabName+"] failed.", ex.getMessage());
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * 设置 BLOB 类型字段值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要设置值的字段名<br>
     * @param where String : 对用对应的 BLOB 类型字段值的 where 条件<br>
     * @param value : 需要设置的 BLOB 字段的值<br>
     * @return boolean : 返回设置 BLOB 字段值是否成功
     * @exception: UniversalException
     */
    public boolean setBlob(Connection conn, String tabName, String colName, String where, byte[] value)
        throws UniversalException {
        boolean ret = true;
        String sql = " select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;
        
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            
            if(rs!=null && rs.next()) {
                java.sql.Blob blob = rs.getBlob(1);

                OutputStream os = this.getOutputStream(blob);

                if(os == null) {
                    return(ret);
                }

                // Writes the whole array in one call; flush and close then complete the write.
                os.write(value);
                os.flush();
                os.close();
            }
        } catch(SQLException ex) {
            ret = false;
            throw new UniversalException("Set blob value into column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } catch(IOException ex) {
            throw new UniversalException("Set blob value into column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(ret);
    }

    /**
     * 读取 BLOB 类型字段的值<br>
     * @param conn Connection : 当前的数据库连接<br>
     * @param tabName String : 表名<br>
     * @param colName String : 需要取值的字段名<br>
     * @param where String : 对用对应的 BLOB 类型字段值的 where 条件<br>
     * @return byte[] : BLOB 字段的值
     * @exception: UniversalException
     */
    public byte[] getBlob(Connection conn, String tabName, String colName, String where)
        throws UniversalException {
        // Stays null when no row matches or the column is NULL, so callers must handle null,
        // unlike the "" that getClob returns.
        byte[] result = null;
        String sql = "select "+colName+" from "+tabName+" where "+where;
        ResultSet rs = null;
        Statement stmt = null;
        
        try {
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sql);
            
            if(rs!=null && rs.next()) {
                java.sql.Blob blob = rs.getBlob(1);
                
                if(blob != null) {
                    java.io.InputStream is = blob.getBinaryStream();
                    // The array is sized from blob.length() cast to int. Because read may return
                    // fewer bytes than asked, the loop advances off until the array is full or -1
                    // comes back; for example, a length of 3000 read 1024 at a time goes 0, 1024,
                    // 2048, 3000.
                    result = new byte[(int)blob.length()];
                    int off = 0;
                    int n = 0;
                    while(off<result.length && (n=is.read(result, off, result.length-off))!=-1) {
                        off += n;
                    }
                    is.close();
                }
            }
        } catch(SQLException ex) {
            throw new UniversalException("Get blob value from column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } catch(IOException ex) {
            throw new UniversalException("Get blob value from column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } finally {
            closeResultSet(rs);
            closeStatement(stmt);
        }

        return(result);
    }
    
    /**
     * Reads the first matching row's column as a binary stream into an array sized exactly to the
     * bytes read, and returns an empty array when no row matches. The prepared statement has no
     * parameters; its SQL is built by string concatenation as in the other LOB methods.
     */
    public byte[] getLong(Connection conn, String tabName, String colName, String where)
        throws UniversalException {
        String sql = "select "+colName+" from "+tabName+" where "+where;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        // The buffer starts at 10240 bytes and grows by 10240 whenever the next chunk would not
        // fit.
        int byteInc = 1024*10;
        int totalRead = 0;
        byte[] bytes = new byte[byteInc];
        
        try {
            pstmt = conn.prepareStatement(sql);
            rs = pstmt.executeQuery();
            
            if(rs!=null && rs.next()) {
                java.io.InputStream is = rs.getBinaryStream(1);
                
                byte[] buf = new byte[1024];
                int rdbytes = 0;
                // The loop stops when read returns 0 or -1.
                while((rdbytes=is.read(buf))>0) {
                    // For example, after 10240 bytes, another 1024-byte chunk makes 11264 > 10240,
                    // so the buffer grows to 20480, the old data is copied back, and the chunk
                    // lands at offset 10240.
                    if((totalRead+rdbytes)>bytes.length) {
                        byte[] temp = new byte[bytes.length];
                        System.arraycopy(bytes, 0, temp, 0, bytes.length);//保存已读的数据
                        bytes = new byte[bytes.length+byteInc];
                        System.arraycopy(temp, 0, bytes, 0, temp.length);//已读的数据回传
                        System.arraycopy(buf, 0, bytes, totalRead, rdbytes);//把本次读到的数据传入byte[]中
                    } else {
                        System.arraycopy(buf, 0, bytes, totalRead, rdbytes);//把本次读到的数据传入byte[]中
                    }
                    totalRead += rdbytes;
                }
                
                // Trims the buffer to totalRead, e.g. 11264 bytes read into a 20480-byte buffer
                // returns 11264 bytes.
                byte[] temp = new byte[bytes.length];
                System.arraycopy(bytes, 0, temp, 0, bytes.length);//保存已读的数据
                bytes = new byte[totalRead];
                System.arraycopy(temp, 0, bytes, 0, totalRead);//已读的数据回传
            } else {
                bytes = new byte[0];
            }
        } catch(SQLException ex) {
            throw new UniversalException("Get blob value from column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } catch(IOException ex) {
            throw new UniversalException("Get blob value from column ["+colName+"] for table ["+tabName+"] failed.", ex);
        } finally {
            closeResultSet(rs);
            // A PreparedStatement is a Statement, so closeStatement accepts it; closeResultSet has
            // already closed it as the result set's statement, and JDBC treats closing a closed
            // statement as a no-op.
            closeStatement(pstmt);
        }

        return(bytes);
    }

    /****************************************************
     * 以下是具体的实现代码
     *****************************************************/

    /**
     * 根据 BLOB 的具体实现类获取用于写入的 OutputStream<br>
     * @param lob java.sql.Blob : 目标 BLOB 字段
     * @return OutputStream 读写对象
     * @exception: SQLException
     */
    private OutputStream getOutputStream(java.sql.Blob lob) throws SQLException {
        // Checks the driver BLOB classes in order and otherwise uses the standard
        // setBinaryStream(1), which writes from the first byte because JDBC positions are 1-based.
        if(lob instanceof oracle.sql.BLOB) {
            return( ((oracle.sql.BLOB)lob).getBinaryOutputStream() );
        } else if(lob instanceof weblogic.jdbc.vendor.oracle.OracleThinBlob) {
            return( ((weblogic.jdbc.vendor.oracle.OracleThinBlob)lob).getBinaryOutputStream() );
        } else if(lob instanceof weblogic.jdbc.common.OracleBlob) {
            return( ((weblogic.jdbc.common.OracleBlob)lob).getBinaryOutputStream() );
        } else {
            return( lob.setBinaryStream(1) );
        }
    }
}
