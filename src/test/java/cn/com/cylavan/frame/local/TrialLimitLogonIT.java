package cn.com.cylavan.frame.local;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer.Page;

/** Runs after TrialLimitIT (alphabetical order), with the limit reached: the logon page refuses with the same text. */
public class TrialLimitLogonIT {

	@Test
	public void logonIsRefusedWithTheTrialText() throws Exception {
		Page page = LogonIT.logon("admin", "admin");
		assertTrue(page.body, page.body.contains("测试版用户数受限"));
		assertFalse(page.body, page.body.contains("???"));
	}
}
