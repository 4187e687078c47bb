/*
 * Remote EJB interface with a single execute call that takes a transaction view and returns the
 * resulting view.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

public interface Command2Pc extends EJBObject
{
  public TransInfoView execute(TransInfoView tv) throws RemoteException, GeneralException;
}
