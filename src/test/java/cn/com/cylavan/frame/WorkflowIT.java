package cn.com.cylavan.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import cn.com.cylavan.frame.constant.SystemConfig;

/** The frame's sample module: a button runs its workflow through MsgRouter and a Command bean. */
public class WorkflowIT {

	private static int count(String sql) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		Connection conn = ds.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery(sql);
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	@Test
	public void addRunsThroughTheRemoteCommandAndLogsTheTrade() throws Exception {
		AppServer.get();
		int rows = count("select count(*) from WZ_TEST");
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		assertEquals(page.body, 200, page.status);
		assertEquals(rows + 1, count("select count(*) from WZ_TEST"));
		assertTrue(count("select count(*) from FR_TXLOG where ID='frame.test.add' and EXECSTATUS='成功'") > 0);
	}

	@Test
	public void queryRunsInALocalCommandBeanAndListsTheRows() throws Exception {
		AppServer.get();
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_query", "query");
		assertTrue(page.body, page.body.contains("0000000001"));
	}

	@Test
	public void updateRunsThroughCommand2Pc() throws Exception {
		AppServer.get();
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_update", "update");
		assertTrue(count("select count(*) from FR_TXLOG where ID='frame.test.update' and EXECSTATUS='成功'") > 0);
	}

	@Test
	public void queuedWorkflowIsRunByTheConsumer() throws Exception {
		AppServer.get();
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_queue", "queue");
		for (int i = 0; i < 50 && count("select count(*) from FR_TXLOG where ID='frame.test.queue' and EXECSTATUS='成功'") == 0; i++)
			Thread.sleep(200);
		assertTrue(count("select count(*) from FR_TXLOG where ID='frame.test.queue' and EXECSTATUS='成功'") > 0);
	}

	@Test
	public void conditionRunsTheStepAndItsSuffix() throws Exception {
		AppServer.get();
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "12", "NAME", "x", "b_calc", "calc");
		assertTrue(page.body, page.body.contains("id=\"ADDRESS\">suffix:"));
	}
}
