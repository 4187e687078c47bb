package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.CodeView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the Code entity bean, a row of CODE.
 */
public interface Code extends EJBObject
{
  public CodeView getCodeView() throws RemoteException;
}
