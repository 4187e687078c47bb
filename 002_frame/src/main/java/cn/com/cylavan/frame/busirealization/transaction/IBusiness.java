package cn.com.cylavan.frame.busirealization.transaction;

import cn.com.cylavan.frame.exception.GeneralException;

/**
 * 业务步骤的基类：流程中的每一步由CommandBean创建，传入表单HashMap、用户及框架连接后执行
 */
public abstract class IBusiness extends FrameStep {

	/**
	 * 业务处理，由子类实现
	 */
	public abstract void execute() throws GeneralException;
}
