package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/**
 * The department pages: the departments under one's own with their data partitions, a user found by
 * logon name, a department's administrators and permissions (revoked), a department deleted.
 */
public class CommandsIT {

	@Test
	public void departmentPages() throws Exception {
		// a department, its administrator and one permission, made through the pages
		LogonIT.logon("admin", "admin");
		AppServer.get("/admin/createDepart.do");
		AppServer.post("/admin/createDepart.do", "newDepart.orgView.orgName", "annex", "save", "save");
		String id = DepartmentIT.query("SELECT ORG_ID FROM ORGANIZATION WHERE ORG_NAME = ?", "annex");
		AppServer.get("/admin/createAdmin.do");
		AppServer.post("/admin/createAdmin.do", "departDetail.orgView.orgId", id, "newAdmin.logonName", "annexboss",
				"newAdmin.userFullName", "annex boss", "newAdmin.userPwd", "a", "newAdmin.retryPwd", "a", "save", "save");
		Page page = AppServer.get("/admin/addDepartPerm.do?departDetail.orgView.orgId=" + id);
		AppServer.post("/admin/addDepartPerm.do", "addDepartPermForm.select",
				UserPermissionIT.pick("/admin/addDepartPerm.do", page, "admin.viewRole"), "save", "save");

		// listed under head office, in head office's data partition (no own partition asked for)
		page = AppServer.get("/admin/departManage.do");
		assertTrue(page.body, page.body.contains("<td>" + id + "</td><td>annex</td><td>2</td><td>0</td>"));
		assertTrue(page.body, page.body.contains("<tr><td>0</td><td>head office</td></tr>"));

		page = AppServer.post("/admin/departManage.do", "logonName", "annexboss", "find", "find");
		assertTrue(page.body, page.body.contains("annex boss"));

		page = AppServer.get("/admin/departDetail.do?orgId=" + id);
		assertTrue(page.body, page.body.contains("<td>annexboss</td>"));
		assertTrue(page.body, page.body.contains("<td>admin.viewRole</td>"));
		page = AppServer.post("/admin/departDetail.do", "departPermForm.select", UserPermissionIT.index(page, "admin.viewRole"),
				"delete", "delete");
		assertFalse(page.body, page.body.contains("<td>admin.viewRole</td>"));
		assertTrue(page.body, page.body.contains("<td>annexboss</td>"));

		page = AppServer.get("/admin/departManage.do");
		page = AppServer.post("/admin/departManage.do", "departForm.select", UserPermissionIT.index(page, "annex"), "delete",
				"delete");
		assertFalse(page.body, page.body.contains("<td>annex</td>"));
	}
}
