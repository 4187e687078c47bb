/*
 * Static entry points for the transaction log and for record locks. writeBeginLog marks the view
 * as running and inserts it through CommonTxsLog. writeEndLog and exceptionProcess set the final
 * status and update the row through a new TradeLogManager. lock, unlock and islock delegate to
 * CommonTxsLog, and isCanExecute combines islock and lock into one check under the class lock.
 * Failures are printed and swallowed, except that exceptionProcess rethrows them and lock wraps
 * any failure that is not a GeneralException.
 */
package cn.com.cylavan.frame.busirealization.utility;

import cn.com.cylavan.frame.busirealization.txslog.CommonTxsLog;
import cn.com.cylavan.frame.busirealization.txslog.TradeLogManager;
import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DateStyle;

import java.io.Serializable;

/**
 * 主要定义基本日志功能
 * 包括提交日志和事务日志
 */
public class WriteLog implements Serializable
{

    private static TradeLogManager log = null;

    /**
     * 写交易开始日志,在交易执行前做.
     *
     * @param  logView TxsLogView 日志属性
     *
         */
    public static void writeBeginLog(TxsLogView logView)
    {

        try{
            // This local variable hides the static TradeLogManager field; the insert goes through
            // CommonTxsLog instead.
            CommonTxsLog log = new CommonTxsLog();          
            logView.setExecStatus("正在执行");
            logView.setBeginExecTime(DateStyle.getSystemTime());
            log.insertLog(logView);         
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
      * 写交易日志,交易正常完成时执行
      *
      * @param  logView TxsLogView 日志属性
      *
          */
    public static void writeEndLog(TxsLogView logView)
    {

        try
        {
            logView.setExecStatus("成功");
            logView.setEndExecTime(DateTool.getCurrentDateTime());
            // getLogMgr must run first because it stores the TradeLogManager used on the next
            // line. The row's end time comes from that manager's own clock reading, not from the
            // value set above.
            getLogMgr();
            log.updateTradeLog(logView);           
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
      * 写交易日志,交易失败时执行
      *
      * @param  logView TxsLogView 日志属性
      *
          */
    public static void exceptionProcess(TxsLogView logView) throws
            GeneralException
    {
        try
        {
            logView.setExecStatus("交易失败");
            logView.setEndExecTime(DateTool.getCurrentDateTime());
            getLogMgr();
            log.updateTradeLog(logView);
           
        } catch (Exception ex)
        {
            GeneralExceptionHandler exhd = new GeneralExceptionHandler();
            // Unlike in writeEndLog, a failure here reaches the caller as the GeneralException
            // produced by GeneralExceptionHandler.
            throw exhd.Handle(ex);
        }
    }

    /**
     * 锁定记录
     * @param id 锁定哪条记录
     */
    public static void lock(String id)
    {
        try{
            CommonTxsLog log = new CommonTxsLog();
            log.lock(id);
        }catch(GeneralException ex){
            ex.printStackTrace();
        }catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }
    /**
     * 将记录解锁
     * @param id 解锁哪条记录
     */
    public static void unlock(String id)
    {
        try{
            CommonTxsLog log = new CommonTxsLog();
            log.unlock(id);
        }catch(GeneralException ex){
            ex.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *是否已被锁
     * @param id 记录标识
     *
     */
    public static boolean islock(String id)
    {
        // Only the string 1 counts as locked; any other value from CommonTxsLog.islock means the
        // record is free.
        String is = "0";
        try{
            CommonTxsLog log = new CommonTxsLog();
            is = log.islock(id);           
       
        }catch(GeneralException ex){
            ex.printStackTrace();
            is = "1";
        }catch (Exception ex)
        { ex.printStackTrace();
            is = "1";
        }
        // Any exception above leaves "1", which is reported as locked.
        if(is.equals("1")){
            return true;
        } else {
            return false;
        }
    }

    private static void getLogMgr()
    {
        log = new TradeLogManager("");
    }


    /**
     * @param id 记录标识
     * @return boolean
     *
     * true:可以执行(已加锁),false:不能执行
     */
    public static synchronized boolean isCanExecute(String id)
    {
        // If the first check finds the record free, it is locked and true is returned. If it is
        // locked, the check is retried once after a one-second wait, and a record still locked
        // gives false. Any exception counts as locked, so the result is false.
        boolean is = islock(id);
        try
        {                 
            if (!is)
            {
                lock(id);
            }
            else
            {               
                Thread.sleep(1000);
                is = islock(id);               
                if (!is)
                {
                    lock(id);
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            is = true;
        }
        return !is;
    }
}
