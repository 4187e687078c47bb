package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;
import java.util.Date;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.command.CreateRoleCmd;
import cn.com.cylavan.e5s.utility.AuditInformationUtility;
import cn.com.cylavan.e5s.utility.valueobject.AuditView;
import cn.com.cylavan.frame.AppServer;

/** Each command an action runs leaves an audit record; each action checks its operation permission. */
public class AuditIT {

	/** The audit records of role creations by admin in data partition 0 (the search is by day). */
	static Collection roleCreations() {
		long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
		return AuditInformationUtility.search("0", new CreateRoleCmd().getCommandName(), null, "admin",
				new Date(now - day), new Date(now + day));
	}

	@Test
	public void commandRunByAnActionIsAudited() throws Exception {
		LogonIT.logon("admin", "admin");
		int before = roleCreations().size();
		RoleIT.createRole("audited");
		Collection found = roleCreations();
		assertEquals(before + 1, found.size());
		AuditView audit = (AuditView) found.iterator().next();
		assertEquals(new CreateRoleCmd().getModuleName(), audit.getModuleName());
		assertEquals("0", audit.getDataPartID());
		assertTrue(audit.getAuditInformationID().length() > 0);
	}

	@Test
	public void actionsRefuseWhoLacksTheirPermission() throws Exception {
		LogonIT.logon("admin", "admin");
		UserIT.createUser("nemo", "n");
		LogonIT.logon("nemo", "n");
		assertTrue(AppServer.get("/admin/roleManage.do").body.contains("没有执行当前业务的权限"));
		assertTrue(AppServer.get("/admin/createDepart.do").body.contains("没有执行当前业务的权限"));
		// the audit query of a data partition nobody works in finds nothing
		assertNull(DepartmentIT.query("SELECT AUDIT_INFORMATION_ID FROM AUDITINFORMATION WHERE DATA_PART_ID = ?", "x"));
	}
}
