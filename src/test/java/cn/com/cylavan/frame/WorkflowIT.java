/*
 * Drives the sample module over HTTP by posting to /frame/test.do with one button parameter
 * (b_add, b_query, b_lock and so on). It then checks the outcome in the database through count and
 * update, which borrow a connection from the container's data source through JNDI. Every test
 * starts with AppServer.get(). The tests share WZ_TEST, FR_TXLOG, FR_TXLOCK and the XT_GENID
 * sequences, so most assertions compare against a count taken just before the post, or against an
 * ID read from a sequence, and never against absolute table contents. Tests that change shared
 * rows put them back in a finally block.
 */
package cn.com.cylavan.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.busirealization.facade.IDFactory;
import cn.com.cylavan.frame.busirealization.facade.IDFactoryHome;
import cn.com.cylavan.frame.constant.SystemConfig;

/** The frame's sample module: a button runs its workflow through MsgRouter and a Command bean. */
public class WorkflowIT {

	/** The number sql selects first, its "?" taking params in order. */
	public static int count(String sql, Object... params) throws Exception {
		// Uses the same data source name as the application, so the test sees the rows that the
		// workflow wrote.
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		Connection conn = ds.getConnection();
		try {
			ResultSet rs = prepare(conn, sql, params).executeQuery();
			// The result of rs.next() is not checked, so sql must yield at least one row;
			// otherwise getInt fails. Only column 1 of that first row is returned.
			rs.next();
			return rs.getInt(1);
		} finally {
			conn.close();
		}
	}

	@Test
	public void addRunsThroughTheRemoteCommandAndLogsTheTrade() throws Exception {
		AppServer.get();
		// The count is taken first because other tests also add rows to WZ_TEST; only the
		// difference of one is asserted.
		int rows = count("select count(*) from WZ_TEST");
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		assertEquals(page.body, 200, page.status);
		assertEquals(rows + 1, count("select count(*) from WZ_TEST"));
		assertTrue(count("select count(*) from FR_TXLOG where ID='frame.test.add' and EXECSTATUS='成功'") > 0);
	}

	@Test
	public void aOneLetterParameterDoesNotStopTheButton() throws Exception {
		AppServer.get();
		int rows = count("select count(*) from WZ_TEST");
		// an image input without a name submits "x" and "y"
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "x", "3", "y", "4", "b_add", "add");
		assertEquals(rows + 1, count("select count(*) from WZ_TEST"));
	}

	@Test
	public void queryRunsInALocalCommandBeanAndListsAllTheRows() throws Exception {
		AppServer.get();
		String newest = null;
		// more rows than a page holds: the page lists them all, the newest too
		for (int i = 0; i < 11; i++) {
			// The ID is read before each add, so after the loop newest holds the ID that the
			// eleventh add was given.
			newest = nextId("wz_add_2006");
			AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		}
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_query", "query");
		assertTrue(page.body, page.body.contains("<td>" + newest + "</td>"));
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
		// Polls up to 50 times at 200 ms, about 10 seconds in all, because the queued workflow
		// runs apart from the request and its log row appears later.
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

	@Test
	public void aLockedWorkflowIsRefusedUntilItsLockIsGone() throws Exception {
		AppServer.get();
		// A lock row already present for frame.test.lock makes the next lock request find the
		// workflow locked.
		update("insert into FR_TXLOCK(ID,LOCKTIME) values('frame.test.lock','2006-01-01 00:00:00')");
		try {
			AppServer.Page page = AppServer.post("/frame/test.do", "ID", "4", "NAME", "x", "DM_FLAG", "1", "b_lock", "lock");
			// The lock step squares ID, so 4 gives 16.00; the value's absence shows that the step
			// did not run while the lock was held.
			assertFalse(page.body, page.body.contains("value=\"16.00\""));
			assertEquals(1, count("select count(*) from FR_TXLOCK where ID='frame.test.lock'"));
		} finally {
			// The lock row is removed even if an assertion fails, so that later tests can run the
			// lock workflow.
			update("delete from FR_TXLOCK where ID='frame.test.lock'");
		}
		// With the lock gone the same request runs and yields 16.00, and afterwards no lock row is
		// left behind.
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "4", "NAME", "x", "DM_FLAG", "1", "b_lock", "lock");
		assertTrue(page.body, page.body.contains("value=\"16.00\""));
		assertEquals(0, count("select count(*) from FR_TXLOCK where ID='frame.test.lock'"));
	}

	@Test
	public void aLockedWorkflowThatFailsReleasesItsLock() throws Exception {
		AppServer.get();
		// test000 cannot square "x": the workflow throws
		AppServer.post("/frame/test.do", "ID", "x", "NAME", "x", "DM_FLAG", "1", "b_lock", "lock");
		// The failed run above must not leave its lock; if it did, this request would be refused
		// and 16.00 would be missing.
		AppServer.Page page = AppServer.post("/frame/test.do", "ID", "4", "NAME", "x", "DM_FLAG", "1", "b_lock", "lock");
		assertTrue(page.body, page.body.contains("value=\"16.00\""));
	}

	/** The ID a sample sequence issues next, as the add step (test001) numbers its rows. */
	static String nextId(String seqName) throws Exception {
		// Pads to ten digits, so 42 becomes "0000000042"; because every ID has the same width, the
		// string comparisons in the tests order them the same way as numbers.
		return String.format("%010d", count("select CURNUM + 1 from XT_GENID where SEQNAME=?", seqName));
	}

	@Test
	public void deleteAndUpdateActOnTheRowsTheirSequencesNameNext() throws Exception {
		AppServer.get();
		String updated = nextId("wz_update_2006"), deleted = nextId("wz_delete_2006");
		// Keeps whichever of the two IDs comes later; the loop below adds rows until the add
		// sequence has passed it, at most 20 times.
		String newest = updated.compareTo(deleted) > 0 ? updated : deleted;
		// adds until the add sequence has numbered both rows
		for (int i = 0; i < 20 && nextId("wz_add_2006").compareTo(newest) <= 0; i++)
			AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		// Marks the row so that the update step's effect shows as a NAME other than "old".
		update("update WZ_TEST set NAME='old' where ID=?", updated);
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "DM_FLAG", "1", "b_update", "update");
		// Before the delete, the row named by the delete sequence must exist, so that its
		// disappearance can be attributed to the delete step.
		assertEquals(1, count("select count(*) from WZ_TEST where ID=? and NAME<>'old'", updated));
		assertEquals(1, count("select count(*) from WZ_TEST where ID=?", deleted));
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "DM_FLAG", "1", "b_delete", "delete");
		assertEquals(0, count("select count(*) from WZ_TEST where ID=?", deleted));
	}

	@Test
	public void aQueryThatFindsNoRowsEmptiesTheList() throws Exception {
		AppServer.get();
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_query", "query");
		// Saves the rows so that WZ_TEST can be emptied for this test alone and refilled in the
		// finally block.
		update("create table WZ_TEST_KEPT as select * from WZ_TEST");
		update("delete from WZ_TEST");
		try {
			AppServer.Page page = AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_query", "query");
			// Only the part from the list element onward is searched, so table cells elsewhere on
			// the page do not count.
			assertFalse(page.body, page.body.substring(page.body.indexOf("id=\"list\"")).contains("<td>"));
		} finally {
			// Restores the copied rows and drops the copy whether or not the assertion held.
			update("insert into WZ_TEST select * from WZ_TEST_KEPT");
			update("drop table WZ_TEST_KEPT");
		}
	}

	@Test
	public void pooledConnectionsGoBackCommittedWithAutoCommitOn() throws Exception {
		AppServer.get();
		// the logon's audit row takes its number from IDManager, on a connection of the pool
		LogonIT.logon("admin", "admin");
		AppServer.post("/frame/test.do", "ID", "7", "NAME", "x", "b_add", "add");
		// No open session may hold uncommitted changes after the logon and the add, so each pooled
		// connection that was used must have committed.
		assertEquals(0, count("select count(*) from information_schema.sessions where CONTAINS_UNCOMMITTED"));
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		// Twelve connections are taken so that the pooled ones the application used are likely
		// among them; every one must report autoCommit on.
		Connection[] held = new Connection[12];
		try {
			for (int i = 0; i < held.length; i++)
				assertTrue((held[i] = ds.getConnection()).getAutoCommit());
		} finally {
			// Stops at the first null slot, which is where the loop above stopped if getConnection
			// failed.
			for (int i = 0; i < held.length && held[i] != null; i++)
				held[i].close();
		}
	}

	@Test
	public void idFactoryIssuesTheNextNumberOfASequence() throws Exception {
		AppServer.get();
		IDFactory ids = ((IDFactoryHome) new InitialContext().lookup(SystemConfig.getIDFactoryHome())).create();
		// The second argument is an empty string; the two IDs from the same sequence must be ten
		// characters long and one apart.
		String first = ids.getId("SBXH", "");
		assertEquals(10, first.length());
		assertEquals(Long.parseLong(first) + 1, Long.parseLong(ids.getId("SBXH", "")));
	}

	/**
	 * Runs one statement with its "?" bound in order, on its own connection, which is closed even
	 * when the statement fails.
	 */
	public static void update(String sql, Object... params) throws Exception {
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		Connection conn = ds.getConnection();
		try {
			prepare(conn, sql, params).executeUpdate();
		} finally {
			conn.close();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, Object... params) throws Exception {
		PreparedStatement ps = conn.prepareStatement(sql);
		// JDBC parameters count from 1, hence i + 1.
		for (int i = 0; i < params.length; i++)
			ps.setObject(i + 1, params[i]);
		return ps;
	}
}
