/*
 * Puts a MessageView on the JMS queue named by JNDINames.MESSAGE_SERVER so that
 * MessageQueueReceiver runs it later. Each call looks up the factory and queue, and opens and
 * closes its own connection.
 */
package cn.com.cylavan.frame.busirealization.server;

import cn.com.cylavan.frame.busirealization.utility.JNDINames;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.valueobject.MessageView;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;

/**
 * 把待执行的流程放入消息队列，由MessageQueueReceiver取出后执行
 */
public class MessageQueueSender {

	public void sender(MessageView mv) throws GeneralException {
		QueueConnection connection = null;
		try {
			InitialContext ctx = new InitialContext();
			QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup(JNDINames.QUEUE_FACTORY);
			Queue queue = (Queue) ctx.lookup(JNDINames.MESSAGE_SERVER);
			connection = factory.createQueueConnection();
			// Non-transacted session, so the send needs no commit.
			QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
			QueueSender sender = session.createSender(queue);
			sender.send(session.createObjectMessage(mv));
		} catch (Exception e) {
			// Any naming or JMS failure is rethrown as a GeneralException.
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				// Closing the connection also closes its session and sender; a failure here is
				// only printed so it cannot replace an earlier exception.
				if (connection != null)
					connection.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
