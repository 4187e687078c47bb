package cn.com.cylavan.commons.report.ejb;

import cn.com.cylavan.commons.report.valueobject.MessageItemView;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.MessageDrivenContext;
import javax.jms.Message;
import javax.jms.ObjectMessage;

import org.apache.log4j.Category;

/**
 * Bean implementation class for Enterprise Bean: MsgReport
 */
public class MsgReportBean implements javax.ejb.MessageDrivenBean, javax.jms.MessageListener {
     protected transient Category cat =
        Category.getInstance(this.getClass());    

	 /**
	  *  Property of MsgReportBean.
	 */

	private MessageDrivenContext m_context = null;

	 /**
	  * MsgReportBean
	  */
		public MsgReportBean() {
		}

	 /**
	  * ejbActivate
	  */
		public void ejbActivate() {
		}

		 /**
		  * ejbRemove
		  */

		public void ejbRemove() {
		}

		 /**
		  * ejbPassivate
		  */
		public void ejbPassivate() {
		}

	 /**
	  * setMessageDrivenContext
	  * set MessageDriven Context
	  * @param m_context the MessageDrivenContext
	 */
		public void setMessageDrivenContext(MessageDrivenContext m_context) {
			this.m_context = m_context;
		}
		 /**
		  * ejbCreate
		  * @throws javax.ejb.CreateException
		 */
			public void ejbCreate() throws CreateException {
		}
		 /**
		  * on Message
		  * @see javax.jms.MessageListener#onMessage(javax.jms.Message)
		 */
			public void onMessage(Message aMessage) {
			// Only an ObjectMessage carrying a MessageItemView is expected. This cast sits outside
			// the try, so any other message type throws out of onMessage instead of being printed.
			ObjectMessage msg = (ObjectMessage) aMessage;
			MessageItemView messageItem = null;
			ArrayList insuList = null;
			try {
				cat.debug("-----JMS：异步复杂查询开始");
				// 从消息中获取查询条件
				messageItem = (MessageItemView) msg.getObject();
				// 调用查询方法
				EJBFactory ejbFactory=EJBFactory.getSingleton();
    			// The remote report manager is fetched from the shared factory singleton again for
    			// every message.
    			ReportMgrRemote report = ejbFactory.getReportMgrRemote();
				
				cat.debug("-----JMS：异步复杂查询...reportid="+messageItem.getReportId());
				// The four fields of the request are passed on unchanged. A null field reaches
				// createReport as null.
				report.createReport(messageItem.getReportId(), messageItem.getParamOfInValues(), messageItem.getQueryRemark(),messageItem.getUserView());				
				cat.debug("-----JMS：异步复杂查询结束");
			} catch (Exception e) {
				// Any failure in the lookup, the unpacking or the report creation is logged here
				// and rethrown, so the container does not treat the message as delivered.
				e.printStackTrace();
				cat.error("-----JMS：异步复杂查询失败", e);
				throw new EJBException(e);
			}
		}

}
