/*
 * Handles a request to print a report. It loads the report definition through the ReportMgr remote
 * bean, writes a row to XT_RPTCTL and checks the caller's data permission. It then either has the
 * bean create the report directly or queues a MessageItemView on a JMS queue. The caller sets
 * reportId, paramOfInValues and queryRemark before execute, which fills classId, className,
 * reportName, reportView and printmod from the definition for the getters to return. The print
 * mode taken from the definition chooses the path, and every error leaves execute as a
 * GeneralException.
 */
package cn.com.cylavan.commons.report.command;

import cn.com.cylavan.commons.report.ejb.ReportMgrHome;
import cn.com.cylavan.commons.report.ejb.ReportMgrRemote;
import cn.com.cylavan.commons.report.valueobject.MessageItemView;
import cn.com.cylavan.commons.report.valueobject.ReportDefView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.QRConnectionMgr;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.utility.DateStyle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Properties;

import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class CreateReportCmd extends CommandBase {
    /**
     * Module name, command name and audit level are fixed per instance and returned by the getters
     * below; this command uses the modify level, while the other report commands use the query
     * level.
     */
    private String MODULENAME = "报表管理";
    private String COMMANDNAME = "打印新的报表";
    private int AUDITLEVEL = BusinessConstant.MODIFYLEVEL;

    private String reportId = "";
    private String classId = "";
    private String className = "";
    private String reportName = "";
    private String queryRemark = "";
    private ReportDefView reportView = null;
    /**
     * Input parameter values supplied by the caller; passed unchanged to the permission check and
     * then to either the queued message or createReport.
     */
    private ArrayList paramOfInValues = null;
    /**
     * Overwritten by execute with the definition's print mode before it is tested, so this default
     * never decides the path taken.
     */
    private String printmod="1";
    /**
     * 得到初始上下文
     *
     * @exception javax.naming.NamingException
     */
    private  Context getInitialContext()
            throws javax.naming.NamingException {
        try {

            // Builds a WebLogic JNDI context from the JMS URL, user and password in SystemConfig;
            // if reading one of those throws, the trace is printed and the context is built from
            // the properties already put. A NamingException from the constructor is printed and
            // rethrown to execute.
            Properties env = new Properties();
            env.put(Context.INITIAL_CONTEXT_FACTORY,
                    "weblogic.jndi.WLInitialContextFactory");
            try {
                env.put(Context.PROVIDER_URL, SystemConfig.getJmsURL());
                env.put(Context.SECURITY_PRINCIPAL, SystemConfig.getUser());
                env.put(Context.SECURITY_CREDENTIALS, SystemConfig.getPassword());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new InitialContext(env);
        } catch (javax.naming.NamingException ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * For command execution
     * @exception GeneralException
     */
    public void execute() throws GeneralException {

        ParameterOfInDef inParam = null;
        try {
            // The home is found through the HomeFactory singleton using the XML path from
            // SystemConfig; create() gives the remote bean used for every report call below.
            String XML_PATH = SystemConfig.getXmlPath();
            HomeFactory home = HomeFactory.getSingleton();
            ReportMgrHome reportMgrHome = (ReportMgrHome) home.lookupHome(
                    "ReportMgrHome", XML_PATH);
            ReportMgrRemote reportMgr = reportMgrHome.create();
            // The definition must be loaded first, because its print mode, class and report ID
            // drive every step after it.
            reportView = reportMgr.getReportDefView(reportId, "");
            classId = reportView.getClsId();
            className = reportView.getClsName();
            reportId = reportView.getReportId();
            reportName = reportView.getReportName();
            printmod=reportView.getPrintMode();

            //将查询的提交情况写入日志表
            QRConnectionMgr qrmgr = null;
            Connection conn = null;
            PreparedStatement ps = null;
            // Stays false until all three parameters are bound, so the catch can tell a failed
            // executeUpdate from a failure to get the connection or prepare the statement.
            boolean inserting = false;

            try {
                qrmgr = new QRConnectionMgr();
                conn = qrmgr.getConnection();

                //写入的sql语句
                String sSql =
                        "INSERT INTO XT_RPTCTL(RQ_RPT,USER_ID,RPT_ID) VALUES(?,?,?) ";
                ps = conn.prepareStatement(sSql);
                ps.setString(1,
                        DateStyle.getSystemDate().getDataStringToDate());
                ps.setString(2, this.getUserView().getUserId());
                ps.setString(3, reportId);
                inserting = true;
                ps.executeUpdate();
            } catch (Exception excep) {

                // A failure of the insert itself is reported with this repeated-submission
                // message; earlier failures are converted by GeneralExceptionHandler. The outer
                // catch rethrows it unchanged.
                if (!inserting) {
                    throw GeneralExceptionHandler.Handle(excep);
                }
                throw new GeneralException("", "查询已经提交，不允许重复提交！",
                        "",
                        "");
            } finally {
                // Statement and connection are closed in separate try blocks so a failure closing
                // the statement still lets the connection close; close errors are only printed and
                // never replace an exception from the try.
                try {
                    if (ps != null) {
                        ps.close();
                        ps = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (conn != null) {
                        conn.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs after the log row is written, so a request this check refuses still leaves its
            // row; it receives the caller's values with this report's parameter definitions, and
            // anything it throws ends execute through the catches at the bottom.
            reportMgr.checkDataPermission(paramOfInValues,
                    reportMgr.searchParamInDefs(reportId), getUserView());
            // Example: a print mode of "1" or null goes to the direct createReport call in the
            // else branch with the same ID, values, remark and user view; a mode such as "2"
            // builds a message and queues it instead.
            if(printmod!=null&&!printmod.equals("1")){
            MessageItemView messageItem = new MessageItemView();
            messageItem.setReportId(reportId);
            messageItem.setParamOfInValues(paramOfInValues);
            messageItem.setQueryRemark(queryRemark);
            messageItem.setUserView(getUserView());
            cat.debug("-----CMD：开始异步复杂查询......");
            cat.debug(new StringBuffer(
                    "-----CMD：异步复杂查询ID：").append(
                    reportId).toString());

            String messageid = "", topic_name = "", jms_factory = "";
            Context m_context = getInitialContext();
            QueueConnection queueConnection = null;
            // Every JMS failure below is printed and rethrown; the connection and context are
            // closed in finally.
            try {
                topic_name = SystemConfig.getRptTopic();
                cat.debug(new StringBuffer(
                        "-----CMD：异步复杂查询topic_name：").append(
                        topic_name).toString());

                jms_factory = SystemConfig.getJmsFactory();
                cat.debug(new StringBuffer(
                        "-----CMD：异步复杂查询jms_factory：").append(
                        jms_factory).toString());

                // Both the factory and the queue are JNDI names read from SystemConfig; the queue
                // is looked up under the name getRptTopic returns and cast to Queue.
                QueueConnectionFactory queueConnectionFactory =
                        (QueueConnectionFactory) m_context.lookup(jms_factory);
                cat.debug("-----CMD：异步复杂查询....1");
                // These null checks only log a line; the sequence carries on either way.
                if (queueConnectionFactory == null) {
                    cat.debug(
                            "-----CMD：异步复杂查询....1 queueConnectionFactory is null");
                }

                Queue queue = (Queue) m_context.lookup(topic_name);
                cat.debug("-----CMD：异步复杂查询....2");
                if (queue == null) {
                    cat.debug("-----CMD：异步复杂查询....2 queue is null");
                }

                queueConnection = queueConnectionFactory.
                        createQueueConnection();
                cat.debug("-----CMD：异步复杂查询....3");
                if (queueConnection == null) {
                    cat.debug(
                            "-----CMD：异步复杂查询....3 queueConnection is null");
                }
                // A non-transacted session, so the send below is delivered without a commit.
                QueueSession queueSession = queueConnection.createQueueSession(
                        false, Session.CLIENT_ACKNOWLEDGE);
                cat.debug("-----CMD：异步复杂查询....4");
                if (queueSession == null) {
                    cat.debug(
                            "-----CMD：异步复杂查询....4 queueSession is null");
                }

                QueueSender queueSender = queueSession.createSender(queue);
                cat.debug("-----CMD：异步复杂查询....5");
                if (queueSender == null) {
                    cat.debug(
                            "-----CMD：异步复杂查询....5 queueSender is null");
                }

                ObjectMessage message = queueSession.createObjectMessage(
                        messageItem);
                cat.debug(new StringBuffer(
                        "-----CMD：异步复杂查询....6  ---- ").append(
                        message.getJMSMessageID()).toString());
                // The reply destination is the same queue the message is sent to.
                message.setJMSReplyTo(queue);

                cat.debug("-----CMD：异步复杂查询....7");
                queueConnection.start();

                queueSender.send(message);

                cat.debug("-----CMD：异步复杂查询....8");
                // Read after send, when the JMS provider has assigned the message ID; it is only
                // logged.
                messageid = message.getJMSMessageID();
                cat.debug(new StringBuffer(
                        "-----CMD：异步复杂查询....9 messageid = ").append(
                        messageid).toString());

                // Each reference is closed and set to null here, so the finally block closes the
                // connection only when an exception cut this sequence short.
                if (queueSender != null) {
                    queueSender.close();
                    queueSender = null;
                }
                if (queueSession != null) {
                    queueSession.close();
                    queueSession = null;
                }
                if (queueConnection != null) {
                    queueConnection.stop();
                    queueConnection.close();
                    queueConnection = null;
                }

                cat.debug(
                        "-----CMD：异步复杂查询消息已经发送！ ");

            } catch (Exception ex) {
                ex.printStackTrace();
                throw ex;
            } finally {
                if (queueConnection != null) {
                    try {
                        queueConnection.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    m_context.close();
                } catch (NamingException e) {
                    e.printStackTrace();
                }
            }
            }else
                reportMgr.createReport(reportId, paramOfInValues, queryRemark,
                                   getUserView());


        } catch (GeneralException e) {
            // A GeneralException, including the repeated-submission one, passes on unchanged; the
            // next catch converts any other exception, such as a RemoteException or
            // NamingException, through GeneralExceptionHandler.Handle.
            cat.debug("-----CMD：异步复杂查询....12");
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            cat.debug("-----CMD：异步复杂查询....13");
            e.printStackTrace();
            new GeneralExceptionHandler();
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    /**
     * For command description
     */
    public String getDescription() {
        // classId is empty until execute fills it, so before then the text has nothing between its
        // two fixed parts.
        return new StringBuffer("查询: ").append(classId).
                append(" 的记录").toString();
    }

    /**
     * For Module Name
     */
    public String getModuleName() {
        return this.MODULENAME;
    }

    /**
     * For Command Name
     */
    public String getCommandName() {
        return this.COMMANDNAME;
    }

    /**
     * For process log
     */
    public int getAuditLevel() {
        return AUDITLEVEL;
    }

    public String getReportId() {
        return reportId;
    }

    /**
     * Must be called before execute; afterwards the value is the definition's own ID, which
     * execute writes back.
     */
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public ReportDefView getReportView() {
        return reportView;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public String getReportName() {
        return reportName;
    }

    public ArrayList getParamOfInValues() {
        return paramOfInValues;
    }

    public void setParamOfInValues(ArrayList paramOfInValues) {
        this.paramOfInValues = paramOfInValues;
    }

    public String getQueryRemark() {
        return queryRemark;
    }

    public void setQueryRemark(String queryRemark) {
        this.queryRemark = queryRemark;
    }
}
