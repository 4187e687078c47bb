/*
 * Drives department creation through the admin pages and checks results straight in the database
 * through query. The flow is ordered: the department is made with its own data partition, then its
 * administrator, then a permission for it, and finally that administrator's logon is used to see
 * the permission and the user list.
 */
package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;
import cn.com.cylavan.frame.constant.SystemConfig;

/** A department with its data partition, its administrator, and the permissions granted to it. */
public class DepartmentIT {

	/** The first column of the first row of sql with one parameter, or null. */
	public static String query(String sql, String param) throws Exception {
		// Looks up the data source by the configured JNDI name; sql must take exactly one
		// parameter, bound as a string, and only the first column of the first row is read.
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		Connection conn = ds.getConnection();
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, param);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			// The connection is closed in finally, including when no row is found and null is
			// returned.
			conn.close();
		}
	}

	@Test
	public void departmentItsAdministratorAndItsPermissions() throws Exception {
		LogonIT.logon("admin", "admin");
		Page page = AppServer.get("/admin/createDepart.do");
		assertTrue(page.body, page.body.contains("createNewDataPart"));
		page = AppServer.post("/admin/createDepart.do", "newDepart.orgView.orgName", "branch", "createNewDataPart", "true",
				"save", "save");
		assertTrue(page.body, page.body.contains("main page"));
		String org = query("SELECT ORG_ID FROM ORGANIZATION WHERE ORG_NAME = ?", "branch");
		// Level "2" and a role named "manager" come with the new department.
		assertEquals("2", query("SELECT ORG_LEVEL FROM ORGANIZATION WHERE ORG_ID = ?", org));
		assertEquals("manager", query("SELECT ROLE_NAME FROM ROLE WHERE ORG_ID = ?", org));
		// its own data partition, not head office's
		assertEquals(org, query("SELECT DATA_PART_ID FROM ORGANIZATION WHERE ORG_ID = ?", org));
		assertEquals("branch", query("SELECT DATA_PART_NAME FROM DATAPARTITION WHERE DATA_PART_ID = ?", org));

		AppServer.get("/admin/createAdmin.do");
		page = AppServer.post("/admin/createAdmin.do", "departDetail.orgView.orgId", org, "newAdmin.logonName", "boss",
				"newAdmin.userFullName", "the boss", "newAdmin.userPwd", "b1", "newAdmin.retryPwd", "b1", "save", "save");
		assertTrue(page.body, page.body.contains("main page"));
		AppServer.get("/admin/createAdmin.do");
		// Same logon name "boss" again is refused with the logon-name-exists message, so the first
		// boss keeps password b1.
		page = AppServer.post("/admin/createAdmin.do", "departDetail.orgView.orgId", org, "newAdmin.logonName", "boss",
				"newAdmin.userFullName", "another", "newAdmin.userPwd", "b2", "newAdmin.retryPwd", "b2", "save", "save");
		assertTrue(page.body, page.body.contains("登录名已存在"));

		// the permissions page loads those of the department typed in
		page = AppServer.get("/admin/addDepartPerm.do");
		assertTrue(page.body, page.body.contains("name=\"load\""));
		// The load must come before the pick, since pick reads the permission list from the page
		// load returned.
		page = AppServer.post("/admin/addDepartPerm.do", "departDetail.orgView.orgId", org, "load", "load");
		page = AppServer.post("/admin/addDepartPerm.do", "addDepartPermForm.select",
				UserPermissionIT.pick("/admin/addDepartPerm.do", page, "admin.viewUser"), "save", "save");
		assertFalse(page.body, page.body.contains("id=\"errors\""));

		String perms = UserPermissionIT.permissionsAtLogon("boss", "b1");
		assertTrue(perms, perms.contains("<td>admin.viewUser</td>"));
		// Read in the session permissionsAtLogon leaves behind: the list must show boss and not
		// admin.
		page = AppServer.get("/admin/userManage.do");
		assertTrue(page.body, page.body.contains("<td>boss</td>"));
		assertFalse(page.body, page.body.contains("<td>admin</td>"));
	}
}
