/*
 * Home interface of the Code entity bean: create from a CodeView, find by key, or find all.
 */
package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.CodeView;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home interface of the Code entity bean.
 */
public interface CodeHome extends EJBHome
{
  public Code create(CodeView codeView) throws RemoteException, CreateException;

  public Code findByPrimaryKey(String codeId) throws RemoteException, FinderException;

  /**
   * Returns a Collection of Code remote objects; FinderException reports a failed search.
   */
  public Collection findAll() throws RemoteException, FinderException;
}
