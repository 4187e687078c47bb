/*
 * Local interface of the ID generator bean, declaring no business methods.
 */
package cn.com.norsaren.xmdswz.system.idgenerator;

import javax.ejb.EJBLocalObject;

public interface IDGeneratorEJBLocal
    extends EJBLocalObject {

}
