/*
 * Command that passes its TransInfoView request to a MsgRouter and then holds the router's reply
 * in its place. The request view must be set before execute. After execute, getTransInfoView
 * returns the reply.
 */
package cn.com.cylavan.frame.command;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.valueobject.OrgView;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.struts.command.CommandBase;

import java.util.ArrayList;

import org.apache.log4j.Category;

public class FrameCmd extends CommandBase {
	/**orgList 长度为0*/
	private ArrayList orgList = new ArrayList();

	/**orgView 为一个空的OrgView*/
	private OrgView orgView = new OrgView();
	
	private transient Category cat = Category.getInstance(
		"cn.com.cylavan.frame.command.FrameCmd");
	private TransInfoView transInfoView = new TransInfoView();
	public FrameCmd() {
		super();
	}

	/* (非 Javadoc)
	 * @see cn.com.cylavan.struts.command.CommandBase#execute()
	 */
	public void execute() throws GeneralException {
		// A new router is created for each execution, so no router state carries over between
		// calls.
		MsgRouter msgrt = new MsgRouter();
		msgrt.setReqTransInfoView(getTransInfoView());
		// Replaces the request with the router's result. If the router returns null, later
		// getTransInfoView calls return null.
		setTransInfoView(msgrt.execute());
	}
	/**
	 * @return Returns the transInfoView.
	 */
	public TransInfoView getTransInfoView() {
		return transInfoView;
	}
	/**
	 * @param transInfoView The transInfoView to set.
	 */
	public void setTransInfoView(TransInfoView transInfoView) {
		this.transInfoView = transInfoView;
	}
}
