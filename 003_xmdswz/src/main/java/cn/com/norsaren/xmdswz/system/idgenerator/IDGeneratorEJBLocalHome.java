/*
 * Local EJB home whose create returns the local interface, without RemoteException.
 */
package cn.com.norsaren.xmdswz.system.idgenerator;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IDGeneratorEJBLocalHome
    extends EJBLocalHome {

    IDGeneratorEJBLocal create() throws CreateException;
}
