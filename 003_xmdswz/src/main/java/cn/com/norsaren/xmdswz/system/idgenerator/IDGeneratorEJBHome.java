/*
 * Remote EJB home for the ID generator session bean; create returns the remote IDGeneratorEJB
 * interface.
 */
package cn.com.norsaren.xmdswz.system.idgenerator;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface IDGeneratorEJBHome
    extends EJBHome {

    /**
     * create
     *
     * @return IDGeneratorEJB
     * @throws CreateException
     * @throws RemoteException
     */
    IDGeneratorEJB create() throws CreateException, RemoteException;
}
