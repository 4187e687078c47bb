/*
 * Exercises the static session map of SystemConfig without a server. The map holds timestamp
 * strings by session key, and setSessionMap admits a new key only while there is room under the
 * trial limit. Because the map is static, every test starts by clearing it.
 */
package cn.com.cylavan.frame.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * The trial session limit, read from the program's own system.properties: expired sessions make
 * room (the limit itself is TrialLimitIT's).
 */
public class SystemConfigTest {

	@Before
	public void emptyTheSessions() {
		// The map is static and outlives each test, so it is emptied first to keep the counts
		// below exact.
		SystemConfig.getSessionMap().clear();
	}

	@Test
	public void anExpiredSessionMakesRoomAndTheNextSweepStillWorks() {
		String tenMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 10 * 60 * 1000L));
		for (int i = 0; i < 20; i++) {
			// Fills the map with 20 sessions, two of them stamped ten minutes ago; the other 18
			// carry the current system time.
			SystemConfig.getSessionMap().put("s" + i, i < 2 ? tenMinutesAgo : cn.com.cylavan.frame.utility.DateStyle.getSystemTime());
		}
		// Two new keys return 1 because each takes the place of an expired session; the third
		// returns 0 because all 20 remaining are current.
		assertEquals(1, SystemConfig.setSessionMap("late1"));
		assertEquals(1, SystemConfig.setSessionMap("late2"));
		assertEquals(0, SystemConfig.setSessionMap("late3"));
		assertTrue(SystemConfig.getSessionMap().get("late1") instanceof String);
	}
}
