/*
 * Remote interface for id generation: one method returns a single id, the other a list of cnt ids
 * for one sequence name and dm_swjg.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

public interface IDFactory extends EJBObject {
	
	public String getId(String seqName, String dm_swjg) throws RemoteException, GeneralException;
	
	public ArrayList getId(String seqName, String dm_swjg, int cnt) throws RemoteException, GeneralException;
}
