// Stand-in for WebLogic's JNDI context factory (no registry serves it): hands every lookup on to the
// JNDI of the server the program runs in (TomEE), where the code's bare names resolve. The WebLogic
// address and credentials in the environment mean nothing there and are left out.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.OpenEJBInitialContextFactory");
		env.remove(Context.PROVIDER_URL);
		env.remove(Context.SECURITY_PRINCIPAL);
		env.remove(Context.SECURITY_CREDENTIALS);
		return new InitialContext(env);
	}
}
