/*
 * Session bean that runs a configured workflow. execute looks up the WorkFlow for the view's
 * workflow id in the map from GetWorkFlow, refuses a lock-flagged workflow that WriteLog reports
 * cannot run, and hands the rest to sessionProcess. sessionProcess walks the workflow's numbered
 * steps. It creates the configured condition, main and suffix classes by reflection and gives each
 * the same form map, user view and optional shared connection. The view's form map is replaced
 * after every step, so each step sees the previous one's output. Begin, end and exception log
 * entries share one generated sequence number, and every failure branch marks the transaction for
 * rollback.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.busirealization.transaction.IBusiness;
import cn.com.cylavan.frame.busirealization.transaction.ICondition;
import cn.com.cylavan.frame.busirealization.transaction.ISuffix;
import cn.com.cylavan.frame.busirealization.utility.CheckPerformDT;
import cn.com.cylavan.frame.busirealization.utility.CreateSequence;
import cn.com.cylavan.frame.busirealization.utility.GetWorkFlow;
import cn.com.cylavan.frame.busirealization.utility.WriteLog;
import cn.com.cylavan.frame.busirealization.valueobject.SequenceView;
import cn.com.cylavan.frame.busirealization.valueobject.TxsLogView;
import cn.com.cylavan.frame.busirealization.valueobject.WorkFlow;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.sql.RowSet;

import org.apache.log4j.Category;

public class Command2PcBean implements SessionBean
{
    /**
     * Container-supplied context, kept so the failure branches in sessionProcess can call
     * setRollbackOnly.
     */
    private SessionContext ctx;

    /**
     * Transient, so the logger is not serialized with the bean; it is used only for debug tracing
     * of ids and failures.
     */
    private transient Category cat = Category.getInstance(
            "cn.com.cylavan.frame.busirealization.facade.Command2PcBean");

    public void setSessionContext(SessionContext ctx)
    {
        this.ctx = ctx;
    }

    /**
     * The lifecycle callbacks do nothing; the bean holds no per-client state beyond the context
     * and the logger.
     */
    public void ejbCreate()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbRemove()
    {
    }

    /**
     * Resolves the workflow, checks the lock and runs it. An unknown id fails with
     * err.funcid.notdefi and a blocked lock-flagged workflow fails with err.funcid.locked; both
     * are thrown before the try, so neither path reaches the unlock in finally.
     */
    public TransInfoView execute(TransInfoView tv) throws GeneralException
    {

        // 取出业务流程
        HashMap busiSeq = new HashMap();
        // The map is keyed by workflow id; its result replaces the empty map created above.
        busiSeq = getBusiSeq();

        // 取得workflow
        cat.debug(new StringBuffer("funcId=").append(tv.getWorkFlowId())
                .toString());

        WorkFlow wf = (WorkFlow) busiSeq.get(tv.getWorkFlowId());
        if (wf == null)
        {
            throw new GeneralException("err.funcid.notdefi");
        }
        // 判断是否可执行
        if (!isCanExecute(wf, tv.getWorkFlowId()))
        {
            throw new GeneralException("err.funcid.locked");
        }

        try
        {
            // session处理业务（调用事务）
            tv = sessionProcess(wf, tv);


            return tv;
        } catch (GeneralException ex)
        {
            // The exception is printed and rethrown unchanged, so the caller receives the same
            // error key or message.
            ex.printStackTrace();
            throw ex;
        } finally
        {
            // 解锁
            if (wf.getLock().equals("true"))
            {
                // Because the unlock sits in finally, a lock-flagged workflow is released whether
                // sessionProcess returns or throws.
                unlock(tv.getWorkFlowId());
            }
        }
    }

    /**
     * A workflow whose lock flag is not exactly "true" always runs; otherwise WriteLog decides
     * from the id.
     */
    private boolean isCanExecute(WorkFlow wf, String id)
    {
        // 如果不锁定直接返回true
        if (!wf.getLock().equals("true"))
        {
            return true;
        }

        // 判断是否可执行
        return WriteLog.isCanExecute(id);
    }

    private void lock(String id)
    {
        WriteLog.lock(id);
    }

    private void unlock(String id)
    {
        WriteLog.unlock(id);
    }

    private HashMap getBusiSeq()
    {
        return GetWorkFlow.getWorkFlow();
    }

    /**
     * Runs the workflow's steps in order under one sequence number and returns the same view with
     * its form map updated. A user view is required because every step and the begin log record
     * receive it.
     */
    private TransInfoView sessionProcess(WorkFlow wf, TransInfoView tv)
            throws GeneralException
    {

        // 检测UserView
        if (tv.getUserView() == null)
        {
            throw new GeneralException("",
                                       "服务器端丢失用户信息，请重新登录！", "",
                                       "");
        }

        // A fresh UUID for each call identifies this run in the begin, end and exception log
        // entries.
        String seqNo = CreateSequence.getUUID();
        cat.debug(new StringBuffer("workflow id=").append(seqNo).toString());
        String limitFlag = wf.getLimitFlag();
        String txsConnFlag = wf.getFrameConnFlag();

        // These handles are given to every step instance; the finally block closes whichever are
        // non-null, with the connection closed last.
        Connection frameconn = null;
        PreparedStatement frameps = null;
        ResultSet frameres = null;
        RowSet frameros = null;

        // 准备数据源
        try
        {

        HashMap seqMap = wf.getBusiSeq();

        // A limit flag of "1" runs CheckPerformDT.checkWf on the function id before any connection
        // or log entry is made; anything it throws goes through the catch blocks below.
        if (limitFlag != null && limitFlag.equals("1"))
        {
            CheckPerformDT.checkWf(wf.getFunctionId());
        }
        // Normalizes the flag: only a non-null value that trims to "1" selects one connection for
        // the whole run. For example, " 1 " gives "1", while null or "0" gives "0".
        if (txsConnFlag != null && (txsConnFlag==null || txsConnFlag.trim().equals("1")))
            txsConnFlag = "1";
        else
            txsConnFlag = "0";
        // 得到整个事务的连接
        if (txsConnFlag.equals("1"))
        {
            DBConnectionMgr conn = new DBConnectionMgr();
            // When the flag is "0", frameconn stays null and each step receives null as its
            // connection.
            frameconn = conn.getConnection();
        }

        // 写日志
        writeBeginLog(getLogView(wf, seqNo, tv));

            // The begin entry is written only after the limit check and connection setup succeed.
            // Steps are fetched by the string keys "0" up to size-1, so the keys must be
            // contiguous; for example, size 3 runs "0", "1" and then "2".
            for (int i = 0; i < seqMap.size(); i++)
            {
                SequenceView seq = (SequenceView) seqMap.get(Integer.toString(i));
                // An empty condition class means the main class runs unconditionally.
                if (seq.getConClass().trim().equals(""))
                {
                    // Each main class needs a no-argument constructor and must implement
                    // IBusiness. A class that cannot be found surfaces as ClassNotFoundException;
                    // other setup failures reach the generic Exception handler.
                    IBusiness trans = (IBusiness) Class.forName(seq.getMainClass().trim())
                            .newInstance();
                    trans.setFormHM(tv.getFormHM());
                    trans.setUser(tv.getUserView());
                    trans.setFrameconn(frameconn);
                    trans.setFrameps(frameps);
                    trans.setFrameros(frameros);
                    trans.setFramerus(frameres);

                    try
                    {
                        trans.execute();
                    }
                    catch (GeneralException gge)
                    {
                        throw gge;
                    }
                    finally
                    {
                        // The finally copies the step's form map back even when execute throws, so
                        // the view holds whatever the step wrote before it failed.
                        tv.setFormHM(trans.getFormHM());
                    }

                    // 执行mainclass的suffix
                    if (!seq.getSufClass().trim().equals(""))
                    {
                        // A configured suffix runs right after its main class and works on the map
                        // the main class produced.
                        String sufClass = seq.getSufClass();
                        String sufMethod = seq.getSufMethod();
                        Class sufClazz = Class.forName(sufClass);
                        // sufClazz is used for the method lookup; this instance, which must
                        // implement ISuffix, is the object the method is invoked on.
                        ISuffix suffix = (ISuffix) Class.forName(sufClass).newInstance();

                        suffix.setFormHM(tv.getFormHM());
                        suffix.setUser(tv.getUserView());
                        suffix.setFrameconn(frameconn);
                        suffix.setFrameps(frameps);
                        suffix.setFrameros(frameros);
                        suffix.setFramerus(frameres);

                        // getDeclaredMethod with null parameter types finds a no-argument method
                        // declared on the suffix class itself, not an inherited one; invoke with
                        // null passes no arguments.
                        Method sufmeth = sufClazz.getDeclaredMethod(sufMethod, null);

                        sufmeth.invoke(suffix, null);
                        tv.setFormHM(suffix.getFormHM());
                    }

                }
                else
                {
                    // Conditional step: the named condition method is called, and the main class
                    // runs only when its string result equals the configured result.
                    String conClass = seq.getConClass();// 获取条件类
                    String method = seq.getMethod();// 获取配置文件中的条件方法，用于获得res

                    String mainClass = seq.getMainClass();// 获取主类
                    String result = seq.getResult();// 获取配置文件中的恒定值
                    Class clazz = Class.forName(conClass);
                    ICondition condition = (ICondition) Class.forName(conClass).newInstance();
                    condition.setFrameconn(frameconn);
                    condition.setFrameps(frameps);
                    condition.setFrameros(frameros);
                    condition.setFramerus(frameres);
                    condition.setFormHM(tv.getFormHM());
                    condition.setUser(tv.getUserView());

                    // 执行conMethod
                    Method meth = clazz.getDeclaredMethod(method, null);
                    // The condition method must take no arguments and return a String; any other
                    // return type fails the cast and lands in the generic Exception handler.
                    Object o = meth.invoke(condition, null);
                    String res = (String) o;
                    // The condition may change the form map, and its map is kept even when the
                    // main class is then skipped.
                    tv.setFormHM(condition.getFormHM());

                    // 判断结果执行mainclass
                    if (res.equals(result))
                    {
                        // Example: if the method returns "Y" and the configured result is "Y", the
                        // main class runs. If it returns "N", the main class and its suffix are
                        // skipped and the loop moves to the next step.
                        IBusiness trans = (IBusiness) Class.forName(mainClass)
                                .newInstance();
                        trans.setFormHM(tv.getFormHM());
                        trans.setUser(tv.getUserView());
                        trans.setFrameconn(frameconn);
                        trans.setFrameps(frameps);
                        trans.setFrameros(frameros);
                        trans.setFramerus(frameres);

                        // 执行mainclass
                        try
                        {
                            trans.execute();
                        }
                        catch (GeneralException gge)
                        {
                            throw gge;
                        }
                        finally
                        {
                            tv.setFormHM(trans.getFormHM());
                        }

                        // 执行mainclass的suffix
                        if (!seq.getSufClass().trim().equals(""))
                        {
                            String sufClass = seq.getSufClass();
                            String sufMethod = seq.getSufMethod();
                            Class sufClazz = Class.forName(sufClass);
                            ISuffix suffix = (ISuffix) Class.forName(sufClass)
                                    .newInstance();
                            suffix.setFormHM(tv.getFormHM());
                            suffix.setUser(tv.getUserView());
                            suffix.setFrameconn(frameconn);
                            suffix.setFrameps(frameps);
                            suffix.setFrameros(frameros);
                            suffix.setFramerus(frameres);

                            Method sufmeth = sufClazz.getDeclaredMethod(sufMethod,
                                    null);
                            sufmeth.invoke(suffix, null);
                            tv.setFormHM(suffix.getFormHM());
                        }
                    }
                }
            }

            // 写日志
            writeEndLog(getLogView(wf, seqNo, tv));

            // The end entry above is written only when every step has completed without an
            // exception.
            return tv;
        }

        catch (GeneralException e)
        {

            // Business errors keep their original exception. After debug tracing, rollback is
            // marked, the message is logged against the sequence number, and the same exception is
            // rethrown.
            cat.debug(new StringBuffer(
                    "----------EjbGeneralException----------").append(
                    DateStyle.getSystemTime()).toString());
            if (tv.getUserView() == null)
            {
                cat.debug(new StringBuffer("--userview为NULL------").append(
                        tv.getWorkFlowId()).toString());
            }
            else
            {
                cat.debug(new StringBuffer("--").append(
                        tv.getUserView().getUserId()).append("---").append(
                        tv.getUserView().getUserFullName()).append("---")
                        .append(tv.getWorkFlowId()).toString());
            }

            // setRollbackOnly tells the container to roll back the current transaction instead of
            // committing it; each failure branch calls it before throwing.
            ctx.setRollbackOnly();
            e.printStackTrace();
            writeExceptionLog(getTxLog(seqNo, e.getMessage()));
            throw e;
        }
        catch (ClassNotFoundException ex)
        {
            // Debug tracing sits in its own try, so a failure while reading the user view cannot
            // stop the rollback and exception log that follow.
            try
            {
                cat.debug(new StringBuffer(
                        "----------EjbClassNotFoundException----------").append(
                        DateStyle.getSystemTime()).toString());
                if (tv.getUserView() == null)
                {
                    cat.debug(new StringBuffer("--userview为NULL------").append(
                            tv.getWorkFlowId()).toString());
                }
                else
                {
                    cat.debug(new StringBuffer("--").append(
                            tv.getUserView().getUserId()).append("---").append(
                            tv.getUserView().getUserFullName()).append("---")
                            .append(tv.getWorkFlowId()).toString());
                }
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
            ctx.setRollbackOnly();
            ex.printStackTrace();
            writeExceptionLog(getTxLog(seqNo, ex.getMessage()));

            // The caller gets a fixed error key instead of the missing class name from the
            // exception.
            throw new GeneralException("err.classInWFMxml.notFound");
        }
        catch (InvocationTargetException exx)
        {
            try
            {
                try
                {
                    cat.debug(new StringBuffer(
                            "----------EjbInvocationTargetException----------").append(
                            DateStyle.getSystemTime()).toString());
                    if (tv.getUserView() == null)
                    {
                        cat
                                .debug(new StringBuffer("--userview为NULL------")
                                        .append(tv.getWorkFlowId()).toString());
                    }
                    else
                    {
                        cat
                                .debug(new StringBuffer("--").append(
                                        tv.getUserView().getUserId())
                                        .append("---").append(
                                                tv.getUserView()
                                                        .getUserFullName())
                                        .append("---").append(
                                                tv.getWorkFlowId()).toString());
                    }
                }
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                ctx.setRollbackOnly();
                exx.printStackTrace();
                writeExceptionLog(getTxLog(seqNo, exx.getMessage()));

                // A reflective call wraps the step's own exception, so the new GeneralException
                // carries the message of the target exception, not of the wrapper.
                throw new GeneralException(exx.getTargetException().getMessage());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // An exception thrown inside the try above, such as one raised while marking
                // rollback or logging, is converted by GeneralExceptionHandler.Handle.
                GeneralExceptionHandler geh = new GeneralExceptionHandler();
                throw geh.Handle(e);
            }
        }
        catch (Exception ex)
        {
            // Catches the remaining failures, such as instantiation, access, missing-method, cast
            // and null errors, and has GeneralExceptionHandler turn them into the exception that
            // is thrown.
            try
            {
                try
                {
                    cat.debug(new StringBuffer("----------EjbException----------")
                            .append(DateStyle.getSystemTime()).toString());

                    if (tv.getUserView() == null)
                    {
                        cat
                                .debug(new StringBuffer("--userview为NULL------")
                                        .append(tv.getWorkFlowId()).toString());
                    }
                    else
                    {
                        cat
                                .debug(new StringBuffer("--").append(
                                        tv.getUserView().getUserId())
                                        .append("---").append(
                                                tv.getUserView()
                                                        .getUserFullName())
                                        .append("---").append(
                                                tv.getWorkFlowId()).toString());
                    }
                }
                catch (Exception ee)
                {
                    ee.printStackTrace();
                }
                ctx.setRollbackOnly();
                ex.printStackTrace();
                writeExceptionLog(getTxLog(seqNo, ex.getMessage()));
                GeneralExceptionHandler geh = new GeneralExceptionHandler();
                throw geh.Handle(ex);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                GeneralExceptionHandler geh = new GeneralExceptionHandler();
                // This handler converts the original exception ex, not the secondary exception e.
                throw geh.Handle(ex);
            }
        }
        finally
        {
            // Row set and result set are closed before statement and connection. A failure while
            // closing is printed and does not replace the method's result or exception.
            try
            {
                if (frameros != null)
                    frameros.close();
                if (frameres != null)
                    frameres.close();
                if (frameps != null)
                    frameps.close();
                if (frameconn != null)
                    frameconn.close();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Logging is on unless the writelog property is exactly "0"; a missing property still logs.
     * Any failure inside WriteLog is printed and swallowed, so logging cannot abort the workflow.
     */
    private void writeBeginLog(TxsLogView logView)
    {
        try
        {
            if (SystemConfig.getProperty("writelog") != null
                    && SystemConfig.getProperty("writelog").equals("0"))
            {
                return;
            }
            WriteLog.writeBeginLog(logView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The same writelog switch as writeBeginLog, applied to the entry written after all steps
     * succeed.
     */
    private void writeEndLog(TxsLogView logView)
    {
        try
        {
            if (SystemConfig.getProperty("writelog") != null
                    && SystemConfig.getProperty("writelog").equals("0"))
            {
                return;
            }
            WriteLog.writeEndLog(logView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Records the failure entry; it is skipped when writelog is "0" and never throws.
     */
    private void writeExceptionLog(TxsLogView logView)
    {

        try
        {
            if (SystemConfig.getProperty("writelog") != null
                    && SystemConfig.getProperty("writelog").equals("0"))
            {
                return;
            }
            WriteLog.exceptionProcess(logView);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the workflow's descriptive fields and the requesting user's id into a log record. It
     * relies on a non-null user view, which sessionProcess checks before calling it.
     */
    private TxsLogView getLogView(WorkFlow wFlow, String sSequenceNo,
            TransInfoView transInfo)
    {
        TxsLogView logView = new TxsLogView();

        logView.setSequenceNo(sSequenceNo);
        // 服务名称
        logView.setName(wFlow.getTxsName());
        logView.setId(wFlow.getFunctionId());
        logView.setDescription(wFlow.getTxsDesc());
        logView.setTxsType(wFlow.getTxsType());
        // 服务请求者
        logView.setCommitor(transInfo.getUserView().getUserId());
        logView.setType(wFlow.getRunType());

        return logView;
    }

    /**
     * Exception records carry only the sequence number and a short message, which links them to
     * the begin entry of the same run.
     */
    private TxsLogView getTxLog(String sSequenceNo, String msg)
    {
        TxsLogView logView = new TxsLogView();
        logView.setSequenceNo(sSequenceNo);
        logView.setShortError(msg);
        return logView;
    }

}
