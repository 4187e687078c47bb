/*
 * Repeats the add workflow of WorkflowIT in the execution where the system bundle sets calllocal
 * to "1". It reuses WorkflowIT.count to compare the WZ_TEST row count before and after, and to
 * find a successful log row.
 */
package cn.com.cylavan.frame.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ResourceBundle;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.WorkflowIT;

/** Runs in the calllocal execution (-Duser.language=xx): MsgRouter takes the CommandLocal bean. */
public class CallLocalIT {

	@Test
	public void addRunsThroughTheLocalCommand() throws Exception {
		// Fails at once if the test runs where calllocal is not "1", since the add would then go
		// through another path and the test would prove nothing.
		assertEquals("1", ResourceBundle.getBundle("system").getString("calllocal"));
		AppServer.get();
		int rows = WorkflowIT.count("select count(*) from WZ_TEST");
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		assertEquals(page.body, 200, page.status);
		assertEquals(rows + 1, WorkflowIT.count("select count(*) from WZ_TEST"));
		assertTrue(WorkflowIT.count("select count(*) from FR_TXLOG where ID='frame.test.add' and EXECSTATUS='成功'") > 0);
	}
}
