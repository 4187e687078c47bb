/*
 * Exercises the role pages in order: createRole makes a role and takes its id from the list, the
 * test views and modifies it, grant adds a permission that is then revoked, and the role is
 * finally deleted from the role list.
 */
package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** Roles are created, listed, viewed, modified and deleted; role permissions granted and revoked. */
public class RoleIT {

	/** Creates a role in the logged-on user's department; returns its id. */
	static String createRole(String name) throws Exception {
		// The GET opens the create form before the POST saves it; the POST answers with the role
		// list.
		AppServer.get("/admin/createRole.do");
		Page list = AppServer.post("/admin/createRole.do", "newRole.roleName", name, "newRole.roleDesc", name + " desc",
				"save", "save");
		assertTrue(list.body, list.body.contains("<td>" + name + "</td>"));
		// UserIT.row's first element is the cell just before the name cell, used here as the role
		// id.
		return UserIT.row(list, name)[0];
	}

	/** Grants the role a permission other than except; returns the permission. */
	static String grant(String roleId, String except) throws Exception {
		// Opening rolePerm with roleId and posting add leads to addRolePerm for that role, where
		// first picks a permission other than except.
		AppServer.get("/admin/rolePerm.do?roleId=" + roleId);
		AppServer.post("/admin/rolePerm.do", "add", "add");
		Page page = AppServer.get("/admin/addRolePerm.do");
		String perm = UserPermissionIT.first(page, except);
		AppServer.post("/admin/addRolePerm.do", "addRolePermForm.select", UserPermissionIT.pick("/admin/addRolePerm.do", page, perm),
				"save", "save");
		return perm;
	}

	@Test
	public void rolesAndTheirPermissions() throws Exception {
		LogonIT.logon("admin", "admin");
		String id = createRole("auditor");
		Page page = AppServer.get("/admin/roleDetail.do?operate=detail&roleId=" + id);
		assertTrue(page.body, page.body.contains("auditor desc"));
		AppServer.get("/admin/roleDetail.do?operate=modify&roleId=" + id);
		page = AppServer.post("/admin/roleDetail.do", "roleDetail.roleDesc", "checks books", "modify", "modify");
		assertTrue(page.body, page.body.contains("checks books"));

		// A null except lets any permission be granted.
		String perm = grant(id, null);
		page = AppServer.get("/admin/rolePerm.do?roleId=" + id);
		assertTrue(page.body, page.body.contains("<td>" + perm + "</td>"));
		page = AppServer.post("/admin/rolePerm.do", "rolePermForm.select", UserPermissionIT.index(page, perm), "delete", "delete");
		assertFalse(page.body, page.body.contains("<td>" + perm + "</td>"));

		page = AppServer.get("/admin/roleManage.do");
		// Deletion goes by the role's position in the list, looked up by name.
		page = AppServer.post("/admin/roleManage.do", "roleForm.select", UserPermissionIT.index(page, "auditor"), "delete", "delete");
		assertFalse(page.body, page.body.contains("<td>auditor</td>"));
	}
}
