/*
 * Routes one request, carried in a TransInfoView, to the command that executes it. The request id
 * is resolved to a workflow id, worktype and two-phase flag through a ResourceMapping table that
 * is loaded once in the static initializer and shared by every router. execute then picks a local
 * CommandBean, a two-phase Command2Pc, a local-interface CommandLocal or a remote Command.
 * setReqTransInfoView must be called before execute or getXmlPara.
 */
package cn.com.cylavan.frame.msgRouter;

import cn.com.cylavan.frame.busirealization.facade.Command;
import cn.com.cylavan.frame.busirealization.facade.Command2Pc;
import cn.com.cylavan.frame.busirealization.facade.CommandBean;
import cn.com.cylavan.frame.busirealization.facade.CommandLocal;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.monitor.MonitoredObject;
import cn.com.cylavan.frame.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * <p>
 * Title: Ebis frame
 * </p>
 * <p>
 * Description:消息路由实现类
 * </p>
 */

public class MsgRouter implements Serializable,MonitoredObject {

	private String requestID;

	private String workflowID;

	private String worktype;

	private String twoTran;

	public static final String ERROR_MESSAGE = "errors";

	private transient Category cat = Category
			.getInstance("cn.com.cylavan.frame.msgRouter.MsgRouter");

	private TransInfoView reqTransInfoView;

	/**
	 * Built directly in the static block rather than through ResourceMapping.getInstance, so it is
	 * a separate table from that shared instance.
	 */
	private static ResourceMapping rsMap = null;

	static {
		rsMap = new ResourceMapping();
		rsMap.init();
	}

	public TransInfoView execute() throws GeneralException {
		try {
			String bz = getReqTransInfoView().getRequestId().substring(0, 1);

			cat.debug("---- from MsgRouter: requestId = "
							+ getReqTransInfoView().getRequestId());

			// A request id whose first character is a digit skips the mapping file: the id itself
			// becomes the workflow id, and worktype and twoTran keep whatever this router already
			// holds, null on a new instance. For example, id 1203 runs workflow 1203.
			if ("01234567890".indexOf(bz) >= 0) {
				// 适应菜单执行,此为特例
				requestID = getReqTransInfoView().getRequestId();
				workflowID = requestID;
				reqTransInfoView.setWorkFlowId(workflowID);
			} else {
				getXmlPara();
			}

			// Worktype 0 wins over the two-phase flag and always runs the local CommandBean. Only
			// otherwise is twoTran 1 checked, and the FrameTwoTran entry in the form map records
			// which mode was chosen.
			if (worktype != null && worktype.equals("0")) {
				// 串行执行
				getReqTransInfoView().getFormHM().put("FrameTwoTran", "0");
				CommandBean cmd = new CommandBean();
				return cmd.execute(getReqTransInfoView());
			} else if (twoTran != null && twoTran.equals("1")) {
				// 两阶段提交方式远程执行
				getReqTransInfoView().getFormHM().put("FrameTwoTran", "1");
				EJBFactory ejbFactory = EJBFactory.getSingleton();
				Command2Pc cmd = ejbFactory.getCommand2Pc();
				return cmd.execute(getReqTransInfoView());
			} else {
				// 远程程执行
				getReqTransInfoView().getFormHM().put("FrameTwoTran", "0");
				EJBFactory ejbFactory = EJBFactory.getSingleton();

				// A calllocal setting of 1 switches the plain remote case to the local EJB
				// interface; any other value, or no setting, uses the remote Command.
				if (SystemConfig.getProperty("calllocal") != null
						&& SystemConfig.getProperty("calllocal").equals("1")) {
					CommandLocal cmd = ejbFactory
							.getCommandLocal();
					return cmd.execute(getReqTransInfoView());
				}

				Command cmd = ejbFactory.getCommand();

				return cmd.execute(getReqTransInfoView());
			}
		} catch (GeneralException ge) {
			throw ge;
		} catch (Exception e) {
			e.printStackTrace();
			throw GeneralExceptionHandler.Handle(e);
		}
	}

	public void getXmlPara() throws GeneralException {
		requestID = getReqTransInfoView().getRequestId();
		// A blank request id is only logged; workflowID keeps its earlier value and is still
		// copied to the view.
		if (requestID == null || requestID.trim().equals("")) {
			cat.error("msgRouter: get requestID error!");
		} else {

			if (rsMap == null) {
				rsMap = ResourceMapping.getInstance();
				rsMap.init();
			}
			// Each lookup throws GeneralException when the id is not configured, so an unknown id
			// stops here before the view is updated.
			workflowID = rsMap.getStrFunctionId(requestID);
			worktype = rsMap.getStrWorktype(requestID);
			twoTran = rsMap.getStrTwoTran(requestID);
		}
		reqTransInfoView.setWorkFlowId(workflowID);
	}

	public static String getWorkflowId(String requestID) throws GeneralException {
		try {
			if (rsMap == null) {
				rsMap = ResourceMapping.getInstance();
				rsMap.init();
			}
			return rsMap.getStrFunctionId(requestID);
		} catch (Exception e) {
			e.printStackTrace();
			throw new GeneralException("err.msgRouter.readXmlError");
		}
	}

	public static ArrayList getWorkflow(String workflowId)
			throws GeneralException {
		CommandBean cmd = new CommandBean();
		return cmd.getWorkFlow(workflowId);
	}

	public TransInfoView getReqTransInfoView() {
		return reqTransInfoView;
	}

	public void setReqTransInfoView(TransInfoView reqTransInfoView) {
		this.reqTransInfoView = reqTransInfoView;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	public String getWorkflowID() {
		return workflowID;
	}

	public void setWorkflowID(String workflowID) {
		this.workflowID = workflowID;
	}

	public String getTwoTran() {
		return twoTran;
	}

	public void setTwoTran(String twoTran) {
		this.twoTran = twoTran;
	}


	public String getId() {
		return getClass().getName() + "#cache";
	}

	public Object getLinkObject() {
		return rsMap;
	}

	public String getName() {
		return getId();
	}

	public long getValue() {
		// Reports how many request ids the router's own table holds, or 0 while it is null.
		return rsMap == null ? 0 : rsMap.requestMap.size();
	}
}
