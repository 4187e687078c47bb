/*
 * Remote EJB interface for a command facade: it runs a transaction view or processes a message
 * view, and both calls return a transaction view.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.MessageView;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface  Command extends EJBObject
{

	public TransInfoView execute(TransInfoView transInfo) throws RemoteException,GeneralException;

	public TransInfoView messageProcess(MessageView messageInfo) throws RemoteException,GeneralException;


}
