package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** Users are created, listed, viewed, modified and (softly) deleted. */
public class UserIT {

	/** Creates a user as the logged-on user and returns the list page. */
	static Page createUser(String name, String password) throws Exception {
		AppServer.get("/admin/createUser.do");
		return AppServer.post("/admin/createUser.do", "newUser.logonName", name, "newUser.userFullName", name + " full",
				"newUser.userType", "1", "newUser.userPwd", password, "newUser.retryPwd", password, "save", "save");
	}

	/** The user id and the row number of a logon name in the user list. */
	static String[] row(Page list, String name) {
		Matcher m = Pattern.compile("value=\"(\\d+)\"[^\\n]*?<td>(\\w+)</td><td>" + name + "</td>").matcher(list.body);
		return m.find() ? new String[] { m.group(2), m.group(1) } : null;
	}

	@Test
	public void createListModifyAndDeleteUsers() throws Exception {
		LogonIT.logon("admin", "admin");
		Page list = createUser("alice", "pa");
		assertTrue(list.body, list.body.contains("<td>alice</td>"));
		list = createUser("bob", "pb");
		assertTrue(list.body, list.body.contains("<td>alice</td>") && list.body.contains("<td>bob</td>"));
		String[] alice = row(list, "alice");

		Page page = AppServer.get("/admin/userDetail.do?operate=detail&userId=" + alice[0]);
		assertTrue(page.body, page.body.contains("alice full"));
		AppServer.get("/admin/userDetail.do?operate=modify&userId=" + alice[0]);
		list = AppServer.post("/admin/userDetail.do", "userDetail.userFullName", "Alice Changed", "modify", "modify");
		assertTrue(list.body, list.body.contains("Alice Changed"));

		// a second password that differs is refused
		page = AppServer.post("/admin/createUser.do", "newUser.logonName", "carol", "newUser.userFullName", "c",
				"newUser.userPwd", "x", "newUser.retryPwd", "y", "save", "save");
		assertTrue(page.body, page.body.contains("两次输入的密码不一致"));

		list = AppServer.get("/admin/userManage.do");
		list = AppServer.post("/admin/userManage.do", "userForm.select", row(list, "bob")[1], "delete", "delete");
		assertFalse(list.body, list.body.contains("<td>bob</td>"));
		assertTrue(LogonIT.logon("bob", "pb").body.contains("没有该登录用户"));
		assertTrue(LogonIT.logon("alice", "pa").body.contains("<span id=\"logonName\">alice</span>"));

		// a deleted user's logon name serves a new user, who logs on
		LogonIT.logon("admin", "admin");
		assertTrue(createUser("bob", "pb2").body.contains("<td>bob</td>"));
		assertTrue(LogonIT.logon("bob", "pb2").body.contains("<span id=\"logonName\">bob</span>"));
		// a live user's logon name is refused
		LogonIT.logon("admin", "admin");
		assertTrue(createUser("bob", "pb3").body.contains("登录名已存在"));
	}
}
