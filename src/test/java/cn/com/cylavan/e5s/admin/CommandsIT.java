package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.command.DeleteDepartCmd;
import cn.com.cylavan.e5s.admin.command.DeleteDepartPermCmd;
import cn.com.cylavan.e5s.admin.command.GetAllDataPartationCmd;
import cn.com.cylavan.e5s.admin.command.GetDepartViewCmd;
import cn.com.cylavan.e5s.admin.command.GetUserByNameForQryCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartAdminCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartCmd;
import cn.com.cylavan.e5s.admin.command.ListDepartPermCmd;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.valueobject.UserView;

/** Job 7: the department commands no action starts, called on the running program's beans. */
public class CommandsIT {

	static DepartmentView department(String id) throws Exception {
		GetDepartViewCmd cmd = new GetDepartViewCmd();
		cmd.setDepartmentId(id);
		cmd.execute();
		return cmd.getDepartmentView();
	}

	static ArrayList children(String id) throws Exception {
		ListDepartCmd cmd = new ListDepartCmd();
		cmd.setDepartment(department(id));
		cmd.execute();
		ArrayList names = new ArrayList();
		for (Iterator i = cmd.getManageDepartments().iterator(); i.hasNext();)
			names.add(((DepartmentView) i.next()).getOrgView().getOrgName());
		return names;
	}

	static ArrayList permissions(DepartmentView annex) throws Exception {
		ListDepartPermCmd cmd = new ListDepartPermCmd();
		cmd.setDepartment(annex);
		cmd.execute();
		return cmd.getDepartmentPerms();
	}

	@Test
	public void departmentCommands() throws Exception {
		// a department, its administrator and one permission, made through the pages
		LogonIT.logon("admin", "admin");
		AppServer.get("/admin/createDepart.do");
		AppServer.post("/admin/createDepart.do", "newDepart.orgView.orgName", "annex", "save", "save");
		String id = DepartmentIT.query("SELECT ORG_ID FROM ORGANIZATION WHERE ORG_NAME = ?", "annex");
		AppServer.get("/admin/createAdmin.do");
		AppServer.post("/admin/createAdmin.do", "departDetail.orgView.orgId", id, "newAdmin.logonName", "annexboss",
				"newAdmin.userFullName", "annex boss", "newAdmin.userPwd", "a", "newAdmin.retryPwd", "a", "save", "save");
		AppServer.Page page = AppServer.post("/admin/addDepartPerm.do", "departDetail.orgView.orgId", id);
		AppServer.post("/admin/addDepartPerm.do", "addDepartPermForm.select",
				UserPermissionIT.pick("/admin/addDepartPerm.do", page, "admin.viewRole"), "save", "save");

		assertTrue(children("1").contains("annex"));
		DepartmentView annex = department(id);
		assertEquals("annex", annex.getOrgView().getOrgName());

		ListDepartAdminCmd admins = new ListDepartAdminCmd();
		admins.setDepartment(annex);
		admins.execute();
		assertEquals(1, admins.getAdmins().size());
		assertEquals("annexboss", ((UserView) admins.getAdmins().get(0)).getLogonName());

		GetUserByNameForQryCmd byName = new GetUserByNameForQryCmd();
		byName.setUserName("annexboss");
		byName.execute();
		assertEquals(DepartmentIT.query("SELECT USER_ID FROM PROFILE WHERE LOGON_NAME = ?", "annexboss"), byName.getUserId());

		new GetAllDataPartationCmd().execute();

		ArrayList perms = permissions(annex);
		assertEquals(1, perms.size());
		assertEquals("admin.viewRole", ((PermissionView) perms.get(0)).getPermId());
		DeleteDepartPermCmd deletePerm = new DeleteDepartPermCmd();
		deletePerm.setSelectDepart(annex);
		deletePerm.setDeletePerms(perms);
		deletePerm.execute();
		assertTrue(permissions(annex).isEmpty());

		DeleteDepartCmd delete = new DeleteDepartCmd();
		ArrayList departments = new ArrayList();
		departments.add(annex);
		delete.setDeleteDepartments(departments);
		delete.execute();
		assertFalse(children("1").contains("annex"));
	}
}
