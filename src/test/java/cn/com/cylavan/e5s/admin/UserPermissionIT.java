package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/**
 * A user's permissions, roles and limited permissions are granted and revoked; at logon the
 * user holds role + special - limited permissions.
 */
public class UserPermissionIT {

	/** The row number (check box value) of the row holding text in a list page. */
	static String index(Page list, String text) {
		Matcher m = Pattern.compile("value=\"(\\d+)\"[^\\n]*?<td>" + Pattern.quote(text) + "</td>").matcher(list.body);
		assertTrue(text + " not in " + list.body, m.find());
		return m.group(1);
	}

	/** The first column of the first row of a list page. */
	static String first(Page list, String except) {
		Matcher m = Pattern.compile("value=\"\\d+\"></td><td>([^<]+)</td>").matcher(list.body);
		while (m.find())
			if (!m.group(1).equals(except))
				return m.group(1);
		throw new AssertionError(list.body);
	}

	/**
	 * Opens the add page behind list path, ticks the row holding text (when null the first row
	 * other than except) and saves; returns the text ticked.
	 */
	static String add(String listPath, String addPath, String select, String text, String except) throws Exception {
		AppServer.post(listPath, "add", "add");
		Page page = AppServer.get(addPath);
		if (text == null)
			text = first(page, except);
		page = AppServer.post(addPath, select, pick(addPath, page, text), "save", "save");
		assertFalse(page.body, page.body.contains("id=\"errors\""));
		return text;
	}

	/** The row number of text in a list, turning its pages until found. */
	static String pick(String path, Page page, String text) throws Exception {
		for (int i = 0; i < 5 && !page.body.contains("<td>" + text + "</td>"); i++)
			page = AppServer.post(path, "paginationAction", "next");
		return index(page, text);
	}

	static Page remove(String listPath, String select, String text) throws Exception {
		Page page = AppServer.get(listPath);
		return AppServer.post(listPath, select, index(page, text), "delete", "delete");
	}

	static String permissionsAtLogon(String name, String password) throws Exception {
		Page main = LogonIT.logon(name, password);
		String body = main.body;
		return body.substring(body.indexOf("<table id=\"permissions\""));
	}

	@Test
	public void effectivePermissionsAreRolePlusSpecialLessLimited() throws Exception {
		LogonIT.logon("admin", "admin");
		String roleId = RoleIT.createRole("clerk");
		String fromRole = RoleIT.grant(roleId, null);
		String id = UserIT.row(UserIT.createUser("perry", "pp"), "perry")[0];
		String user = "?userId=" + id;

		AppServer.get("/admin/userManagePerm.do" + user);
		String special = add("/admin/userManagePerm.do", "/admin/addUserPerm.do", "addPermForm.select", null, fromRole);
		Page page = AppServer.get("/admin/userManagePerm.do");
		assertTrue(page.body, page.body.contains("<td>" + special + "</td>"));

		AppServer.get("/admin/userManageRole.do" + user);
		add("/admin/userManageRole.do", "/admin/addUserRole.do", "addRoleForm.select", "clerk", null);
		page = AppServer.get("/admin/userManageRole.do");
		assertTrue(page.body, page.body.contains("<td>clerk</td>"));

		// the role's permission limited: not held though the role gives it
		AppServer.get("/admin/userManageDisPerm.do" + user);
		add("/admin/userManageDisPerm.do", "/admin/addUserDisPerm.do", "addDisPermForm.select", fromRole, null);
		page = AppServer.get("/admin/userManageDisPerm.do");
		assertTrue(page.body, page.body.contains("<td>" + fromRole + "</td>"));
		String perms = permissionsAtLogon("perry", "pp");
		assertTrue(perms, perms.contains("<td>" + special + "</td>"));
		assertFalse(perms, perms.contains("<td>" + fromRole + "</td>"));

		// the limit revoked: the role gives it again
		LogonIT.logon("admin", "admin");
		AppServer.get("/admin/userManageDisPerm.do" + user);
		page = remove("/admin/userManageDisPerm.do", "userDisPermForm.select", fromRole);
		assertFalse(page.body, page.body.contains("<td>" + fromRole + "</td>"));
		perms = permissionsAtLogon("perry", "pp");
		assertTrue(perms, perms.contains("<td>" + fromRole + "</td>"));

		// the role revoked: only the special permission stays
		LogonIT.logon("admin", "admin");
		AppServer.get("/admin/userManageRole.do" + user);
		page = remove("/admin/userManageRole.do", "userRoleForm.select", "clerk");
		assertFalse(page.body, page.body.contains("<td>clerk</td>"));
		perms = permissionsAtLogon("perry", "pp");
		assertTrue(perms, perms.contains("<td>" + special + "</td>"));
		assertFalse(perms, perms.contains("<td>" + fromRole + "</td>"));

		// the role given again and then deleted: its permission stops
		LogonIT.logon("admin", "admin");
		AppServer.get("/admin/userManageRole.do" + user);
		add("/admin/userManageRole.do", "/admin/addUserRole.do", "addRoleForm.select", "clerk", null);
		assertTrue(AppServer.get("/admin/userManageRole.do").body.contains("<td>clerk</td>"));
		page = AppServer.get("/admin/roleManage.do");
		AppServer.post("/admin/roleManage.do", "roleForm.select", index(page, "clerk"), "delete", "delete");
		perms = permissionsAtLogon("perry", "pp");
		assertFalse(perms, perms.contains("<td>" + fromRole + "</td>"));

		// without admin.viewUser the user list is refused
		if (!special.equals("admin.viewUser"))
			assertTrue(AppServer.get("/admin/userManage.do").body.contains("没有执行当前业务的权限"));
	}
}
