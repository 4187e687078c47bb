package cn.com.cylavan.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The application deploys and shows its logon page. */
public class StartIT {

	@Test
	public void welcomePageAnswers() throws Exception {
		AppServer.Page page = AppServer.get("/");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("logonName"));
	}
}
