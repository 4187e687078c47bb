/*
 * Local home interface whose create method returns a CommandLocal reference.
 */
package cn.com.cylavan.frame.busirealization.facade;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CommandLocalHome extends EJBLocalHome {
    CommandLocal create() throws CreateException;
}
