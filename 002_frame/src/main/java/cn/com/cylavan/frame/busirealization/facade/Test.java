package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.valueobject.TransInfoView;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the sample bean that lists the WZ_TEST rows.
 */
public interface Test extends EJBObject {
	public TransInfoView execute(TransInfoView tv) throws RemoteException, GeneralException;
}
