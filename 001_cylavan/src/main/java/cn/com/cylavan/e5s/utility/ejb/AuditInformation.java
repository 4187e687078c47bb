package cn.com.cylavan.e5s.utility.ejb;

import cn.com.cylavan.e5s.utility.valueobject.AuditView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the AuditInformation entity bean: one audit record, a row of
 * AUDITINFORMATION.
 */
public interface AuditInformation extends EJBObject
{
  public AuditView getAuditView() throws RemoteException;
}
