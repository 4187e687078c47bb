/*
 * Starts an in-memory directory, then works through it with two LDAPBase connections: one binds as
 * admin to add, re-password and delete entries, the other binds as the taxpayer or officer. The
 * order matters: the user changes its own password only after authTaxPayer has bound it. Once the
 * entries are deleted, a lookup gives null and a second delete gives false.
 */
package cn.com.norsaren.xmdswz.utility.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import ldap.LdapServer;

/** Taxpayers and tax officers are added, read, given a new password and deleted in the directory. */
public class LDAPBaseTest {

	@Test
	public void entriesAddedReadRepasswordedDeleted() throws Exception {
		InMemoryDirectoryServer server = LdapServer.start();
		try {
			LDAPBase admin = new LDAPBase();
			assertEquals(0, admin.open());
			assertTrue(admin.authAdmin());
			assertTrue(admin.addTaxPayer("3502001", "Lin Mei", "Lin", "pw1", "Mei"));
			assertTrue(admin.addTaxOfficer("a,1", "Chen Bo", "Chen", "pw2", "Bo"));
			assertFalse(admin.addTaxPayer("3502001", "Lin Mei", "Lin", "pw1", "Mei"));

			LDAPBase user = new LDAPBase();
			user.open();
			assertTrue(user.authTaxPayer("3502001", "pw1"));
			assertEquals("Lin Mei", user.getUserInfo(new String[] { "cn" })[0]);
			assertTrue(user.modiPasswd("pw3"));
			assertTrue(user.authTaxPayer("3502001", "pw3"));
			assertFalse(user.authTaxPayer("3502001", "pw1"));

			assertTrue(admin.modiTaxOfficerPasswd("a,1", "pw4"));
			assertTrue(user.authTaxOfficer("a,1", "pw4"));
			assertEquals("a,1", user.getUserInfo(new String[] { "uid" })[0]);

			assertTrue(admin.delTaxPayer("3502001"));
			assertTrue(admin.delTaxOfficer("a,1"));
			assertNull(admin.getUserInfo(admin.getTaxOfficerDN("a,1"), new String[] { "uid" })[0]);
			assertFalse(admin.delTaxPayer("3502001"));
			admin.close();
			user.close();
		} finally {
			// Runs even when an assertion fails. true also closes the client connections still
			// open.
			server.shutDown(true);
		}
	}
}
