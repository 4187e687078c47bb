/*
 * Checks over HTTP the refusals that come before a workflow runs: a logon-only action in an
 * anonymous session, a Struts page token submitted twice, and a once-only action while a locking
 * request of the same session is still running. Most tests start a fresh session through
 * AppServer.newSession, and the lock test inserts a row in FR_TXLOCK and removes it at the end.
 */
package cn.com.cylavan.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;

/** ActionBase and FrameAction refuse a request before its workflow runs. */
public class GuardsIT {

	/**
	 * The form field under which Struts carries the page token.
	 */
	private static final String TOKEN = "org.apache.struts.taglib.html.TOKEN";

	@Test
	public void anActionThatRequiresLogonRefusesAnAnonymousSession() throws Exception {
		AppServer.get();
		// get() starts the server first; newSession then drops any logon cookie left by earlier
		// tests in this JVM.
		AppServer.newSession();
		AppServer.post("/frame/test.do", "ID", "5", "NAME", "x");
		AppServer.Page page = AppServer.post("/frame/testLogon.do", "ID", "5", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(page.body, page.body.contains("需要登录"));
		// With ID 5 a run of the workflow shows 25.00, as the next test finds; its absence shows
		// the workflow did not run.
		assertFalse(page.body, page.body.contains("25.00"));
	}

	@Test
	public void theLogonOnlyPageRunsItsWorkflowsOnceLoggedOn() throws Exception {
		AppServer.get();
		LogonIT.logon("admin", "admin");
		AppServer.Page page = AppServer.post("/frame/testLogon.do", "ID", "5", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(page.body, page.body.contains("value=\"25.00\""));
		assertTrue(page.body, page.body.contains("action=\"/e5s/frame/testLogon.do\""));
	}

	@Test
	public void aPageTokenIsAcceptedOnceAndItsSecondSubmitIsRefused() throws Exception {
		AppServer.get();
		AppServer.newSession();
		// A stale token goes first, then a bare post whose page offers a fresh token for the two
		// submits below.
		AppServer.post("/frame/test.do", TOKEN, "stale", "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(TOKEN) + "\" value=\"(\\w+)\"")
				.matcher(AppServer.post("/frame/test.do").body);
		assertTrue(m.find());
		AppServer.Page once = AppServer.post("/frame/test.do", TOKEN, m.group(1), "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(once.body, once.body.contains("36.00"));
		AppServer.Page twice = AppServer.post("/frame/test.do", TOKEN, m.group(1), "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(twice.body, twice.body.contains("重复提交数据"));
	}

	@Test
	public void aOnceActionIsRefusedWhileAnotherRequestOfTheSessionRuns() throws Exception {
		AppServer.get();
		AppServer.newSession();
		AppServer.post("/frame/test3.do");
		// The lock row is inserted before the background request and deleted in finally, so later
		// runs start without it.
		WorkflowIT.update("insert into FR_TXLOCK(ID,LOCKTIME) values('frame.test.lock','2006-01-01 00:00:00')");
		try {
			Thread running = new Thread() {
				public void run() {
					try {
						// waits a second on the lock before it is refused
						AppServer.post("/frame/test.do", "b_lock", "lock");
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			};
			running.start();
			// The sleep gives the lock request time to reach the server and start waiting before
			// the print post is sent.
			Thread.sleep(400);
			AppServer.Page page = AppServer.post("/frame/test3.do", "t_wjbm", "1", "b_print", "print");
			// The lock request is joined before the assert, so it has ended before the test
			// finishes.
			running.join();
			assertTrue(page.body, page.body.contains("不允许多次提交"));
		} finally {
			WorkflowIT.update("delete from FR_TXLOCK where ID='frame.test.lock'");
		}
	}
}
