/*
 * Message-driven bean that takes each MessageView placed on the queue by MessageQueueSender and
 * passes it to the Command bean's messageProcess.
 */
package cn.com.cylavan.frame.busirealization.server;

import cn.com.cylavan.frame.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.MessageView;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Category;

/**
 * 消息队列的消费者：取出MessageQueueSender放入的流程，交给Command执行
 */
public class MessageQueueReceiver implements MessageDrivenBean, MessageListener {

	private transient Category cat = Category.getInstance(MessageQueueReceiver.class);

	public void setMessageDrivenContext(MessageDrivenContext ctx) {
	}

	public void ejbCreate() {
	}

	public void ejbRemove() {
	}

	/**
	 * Never throws: every failure is printed and dropped, so the listener reports no error to the
	 * container.
	 */
	public void onMessage(Message message) {
		try {
			// Any other message type or payload fails the cast and lands in the catch below.
			MessageView mv = (MessageView) ((ObjectMessage) message).getObject();
			cat.debug("message workflow id=" + mv.getTv().getWorkFlowId());
			EJBFactory.getSingleton().getCommand().messageProcess(mv);
		} catch (Exception e) {
			// 失败已由Command写入交易日志
			e.printStackTrace();
		}
	}
}
