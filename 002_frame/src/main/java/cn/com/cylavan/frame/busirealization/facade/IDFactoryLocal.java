/*
 * Local interface with the same two id methods as IDFactory, naming their parameters sequenceName,
 * sequenceGroup and idCount.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;

import java.util.ArrayList;

import javax.ejb.EJBLocalObject;

public interface IDFactoryLocal extends EJBLocalObject {

    
	public String getId(String sequenceName, String sequenceGroup) throws GeneralException;

    
	public ArrayList getId(String sequenceName, String sequenceGroup, int idCount) throws
		GeneralException;

}
