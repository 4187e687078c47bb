package cn.com.cylavan.e5s.param.mdi.code.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the code manager, found under SystemConfig.getCodeManagerHome().
 */
public interface CodeMgrHome extends EJBHome
{
  CodeMgr create() throws RemoteException, CreateException;
}
