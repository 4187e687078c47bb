package cn.com.cylavan.e5s.param.mdi.code.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface of the code manager. Its business methods wait for the code value objects
 * (CodeInfoView, CashWriteOutView) that its commands pass.
 */
public interface CodeMgr extends EJBObject
{
}
