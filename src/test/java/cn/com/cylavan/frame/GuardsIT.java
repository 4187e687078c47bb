package cn.com.cylavan.frame;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** ActionBase and FrameAction refuse a request before its workflow runs. */
public class GuardsIT {

	private static final String TOKEN = "org.apache.struts.taglib.html.TOKEN";

	@Test
	public void anActionThatRequiresLogonRefusesAnAnonymousSession() throws Exception {
		AppServer.get();
		AppServer.newSession();
		AppServer.post("/frame/test.do", "ID", "5", "NAME", "x");
		AppServer.Page page = AppServer.post("/frame/testLogon.do", "ID", "5", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(page.body, page.body.contains("需要登录"));
		assertFalse(page.body, page.body.contains("25.00"));
	}

	@Test
	public void aPageTokenIsAcceptedOnceAndItsSecondSubmitIsRefused() throws Exception {
		AppServer.get();
		AppServer.newSession();
		AppServer.post("/frame/test.do", TOKEN, "stale", "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		Matcher m = Pattern.compile("name=\"" + Pattern.quote(TOKEN) + "\" value=\"(\\w+)\"")
				.matcher(AppServer.post("/frame/test.do").body);
		assertTrue(m.find());
		AppServer.Page once = AppServer.post("/frame/test.do", TOKEN, m.group(1), "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(once.body, once.body.contains("36.00"));
		AppServer.Page twice = AppServer.post("/frame/test.do", TOKEN, m.group(1), "ID", "6", "NAME", "x", "DM_FLAG", "1", "b_calc", "calc");
		assertTrue(twice.body, twice.body.contains("重复提交数据"));
	}
}
