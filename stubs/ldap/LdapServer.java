// Stand-in for the directory server of the web site (the LDAP server LDAPBase talks to): UnboundID's
// in-memory directory server on LDAP_HOST:LDAP_PORT of the "system" settings, holding the two base
// entries LDAP_BASE_SWGB (tax officers) and LDAP_BASE_NSR (taxpayers), with LDAP_ROOTDN bound by
// LDAP_PASSWORD. Entries live in memory until it stops. Run: mvn -B compile exec:java@ldap
package ldap;

import java.net.InetAddress;
import java.util.ResourceBundle;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.DN;

public class LdapServer {

	/** Starts the server; shutDown(true) stops it. */
	public static InMemoryDirectoryServer start() throws Exception {
		ResourceBundle system = ResourceBundle.getBundle("system");
		String[] bases = { system.getString("LDAP_BASE_SWGB"), system.getString("LDAP_BASE_NSR") };
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(bases);
		config.addAdditionalBindCredentials(system.getString("LDAP_ROOTDN"), system.getString("LDAP_PASSWORD"));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP",
				InetAddress.getByName(system.getString("LDAP_HOST")),
				Integer.parseInt(system.getString("LDAP_PORT")), null));
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		for (int i = 0; i < bases.length; i++) {
			server.add("dn: " + bases[i], "objectClass: top", "objectClass: organizationalUnit",
					"ou: " + new DN(bases[i]).getRDN().getAttributeValues()[0]);
		}
		server.startListening();
		return server;
	}

	public static void main(String[] args) throws Exception {
		InMemoryDirectoryServer server = start();
		System.out.println("LDAP server listening on port " + server.getListenPort() + "; Enter stops it");
		System.in.read();
		server.shutDown(true);
	}
}
