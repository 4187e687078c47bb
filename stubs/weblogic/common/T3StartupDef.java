// Stand-in for the WebLogic startup-class interface (no registry serves it): the members the code implements.
package weblogic.common;

import java.util.Hashtable;

public interface T3StartupDef {

	void setServices(T3ServicesDef services);

	String startup(String name, Hashtable args) throws Exception;
}
