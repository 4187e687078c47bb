/*
 * Remote contract for reading and maintaining the code tables. Reads return ArrayLists of
 * CodeInfoView objects or single views, and writes take a whole view. In CodeMgrBean each cash
 * write-out method delegates to its general counterpart, since a CashWriteOutView is itself a
 * CodeInfoView.
 */
package cn.com.cylavan.e5s.param.mdi.code.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CashWriteOutView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeInfoView;
import cn.com.cylavan.e5s.param.mdi.code.valueobject.CodeType;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * Remote interface of the code manager: reads and writes the code tables, with cash write-out
 * codes (CashWriteOutView) kept apart from the others.
 */
public interface CodeMgr extends EJBObject
{
  ArrayList getAllCodesByCodeType(CodeType codeType) throws GeneralException, RemoteException;

  ArrayList getAllCashWirteOutList() throws GeneralException, RemoteException;

  /**
   * Returns null, not an exception, when no code of that type has the given id.
   */
  CodeInfoView getCodeInfor(String codeId, CodeType codeType) throws GeneralException, RemoteException;

  CodeInfoView getCashWriteOutInfor(String codeId) throws GeneralException, RemoteException;

  void createCodeInfor(CodeInfoView codeInfoView) throws GeneralException, RemoteException;

  void createCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException, RemoteException;

  void modifyCodeInfor(CodeInfoView codeInfoView) throws GeneralException, RemoteException;

  void modifyCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException, RemoteException;

  /**
   * Only the view's code type and code id matter for deletion; its other fields are ignored.
   */
  void deleteCodeInfor(CodeInfoView codeInfoView) throws GeneralException, RemoteException;

  void deleteCashWriteOutInfor(CashWriteOutView cashWriteOutView) throws GeneralException, RemoteException;
}
