/*
 * Local interface whose two methods match CommandBean's execute, which runs or queues a workflow,
 * and messageProcess, which runs one carried in a MessageView.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.MessageView;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import javax.ejb.EJBLocalObject;

public interface CommandLocal extends EJBLocalObject {
    /**
	* @param tv
	* @return cn.com.cylavan.frame.valueobject.TransInfoView
	* @throws cn.com.cylavan.frame.exception.GeneralException
	 */
	TransInfoView execute(TransInfoView tv)
		throws GeneralException;

    TransInfoView messageProcess(MessageView mv) throws GeneralException;
}
