/*
 * Local home interface whose create method returns an IDFactoryLocal reference.
 */
package cn.com.cylavan.frame.busirealization.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface IDFactoryLocalHome extends EJBLocalHome {
    IDFactoryLocal create() throws CreateException;
}
