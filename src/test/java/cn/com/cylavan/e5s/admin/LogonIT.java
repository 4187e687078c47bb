package cn.com.cylavan.e5s.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** Logon from the logon page; its errors. */
public class LogonIT {

	/** Logs on in the test JVM's one session (the trial admits 20 sessions at once). */
	public static Page logon(String name, String password) throws Exception {
		return AppServer.post("/userLogon.do", "logonName", name, "password", password, "logon", "Logon");
	}

	@Test
	public void administratorLogsOnAndSeesTheMainPageWithPermissions() throws Exception {
		Page page = logon("admin", "admin");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("<span id=\"logonName\">admin</span>"));
		assertTrue(page.body, page.body.contains("admin.createUser"));
		// the session holds the logon: a page that requires it answers
		page = AppServer.get("/userMain.do");
		assertTrue(page.body, page.body.contains("main page"));
	}

	@Test
	public void wrongPasswordUnknownUserAndEmptyFieldsAreRefused() throws Exception {
		Page page = logon("admin", "wrong");
		assertTrue(page.body, page.body.contains("密码不正确"));
		page = logon("nobody", "admin");
		assertTrue(page.body, page.body.contains("没有该登录用户"));
		page = logon("admin", "");
		assertTrue(page.body, page.body.contains("密码不能为空"));
		// no logon: the main page sends back to the logon page
		AppServer.newSession();
		assertFalse(AppServer.get("/userMain.do").body.contains("main page"));
	}
}
