/*
 * Runs configured workflows: execute finds a WorkFlow by id in the map from GetWorkFlow and checks
 * its lock. It then either runs the workflow's steps in this call or hands them to
 * MessageQueueSender. sessionProcess walks the numbered steps, creating the configured condition,
 * business and suffix classes by name, and passes data between them through the request's form
 * HashMap. Flags decide whether the steps share one UserTransaction and one frame connection.
 * Begin, end and exception log records are keyed by a UUID for each run, and messageProcess feeds
 * a workflow carried in a MessageView into the same step runner.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.busirealization.server.MessageQueueSender;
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
import cn.com.cylavan.frame.valueobject.MessageView;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.sql.RowSet;
import javax.transaction.UserTransaction;

import org.apache.log4j.Category;

public class CommandBean implements SessionBean {
    /**
     * Container-supplied context; sessionProcess uses it to obtain the UserTransaction and to mark
     * the transaction rollback-only.
     */
    private SessionContext ctx;
    /**
     * log4j category that receives the debug traces of each run.
     */
    private transient Category cat = Category.getInstance("cn.com.cylavan.frame.busirealization.facade.CommandBean");
    /**
     * @param ctx
     */
    public void setSessionContext(SessionContext ctx) {
        this.ctx = ctx;
    }

    /**
     * The lifecycle callbacks have no state to set up or release.
     */
    public void ejbCreate() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * @param tv
     * @return cn.com.cylavan.frame.valueobject.TransInfoView
     * @throws cn.com.cylavan.frame.exception.GeneralException
     */
     public TransInfoView execute(TransInfoView tv) throws GeneralException {
    	// Resolves the workflow by the request's workflow id; an unknown id fails with
    	// "err.funcid.notdefi" before any lock check or step runs.
    	HashMap busiSeq = new HashMap();
    	busiSeq = getBusiSeq();
        cat.debug("funcId="+tv.getWorkFlowId());
        WorkFlow wf = (WorkFlow) busiSeq.get(tv.getWorkFlowId());
        if (wf == null) {
            throw new GeneralException("err.funcid.notdefi");
        }

        // For a workflow whose lock flag is "true", WriteLog decides whether this id may run; a
        // refusal throws before the try, so the finally below does not unlock in that case.
        if (!isCanExecute(wf, tv.getWorkFlowId())) {
            throw new GeneralException("err.funcid.locked");
        }

        try {
            // Run type "1" runs the steps in this call and returns the updated view; any other
            // value sends them through messageSend, and the caller gets back the view it passed
            // in.
            if (wf.getRunType().equals("1")) {
                //sessionStart
                tv = sessionProcess(wf, tv);
            } else {
                //messageStart
                messageSend(wf, tv);
            }
        } catch (GeneralException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Locked workflows are unlocked here after both success and failure.
            if (wf.getLock().equals("true")) {
              unlock(tv.getWorkFlowId());
            }
        }
        return tv;
    }

    /**
     * @param wf
     * @param id
     * @return boolean
     */
    private boolean isCanExecute(WorkFlow wf, String id) {
        // A workflow whose lock flag is not exactly "true" is never blocked.
        if (!wf.getLock().equals("true")) {
            return true;
        } else {
            return WriteLog.isCanExecute(id);
        }
    }

    /**
     * @param id
     */
    private void lock(String id) {
        WriteLog.lock(id);
    }

    /**
     * @param id
     */
    private void unlock(String id) {
         WriteLog.unlock(id);
    }

    /**
     * @return java.util.HashMap
     */
    private HashMap getBusiSeq() {
        // Map from workflow id to WorkFlow; execute and getWorkFlow both look workflows up in it.
        return GetWorkFlow.getWorkFlow();
    }

    /**
     * @param wf
     * @param tv
     * @return cn.com.cylavan.frame.valueobject.TransInfoView
     * @throws cn.com.cylavan.frame.exception.GeneralException
     */
    private TransInfoView sessionProcess(WorkFlow wf, TransInfoView tv) throws GeneralException {
        // getLogView later reads the user id, so a missing user view is refused up front with a
        // message asking the user to log in again.
        if (tv.getUserView() == null) {
            throw new GeneralException("", "服务器端丢失用户信息，请重新登录！", "", "");
        }

        javax.transaction.UserTransaction userTrans = null;
        // UUID that ties this run's begin, end and exception log records together.
        String seqNo = CreateSequence.getUUID();
        cat.debug("workflow id=" + seqNo);
        String txsType = wf.getTxsType();
        String limitFlag = wf.getLimitFlag();
        String txsConnFlag = wf.getFrameConnFlag();
        Connection frameconn   = null;
        PreparedStatement frameps     = null;
        ResultSet frameres    = null;
        RowSet    frameros	  = null;

        String frameTwoTran = "0"; //框架中的双表更新事务标识

        // Only a value that trims to "1" keeps transaction type "1"; null or anything else becomes
        // "0", e.g. " 1 " gives "1" and "2" gives "0".
        if (txsType != null) {
            if (txsType == null || txsType.trim().equals("1")) {
                txsType = "1";
            } else {
                txsType = "0";
            }
        } else {
            txsType = "0";
        }

        //表单参数FrameTwoTran为1时，将事务类型置为1
        if (tv.getFormHM().get("FrameTwoTran") != null) {
            // Besides forcing type "1", so that no UserTransaction is begun in this method, the
            // override is remembered in frameTwoTran for the failure handlers.
            if (((String) tv.getFormHM().get("FrameTwoTran")).equals("1")) {
                txsType = "1";
                frameTwoTran = "1";
            }
        }

        try {
            HashMap seqMap = wf.getBusiSeq();
            // With limit flag "1", CheckPerformDT.checkWf runs before any transaction begins or
            // connection opens, so an exception from it needs no rollback.
            if (limitFlag != null) {
                if (limitFlag.equals("1")) {
                    CheckPerformDT.checkWf(wf.getFunctionId());
                }
            }
            // Type "0" wraps every step in one UserTransaction from the session context; it is
            // committed only after the last step and rolled back by the handlers below.
            if (txsType.equals("0")) {
                userTrans = ctx.getUserTransaction();
                userTrans.begin();
                cat.debug("trans begin");
            }

            // Normalised like txsType: only a value that trims to "1" opens the frame connection,
            // otherwise frameconn stays null for every step.
            if (txsConnFlag != null) {
                if (txsConnFlag == null|| txsConnFlag.trim().equals("1")) {
                    txsConnFlag = "1";
                } else {
                    txsConnFlag = "0";
                }
            } else {
                txsConnFlag = "0";
            }
    		// One connection shared by all steps of the run and closed in the finally block.
    		if(txsConnFlag.equals("1")) {
				//Get frame level connection
				DBConnectionMgr conn=new DBConnectionMgr();
    			frameconn = conn.getConnection();
  			}

            // The begin record is written before the first step, so a failed run still has a begin
            // record next to its exception record, unless logging is switched off.
            writeBeginLog(getLogView(wf, seqNo, tv));
            // Steps are looked up by the keys "0", "1" and so on up to size-1, so the keys must
            // run from "0" without gaps; each step starts from the form map left by the one
            // before.
            for (int i = 0; i < seqMap.size(); i++) {
                SequenceView seq = (SequenceView) seqMap.get(Integer.toString(i));
                // A blank condition class makes the step unconditional: its business class always
                // runs, followed by its suffix if one is configured.
                if (seq.getConClass().trim().equals("")) {//1.register√
					// 生成业务类的实例
                    IBusiness trans = (IBusiness) Class.forName(seq.getMainClass().trim()).newInstance();
                    //将页面的HashMap和user对象传递给trans对象并执行
                    //传递前，将connection等对象传递
                	trans.setFormHM(tv.getFormHM());
                	trans.setUser(tv.getUserView());

                	trans.setFrameconn(frameconn);
                	trans.setFrameps(frameps);
                	trans.setFrameros(frameros);
                	trans.setFramerus(frameres);
                	// The form map is copied back even when execute throws, so tv holds whatever
                	// the step left before the exception propagates.
                	try{
                	    //执行trans对象
                	    trans.execute();
                    }
                    catch(GeneralException gge){
		                throw gge;

                    }finally{
                	    //每执行一次事务，将返回值传递给HashMap
                        tv.setFormHM(trans.getFormHM());
                    }
                    // The suffix runs only after the business step returned normally, and only
                    // when its class name is not blank.
                    if (!seq.getSufClass().trim().equals("")) {
                        //1-1.suffix√
                        String sufClass = seq.getSufClass();
                        String sufMethod = seq.getSufMethod();
                        Class sufClazz = Class.forName(sufClass);
                        ISuffix suffix = (ISuffix) Class.forName(sufClass).newInstance();

                        suffix.setFormHM(tv.getFormHM());
                        suffix.setUser(tv.getUserView());

                        suffix.setFrameconn(frameconn);
                        suffix.setFrameps(frameps);
                        suffix.setFrameros(frameros);
                        suffix.setFramerus(frameres);
                        // The suffix method is called with no arguments; getDeclaredMethod finds
                        // only methods declared in the suffix class itself, not inherited ones.
                        Method sufmeth = sufClazz.getDeclaredMethod(sufMethod, null);
                        sufmeth.invoke(suffix, null);
                        tv.setFormHM(suffix.getFormHM());
                    }
                } else {
                    /**2.register*/
                    String conClass = seq.getConClass();
                    // Conditional step: a condition object gets the same form map, user and frame
                    // resources, and the named no-argument method decides whether the business
                    // class runs.
                    String method = seq.getMethod();
                    String mainClass = seq.getMainClass();
                    String result = seq.getResult();

                    Class clazz = Class.forName(conClass);

//	                创建condition对象，并将HashMap, 当前的user对象，connection对象
//                  frameps对象，frameres对象，frameros对象放入condition对象
                    ICondition condition = (ICondition) Class.forName(conClass).newInstance();
                    condition.setFrameconn(frameconn);
                    condition.setFrameps(frameps);
                    condition.setFrameros(frameros);
                    condition.setFramerus(frameres);

                    condition.setFormHM(tv.getFormHM());
                    condition.setUser(tv.getUserView());

                    //调用condition对象的method方法
                    //condition对象中的多个method方法中间可以通过HashMap对象
                    //传递参数
                    Method meth = clazz.getDeclaredMethod(method, null);
                    // An exception thrown inside the condition method arrives wrapped in
                    // InvocationTargetException and is handled by that catch below.
                    Object o = meth.invoke(condition, null);
                    String res = (String) o;
//                    把condition对象中的HashMap放入tv对象中
                    tv.setFormHM(condition.getFormHM());
                    // Only a return value equal to the configured result runs the business class
                    // and its suffix; otherwise the whole step is skipped, e.g. configured "1" and
                    // returned "0" skip it.
                    if(res.equals(result)) {
//                      2-1.register√
//                      创建trans对象，并将HashMap, 当前的user对象，connection对象
//                      frameps对象，frameres对象，frameros对象放入trans对象
                        IBusiness trans = (IBusiness) Class.forName(mainClass).newInstance();
                        trans.setFormHM(tv.getFormHM());
                        trans.setUser(tv.getUserView());

                        trans.setFrameconn(frameconn);
                    	trans.setFrameps(frameps);
                    	trans.setFrameros(frameros);
                    	trans.setFramerus(frameres);
                        try{
                            //执行trans对象
                            trans.execute();
                        }
                        catch(GeneralException gge){
                            throw gge;

                        }finally{
                            //每执行一次事务，将返回值传递给HashMap
                            tv.setFormHM(trans.getFormHM());
                        }
                        tv.setFormHM(trans.getFormHM());
                        //2-1-1.suffix√
                        if (!seq.getSufClass().trim().equals("")) {
                            String sufClass = seq.getSufClass();
                            String sufMethod = seq.getSufMethod();
                            Class sufClazz = Class.forName(sufClass);
                            ISuffix suffix = (ISuffix) Class.forName(sufClass).newInstance();

                            suffix.setFormHM(tv.getFormHM());
                            suffix.setUser(tv.getUserView());

                          	suffix.setFrameconn(frameconn);
                        	suffix.setFrameps(frameps);
                        	suffix.setFrameros(frameros);
                        	suffix.setFramerus(frameres);
                            Method sufmeth = sufClazz.getDeclaredMethod(sufMethod, null);
                            sufmeth.invoke(suffix, null);
                            tv.setFormHM(suffix.getFormHM());
                        }
                    }
                }
            }
            // Commit happens only for type "0" and only after every step returned; the end record
            // is written after it, so only completed runs get one.
            if (txsType.equals("0")) {
                userTrans.commit();
                cat.debug("trans end");
            }
            writeEndLog(getLogView(wf, seqNo, tv));
            return tv;
        } catch (GeneralException e) {
            try {
                // Logging who ran the workflow is guarded separately, so a failure there cannot
                // stop the rollback below.
                try {
                    cat.debug("----------EjbGeneralException----------"+ DateStyle.getSystemTime());
                    if (tv.getUserView() == null) {
                        cat.debug("--userview为NULL------" + tv.getWorkFlowId());
                    } else {
                        cat.debug("--" + tv.getUserView().getUserId() + "---" +
                                  tv.getUserView().getUserFullName() + "---" + tv.getWorkFlowId());
                    }
                } catch(Exception ee) {
                    ee.printStackTrace();
                }
                e.printStackTrace();
                // Rolls back only when this method began a UserTransaction, which happens only for
                // type "0".
                if (userTrans != null) {
                    if (txsType.equals("0")) {
                        userTrans.rollback();
                    } else {
                        if (frameTwoTran.equals("1")) {
                            ctx.setRollbackOnly();
                        }
                    }
                }

                // The exception record carries the run's UUID and the exception message.
                writeExceptionLog(getTxLog(seqNo, e.getMessage()));
                // This throw is inside the inner try, so the catch (Exception) below receives it
                // and the caller gets GeneralExceptionHandler.Handle applied to it.
                throw e;
            } catch (Exception ex) {
                ex.printStackTrace();
                GeneralExceptionHandler handler = new GeneralExceptionHandler();
                throw GeneralExceptionHandler.Handle(ex);
            }
        } catch (java.lang.ClassNotFoundException ex) {
            // A configured class name that cannot be loaded ends the run with
            // "err.classInWFMxml.notFound"; failures while rolling back here are only printed.
            try {
                cat.debug("----------EjbClassNotFoundException----------"+ DateStyle.getSystemTime());
                if (tv.getUserView() == null) {
                    cat.debug("--userview为NULL------" + tv.getWorkFlowId());
                } else {
                    cat.debug("--" + tv.getUserView().getUserId() + "---" +
                              tv.getUserView().getUserFullName() + "---" + tv.getWorkFlowId());
                }
                if (userTrans != null) {
                    if (txsType.equals("0")) {
                        userTrans.rollback();
                    } else {
                        if (frameTwoTran.equals("1")) {
                            ctx.setRollbackOnly();
                        }
                    }
                }
            } catch(Exception ee) {
                ee.printStackTrace();
            }
            ex.printStackTrace();
            writeExceptionLog(getTxLog(seqNo, ex.getMessage()));
            // Thrown outside the inner try, so it reaches the caller unchanged.
            throw new GeneralException("err.classInWFMxml.notFound");
        } catch (java.lang.reflect.InvocationTargetException exx) {
            try {
                try {
                    cat.debug("----------EjbInvocationTargetException----------"+ DateStyle.getSystemTime());
                    if (tv.getUserView() == null) {
                        cat.debug("--userview为NULL------" + tv.getWorkFlowId());
                    } else {
                        cat.debug("--" + tv.getUserView().getUserId() + "---" +
                                  tv.getUserView().getUserFullName() + "---" + tv.getWorkFlowId());
                    }
                } catch(Exception ee) {
                    ee.printStackTrace();
                }
                exx.printStackTrace();
                if (userTrans != null) {
                    if (txsType.equals("0")) {
                        userTrans.rollback();
                    } else {
                        if (frameTwoTran.equals("1")) {
                            ctx.setRollbackOnly();
                        }
                    }
                }

                writeExceptionLog(getTxLog(seqNo, exx.getMessage()));
                // The message of the exception thrown by the reflected condition or suffix method
                // becomes a new GeneralException, which the catch below passes through
                // GeneralExceptionHandler.Handle.
                throw new GeneralException(exx.getTargetException().getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                GeneralExceptionHandler handler = new GeneralExceptionHandler();
                throw GeneralExceptionHandler.Handle(e);
            }

        } catch (Exception ex) {
            try {
                try {
                    cat.debug("----------EjbException----------"+ DateStyle.getSystemTime());
                    if (tv.getUserView() == null) {
                        cat.debug("--userview为NULL------" + tv.getWorkFlowId());
                    } else {
                        cat.debug("--" + tv.getUserView().getUserId() + "---" +
                                  tv.getUserView().getUserFullName() + "---" + tv.getWorkFlowId());
                    }
                } catch(Exception ee) {
                    ee.printStackTrace();
                }
                ex.printStackTrace();
                if (userTrans != null) {
                    if (txsType.equals("0")) {
                        userTrans.rollback();
                    } else {
                        if (frameTwoTran.equals("1")) {
                            ctx.setRollbackOnly();
                        }
                    }
                }

                writeExceptionLog(getTxLog(seqNo, ex.getMessage()));
                GeneralExceptionHandler handler = new GeneralExceptionHandler();
                // Handle's result is thrown inside the inner try, so the catch below calls Handle
                // again on the original exception.
                throw GeneralExceptionHandler.Handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                GeneralExceptionHandler handler = new GeneralExceptionHandler();
                throw GeneralExceptionHandler.Handle(ex);
            }
		} finally {
			// Closes the frame resources whatever the outcome; all closes share one try, so an
			// exception from one close skips those after it.
			try {
				if (null != frameros) {
					frameros.close();
				}
				if (null != frameres) {
					frameres.close();
				}
				if (null != frameps) {
					frameps.close();
				}
				if (null != frameconn) {
					frameconn.close();
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

    /**
     * @param mv
     * @return cn.com.cylavan.frame.valueobject.TransInfoView
     * @throws cn.com.cylavan.frame.exception.GeneralException
     */
    public TransInfoView messageProcess(MessageView mv) throws GeneralException {
        // Unpacks the WorkFlow and view carried in the message and runs the steps through
        // sessionProcess, with the same transaction, connection and logging rules as a run type
        // "1" call to execute.
        TransInfoView tv = mv.getTv();
        WorkFlow wf = mv.getWf();
        return sessionProcess(wf, tv);
    }

    /**
     * @param wf
     * @param tv
     */
    private void messageSend(WorkFlow wf, TransInfoView tv) throws GeneralException {
        // Packs the workflow and the view into one MessageView for MessageQueueSender; no step
        // runs in this call.
        MessageView mv = new MessageView();
        mv.setWf(wf);
        mv.setTv(tv);
        MessageQueueSender sender = new MessageQueueSender();
        sender.sender(mv);
    }

    private void writeBeginLog(TxsLogView logView) {
        try {
            // Logging is skipped only when the writelog property is exactly "0"; a missing
            // property or any other value writes the record, and failures are printed, not thrown,
            // so logging never aborts a run.
            if (SystemConfig.getProperty("writelog") != null) {
                if (SystemConfig.getProperty("writelog").equals("0")) {
                    return;
                }
            }
            WriteLog.writeBeginLog(logView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeEndLog(TxsLogView logView) {
        try {
            // Same writelog switch and error handling as writeBeginLog.
            if (SystemConfig.getProperty("writelog") != null) {
                if (SystemConfig.getProperty("writelog").equals("0")) {
                    return;
                }
            }
            WriteLog.writeEndLog(logView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void writeExceptionLog(TxsLogView logView) {
        try {
            // Same writelog switch and error handling as writeBeginLog.
            if (SystemConfig.getProperty("writelog") != null) {
                if (SystemConfig.getProperty("writelog").equals("0")) {
                    return;
                }
            }
            WriteLog.exceptionProcess(logView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param wFlow
     * @param sSequenceNo
     * @param transInfo
     * @return cn.com.cylavan.frame.busirealization.valueobject.TxsLogView
     */
    private TxsLogView getLogView(WorkFlow wFlow, String sSequenceNo, TransInfoView transInfo) {
        // Record for the begin and end logs; getUserView must be non-null, which sessionProcess
        // checks before calling this.
        TxsLogView logView = new TxsLogView();
        logView.setSequenceNo(sSequenceNo);
        logView.setName(wFlow.getTxsName());
        logView.setId(wFlow.getFunctionId());
        logView.setDescription(wFlow.getTxsDesc());
        logView.setTxsType(wFlow.getTxsType());
        logView.setCommitor(transInfo.getUserView().getUserId());
        logView.setType(wFlow.getRunType());
        return logView;
    }

    private TxsLogView getTxLog(String sSequenceNo, String msg) {
        // Minimal record for the exception log: only the run's UUID and the error message are set.
        TxsLogView logView = new TxsLogView();
        logView.setSequenceNo(sSequenceNo);
        logView.setShortError(msg);
        return logView;
    }

    /**
     * @param workflowId
     * @return java.util.ArrayList
     * @throws cn.com.cylavan.frame.exception.GeneralException
     */
    public ArrayList getWorkFlow(String workflowId) throws GeneralException {
        // Lists the steps of one workflow in key order from "0" to size-1; an unknown id fails
        // with the same key as execute.
        HashMap busiSeq = getBusiSeq();
        ArrayList retList = new ArrayList();
        WorkFlow wf = (WorkFlow) busiSeq.get(workflowId);
        if (wf == null) {
            throw new GeneralException("err.funcid.notdefi");
        }
        HashMap seqMap = wf.getBusiSeq();
        for (int i = 0; i < seqMap.size(); i++) {
            SequenceView seq = (SequenceView) seqMap.get(Integer.toString(i));
            retList.add(seq);
        }
        return retList;
    }
}
