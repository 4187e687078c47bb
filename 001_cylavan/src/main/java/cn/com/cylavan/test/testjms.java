/*
 * Receives at most one message from a JMS queue and logs its message ID. main gets a JNDI context
 * from getInitialContext, looks up the connection factory "QueueFactory" and the queue
 * "MsgReport", and opens a transacted session. It then waits for a single message and commits. The
 * connection and the context are closed in the finally block whether or not a step fails.
 */
package cn.com.cylavan.test;

import java.util.Properties;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Category;

public class testjms
{
  private String responseMessage;

  private String messageID;

  private int replyRetCode = 1;

  private TextMessage textMsg = null;

  /**
   * Puts a fixed context factory, provider URL and login into the JNDI environment, then creates
   * the InitialContext. A NamingException is printed and rethrown, so main's catch handles it.
   */
  private static Context getInitialContext() throws NamingException
  {
    Context local_context = null;
    try
    {
      Properties p = new Properties();

      p.put(Context.INITIAL_CONTEXT_FACTORY,
          "weblogic.jndi.WLInitialContextFactory");
      try
      {
        String url = "t3://203.0.113.17:8101";
        p.put(Context.PROVIDER_URL, url);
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
    Context m_context = null;
    QueueConnection queueConnection = null;
    try
    {
      m_context = getInitialContext();

      QueueConnectionFactory queueConnectionFactory = (QueueConnectionFactory) m_context
          .lookup("QueueFactory");

      Queue inputQueue = (Queue) m_context.lookup("MsgReport");

      queueConnection = queueConnectionFactory
          .createQueueConnection();
      queueConnection.start();

      // transacted session, acknowledge mode 0
      QueueSession queueSession = queueConnection.createQueueSession(true,
          0);
      QueueReceiver queueReceiver = queueSession.createReceiver(inputQueue);

      cat.debug("-----------");
      // Blocks for up to 100000 ms (100 seconds). receive returns null on timeout, so the ID is
      // logged only when a message arrived.
      Message inputMessage = queueReceiver
          .receive(100000);

      if (inputMessage != null)
      {
        cat.debug("-----------id = " + (inputMessage).getJMSMessageID());
      }
      // In a transacted session a receive takes effect only on commit. Closing without committing
      // rolls it back and leaves the message on the queue.
      queueSession.commit();

      queueConnection.stop();
      queueConnection.close();

    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    finally
    {
      try
      {
        if (queueConnection != null)
          queueConnection.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      try
      {
        if (m_context != null)
          m_context.close();
      }
      catch (NamingException e)
      {
        e.printStackTrace();
      }
    }

  }
  ///////////////////////////////////
  // Log4J Category
  ///////////////////////////////////
  protected static transient Category cat = 
    Category.getInstance(testjms.class);

}
