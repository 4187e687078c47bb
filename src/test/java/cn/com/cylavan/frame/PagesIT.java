package cn.com.cylavan.frame;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The frame's search tag and its cache monitor on their pages. */
public class PagesIT {

	@Test
	public void theTestPageCarriesTheSearchButtonScript() throws Exception {
		AppServer.get();
		AppServer.Page page = AppServer.post("/frame/test.do");
		assertTrue(page.body, page.body.contains("var url = '/query/Search.jsp?lable=NAME&column0=NAME&object0=NAME"));
		assertTrue(page.body, page.body.contains("document.all('ID').value"));
	}

	@Test
	public void theMonitorReportsTheCachesReadFromTheXmlFiles() throws Exception {
		AppServer.get();
		AppServer.Page page = AppServer.get("/frame/monitor.jsp");
		assertTrue(page.body, page.body.contains("<td>cn.com.cylavan.frame.msgRouter.MsgRouter#cache</td><td>cn.com.cylavan.frame.msgRouter.MsgRouter#cache</td><td>11</td>"));
		assertTrue(page.body, page.body.contains("<td>cn.com.cylavan.frame.busirealization.utility.GetWorkFlow#cache</td><td>cn.com.cylavan.frame.busirealization.utility.GetWorkFlow#cache</td><td>11</td>"));
		// the models of dao-config.xml (their number grows with the parts that add theirs)
		assertTrue(page.body, page.body.matches("(?s).*<td>cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser#cache</td><td>cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser#cache</td><td>[1-9]\\d*</td>.*"));
	}
}
