package cn.com.cylavan.e5s.admin.ejb;

import javax.ejb.EJBObject;

/**
 * Remote interface of the operation (authorization) manager. EJBFactory hands it out; the
 * operation checks themselves are made by OperatePermission against the logon's permissions.
 */
public interface OperationMgr extends EJBObject
{
}
