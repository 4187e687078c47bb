/*
 * Checks two rendered pages against the running application. The first test inserts a row into
 * WZ_TEST and reads the search URL out of the script on the sample module's page. It then opens
 * that search page filtered to the inserted row and confirms that the page writes the chosen
 * values back into the opener's fields. The second test reads cache sizes off the monitor page.
 */
package cn.com.cylavan.frame;

import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The frame's search tag and its cache monitor on their pages. */
public class PagesIT {

	@Test
	public void theSearchButtonOpensTheSearchPageWhichHandsTheChosenRowBack() throws Exception {
		AppServer.get();
		WorkflowIT.update("insert into WZ_TEST(ID,NAME) values('searched','found me')");
		AppServer.Page page = AppServer.post("/frame/test.do");
		// The group captures the search path without the "/e5s" prefix, up to the closing quote,
		// so that its query string can be extended below.
		Matcher url = Pattern.compile("var url = '/e5s(/query/Search.jsp\\?lable=NAME&column0=NAME&object0=NAME[^']*)'")
				.matcher(page.body);
		assertTrue(page.body, url.find());
		assertTrue(page.body, page.body.contains("document.all('ID').value"));
		// Appending param0=searched narrows the search to the row inserted above, so its NAME
		// "found me" must be the first value handed to pick.
		AppServer.Page search = AppServer.get(url.group(1) + "&param0=searched");
		assertTrue(search.body, search.body.contains("opener.document.all('NAME').value = v[0];"));
		assertTrue(search.body, search.body.contains("onclick=\"pick(['found me', null"));
	}

	@Test
	public void theMonitorReportsTheCachesReadFromTheXmlFiles() throws Exception {
		AppServer.get();
		AppServer.Page page = AppServer.get("/frame/monitor.jsp");
		// The fixed counts 18 and 11 are the entries these two caches read from their XML files;
		// the model cache below is checked only for a positive count.
		assertTrue(page.body, page.body.contains("<td>cn.com.cylavan.frame.msgRouter.MsgRouter#cache</td><td>cn.com.cylavan.frame.msgRouter.MsgRouter#cache</td><td>18</td>"));
		assertTrue(page.body, page.body.contains("<td>cn.com.cylavan.frame.busirealization.utility.GetWorkFlow#cache</td><td>cn.com.cylavan.frame.busirealization.utility.GetWorkFlow#cache</td><td>11</td>"));
		// the models of dao-config.xml (their number grows with the parts that add theirs)
		assertTrue(page.body, page.body.matches("(?s).*<td>cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser#cache</td><td>cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser#cache</td><td>[1-9]\\d*</td>.*"));
	}
}
