package cn.com.cylavan.frame.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;

/**
 * Without the licence at most 20 sessions work at once; the next is refused. Runs last in its own
 * server, since every new session is refused for five minutes afterwards.
 */
public class TrialLimitIT {

	private static final String REFUSED = "测试版用户数受限";

	@Test
	public void aTwentyFirstSessionIsRefused() throws Exception {
		AppServer.get();
		AppServer.Page first = null, last = null;
		for (int i = 0; i < 21; i++) {
			AppServer.newSession();
			last = AppServer.post("/frame/test.do", "ID", "3", "NAME", "x", "b_calc", "calc");
			if (first == null)
				first = last;
		}
		assertFalse(first.body, first.body.contains(REFUSED));
		assertTrue(last.body, last.body.contains(REFUSED));
	}
}
