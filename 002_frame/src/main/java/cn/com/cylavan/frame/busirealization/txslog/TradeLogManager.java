/*
 * Writes and updates rows of the FR_TXLOG transaction log through JDBC. Each public method opens a
 * connection with connectionDB, binds values into a PreparedStatement, executes and closes it,
 * then calls closeDB in a finally block. insertTradeLog creates the row with a NULL end time, and
 * updateTradeLog finds it by SEQUENCENO and sets the end time, status and error text. Both methods
 * use the instance's conn, stmt and sql fields rather than locals. Failures are printed, passed to
 * GeneralExceptionHandler.Handle, and its result is thrown.
 */
package cn.com.cylavan.frame.busirealization.txslog;

import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.utility.DateStyle;

import java.io.Serializable;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.Context;
import javax.sql.DataSource;

/**
 * <p>
 * TradeLogManager
 * <p>
 * 交易日志处理
 */
public class TradeLogManager implements Serializable
{
    /**
     * 初始JNDI环境对象
     */
    private Context ctx = null;

    /**
     * 数据源对象
     */
    private DataSource ds = null;

    /**
     * 数据源描述
     */
    private String dataSource = null;

    /**
     * 数据库连接
     */
    private Connection conn = null;

    /**
     * 执行对象
     */
    private Statement stmt = null;

    /**
     * SQL语句
     */
    private String sql = null;

    /**
     * 构造函数
     * 
     * @param dataSource
     *            数据源描述(未使用)
     */
    public TradeLogManager(String dataSource)
    {
    }

    /**
     * 连接数据库
     */
    private void connectionDB() throws GeneralException
    {
        // 建立数据库连接
        try
        {
            // Also creates a plain Statement, which closeDB later closes; the SQL itself runs
            // through PreparedStatements made from conn.
            DBConnectionMgr connectionMgr = new DBConnectionMgr();
            conn = connectionMgr.getConnection();

            stmt = conn.createStatement();

        } catch (SQLException ex)
        {
            ex.printStackTrace();
            GeneralExceptionHandler exhd = new GeneralExceptionHandler();
            // The SQLException is printed, then converted by GeneralExceptionHandler.Handle into
            // the exception that actually leaves this method.
            throw exhd.Handle(ex);
        }
    }

    /**
     * 关闭数据库连接
     */
    private void closeDB() throws SQLException
    {
        // The null checks cover a call that fails before connectionDB has set the fields, such as
        // insertTradeLog with a null view. The statement is closed before its connection.
        if (stmt != null)
        {
            stmt.close();
        }

        if (conn != null)
        {
            conn.close();
        }

    }

    /**
     * 写入交易日志记录
     * 
     * @param txsLog
     *            记录日志内容
     */
    public void insertTradeLog(TxsLogView txsLog) throws GeneralException
    {
        try
        {
            // The check sits inside the try, so this GeneralException also passes through the
            // catch below and GeneralExceptionHandler before it leaves.
            if (txsLog == null)
            {
                throw new GeneralException("TxsLogView is NULL");
            }

            // 连接数据库
            connectionDB();

            // 构造SQL语句
            sql = "insert into FR_TXLOG(SEQUENCENO,ID,NAME,DESCRIPTION,TYPE,COMMITOR,BEGINEXECTIME,ENDEXECTIME,EXECSTATUS,ERRORMSG) VALUES(?,?,?,?,?,?,?,NULL,?,?)";

            // Nine placeholders fill ten columns because ENDEXECTIME is written as a literal NULL;
            // the end time is filled in later by updateTradeLog.
            PreparedStatement pstmt = conn.prepareStatement(sql);
            try
            {
                // String.valueOf turns a null object into the text null, so a missing field is
                // stored as that word rather than as SQL NULL.
                pstmt.setString(1, String.valueOf(txsLog.getSequenceNo()));
                pstmt.setString(2, String.valueOf(txsLog.getId()));
                pstmt.setString(3, String.valueOf(txsLog.getName()));
                pstmt.setString(4, String.valueOf(txsLog.getDescription()));
                pstmt.setString(5, String.valueOf(txsLog.getType()));
                pstmt.setString(6, String.valueOf(txsLog.getCommitor()));
                pstmt.setString(7, String.valueOf(DateStyle.getSystemTime()));
                pstmt.setString(8, String.valueOf(txsLog.getExecStatus()));
                pstmt.setString(9, String.valueOf(txsLog.getShortError()));
                pstmt.executeUpdate();
            } finally
            {
                pstmt.close();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
            GeneralExceptionHandler gdh = new GeneralExceptionHandler();
            throw gdh.Handle(e);
        } finally
        {
            try
            {
                closeDB();
            } catch (SQLException e)
            {
            }
        }
    }

    /**
     * 更新交易日志
     * 
     * @param txsLog
     *            日志记录
     */
    public void updateTradeLog(TxsLogView txsLog) throws GeneralException
    {
        try
        {
            if (txsLog == null)
            {
                throw new GeneralException("TxsLogView is null");
            }

            // 连接数据库
            connectionDB();

            // 构造SQL语句
            sql = "update FR_TXLOG set ENDEXECTIME=?,EXECSTATUS=?,ERRORMSG=? WHERE SEQUENCENO=?";

            PreparedStatement pstmt = conn.prepareStatement(sql);
            try
            {
                pstmt.setString(1, String.valueOf(DateStyle.getSystemTime()));
                pstmt.setString(2, String.valueOf(txsLog.getExecStatus()));
                // ERRORMSG becomes the local host address, then " & ", then the short error, so
                // the row shows which machine ended the trade. A failed host lookup sends the call
                // into the catch below.
                pstmt.setString(3, new StringBuffer(InetAddress.getLocalHost().getHostAddress()).append(" & ")
                        .append(txsLog.getShortError()).toString());
                pstmt.setString(4, String.valueOf(txsLog.getSequenceNo()));
                pstmt.executeUpdate();
            } finally
            {
                pstmt.close();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            GeneralExceptionHandler gdh = new GeneralExceptionHandler();
            throw gdh.Handle(e);
        } finally
        {
            try
            {
                closeDB();
            } catch (SQLException e)
            {
            }
        }
    }

}
