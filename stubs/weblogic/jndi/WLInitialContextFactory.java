// Stand-in for WebLogic's JNDI context factory (no registry serves it). Inside the server (TomEE) it
// hands every lookup on to the server's JNDI, where the code's bare names resolve. In another program
// it reaches the server started on this machine: lookups go to TomEE's remote JNDI (setting
// e5s.jndi.url, http://localhost:8080/tomee/ejb unless set), which hands over EJB homes and queues; a
// JMS connection factory, which stays in the server, is made here for its broker (setting
// e5s.broker.url, tcp://localhost:61616 unless set). The WebLogic address and credentials in the
// environment name no server here and are left out.
package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable environment) throws NamingException {
		Hashtable env = new Hashtable(environment);
		env.remove(Context.PROVIDER_URL);
		env.remove(Context.SECURITY_PRINCIPAL);
		env.remove(Context.SECURITY_CREDENTIALS);
		if (inServer()) {
			env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.OpenEJBInitialContextFactory");
		} else {
			env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
			env.put(Context.PROVIDER_URL, System.getProperty("e5s.jndi.url", "http://localhost:8080/tomee/ejb"));
			// the remote JNDI answers a connection factory with its type; the client makes one of
			// that type from this system property
			if (System.getProperty("Resource/javax.jms.ConnectionFactory") == null)
				System.setProperty("Resource/javax.jms.ConnectionFactory", "connectionfactory:org.apache.activemq.ActiveMQConnectionFactory:"
						+ System.getProperty("e5s.broker.url", "tcp://localhost:61616"));
		}
		return new InitialContext(env);
	}

	/** Whether this program is the server: TomEE's container runs in it. */
	private static boolean inServer() {
		try {
			return Boolean.TRUE.equals(Class.forName("org.apache.openejb.loader.SystemInstance").getMethod("isInitialized").invoke(null));
		} catch (Exception e) {
			return false;
		}
	}
}
