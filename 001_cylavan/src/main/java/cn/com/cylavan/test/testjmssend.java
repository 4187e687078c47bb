/*
 * Sends one object message carrying a MessageItemView with report ID "123" to a JMS queue. main
 * gets a JNDI context from getInitialContext, reads the queue and connection factory names from
 * SystemConfig, looks both up, and creates a non-transacted session and a sender. The message
 * names the same queue as its reply destination. It is sent, and the ID the provider assigns is
 * logged. On success resources are closed in sequence; after a failure the finally block closes
 * the connection if it is still open, and always the context.
 */
package cn.com.cylavan.test;

import cn.com.cylavan.commons.report.valueobject.MessageItemView;
import cn.com.cylavan.frame.constant.SystemConfig;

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

import org.apache.log4j.Category;

public class testjmssend
{
  public testjmssend()
  {
  }

  ///////////////////////////////////
  // Log4J Category
  ///////////////////////////////////
  protected static transient Category cat = 
    Category.getInstance(testjmssend.class);

  /**
   * Builds a JNDI environment with a fixed context factory, a local provider URL and a login. Any
   * NamingException from the InitialContext constructor is printed and then rethrown to the
   * caller.
   */
  public static Context getInitialContext() throws NamingException
  {
    Context local_context = null;
    try
    {
      Properties p = new Properties();

      p.put(Context.INITIAL_CONTEXT_FACTORY,
          "weblogic.jndi.WLInitialContextFactory");
      
      try
      {
        p.put(Context.PROVIDER_URL, "t3://localhost:7001");
        p.put(Context.SECURITY_PRINCIPAL, "system");
        p.put(Context.SECURITY_CREDENTIALS, "PASSWORD_PLACEHOLDER");
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      local_context = new InitialContext(p);
    }
    catch (NamingException ex)
    {
      ex.printStackTrace();
      throw ex;
    }
    return local_context;
  }

  public static void main(String[] args)
  {
    // The payload is this MessageItemView, wrapped below by createObjectMessage.
    MessageItemView messageItem = new MessageItemView();
    messageItem.setReportId("123");
    cat.debug("-----CMD：开始异步复杂查询......");
    Context m_Context = null;
    Queue queue = null;

    QueueConnectionFactory queueConnectionFactory = null;
    QueueConnection queueConnection = null;
    QueueSession queueSession = null;
    QueueSender queueSender = null;

    String topic_name = "";
    String jms_factory = "";
    ObjectMessage objMsgSend = null;

    String messageid = "";
    try
    {
      m_Context = getInitialContext();

      // The name returned by getRptTopic is looked up and cast as a Queue, not a Topic.
      topic_name = SystemConfig.getRptTopic();
      cat.debug("-----CMD：异步复杂查询topic_name："
          + topic_name);

      jms_factory = SystemConfig.getJmsFactory();
      cat.debug("-----CMD：异步复杂查询jms_factory："
          + jms_factory);
      queueConnectionFactory = (QueueConnectionFactory) m_Context
          .lookup(jms_factory);
      cat.debug("-----CMD：异步复杂查询....1");
      // These null checks only log and let execution continue. A null here surfaces as an
      // exception from the next call, which the catch at the end of main handles.
      if (queueConnectionFactory == null)
        cat.debug("-----CMD：异步复杂查询....1 queueConnectionFactory is null");
      queue = (Queue) m_Context.lookup(topic_name);
      cat.debug("-----CMD：异步复杂查询....2");
      if (queue == null)
        cat.debug("-----CMD：异步复杂查询....2 queue is null");
      queueConnection = queueConnectionFactory
          .createQueueConnection();
      cat.debug("-----CMD：异步复杂查询....3");
      if (queueConnection == null)
        cat.debug("-----CMD：异步复杂查询....3 queueConnection is null");
      queueSession = queueConnection.createQueueSession(
          false, Session.CLIENT_ACKNOWLEDGE);
      cat.debug("-----CMD：异步复杂查询....4");
      if (queueSession == null)
        cat.debug("-----CMD：异步复杂查询....4 queueSession is null");
      queueSender = queueSession.createSender(queue);
      cat.debug("-----CMD：异步复杂查询....5");
      if (queueSender == null)
        cat.debug("-----CMD：异步复杂查询....5 queueSender is null");
      objMsgSend = queueSession.createObjectMessage(messageItem);

      cat.debug("-----CMD：异步复杂查询....6  ---- "
          + objMsgSend.getJMSMessageID());
      objMsgSend.setJMSReplyTo(queue);
      cat.debug("-----CMD：异步复杂查询....7");
      queueConnection.start();
      queueSender.send(objMsgSend);
      cat.debug("-----CMD：异步复杂查询....8");
      // The provider assigns JMSMessageID during send, so the value read here is the ID of the
      // sent message. The value logged before the send was read before that assignment.
      messageid = objMsgSend.getJMSMessageID();
      cat.debug("-----CMD：异步复杂查询....9 messageid = "
          + messageid);
      // Each resource is closed and set to null here, so on success the finally block finds
      // queueConnection null and only closes the context. After an exception the finally closes
      // the connection, which under JMS also closes its session and sender.
      if (queueSender != null)
      {
        queueSender.close();
        queueSender = null;
      }
      if (queueSession != null)
      {
        queueSession.close();
        queueSession = null;
      }
      if (queueConnection != null)
      {
        queueConnection.stop();
        queueConnection.close();
        queueConnection = null;
      }
      cat.debug("-----CMD：异步复杂查询消息已经发送！ ");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      if (queueConnection != null)
      {
        try
        {
          queueConnection.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      if (m_Context != null)
      {
        try
        {
          m_Context.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

}
