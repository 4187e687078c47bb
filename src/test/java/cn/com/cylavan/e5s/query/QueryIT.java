package cn.com.cylavan.e5s.query;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** Queries: the queries of a class are listed, one opens with its parameters and runs. */
public class QueryIT {

	@Before
	public void logon() throws Exception {
		LogonIT.logon("admin", "admin");
	}

	@Test
	public void queriesOfAClassAreListed() throws Exception {
		Page page = AppServer.get("/query/listAllQuery.do?classId=01");
		assertTrue(page.body, page.body.contains("<td>0101</td>") && page.body.contains("simple parameters</a>"));
	}

	@Test
	public void queryOpensWithItsParameters() throws Exception {
		Page page = AppServer.get("/query/getQueryDef.do?qryId=0101");
		assertTrue(page.body, page.body.contains("<h3>simple parameters</h3>"));
		assertTrue(page.body, page.body.contains("<td>category</td>") && page.body.contains("name=\"paramOfInDefs[0].value\""));
	}

	@Test
	public void queryRunsWithAParameterAndShowsTheRows() throws Exception {
		AppServer.get("/query/getQueryDef.do?qryId=0101");
		Page page = AppServer.post("/query/executeQuery.do", "queryFrom", "1", "paramOfInDefs[0].value", "account", "query", "query");
		assertTrue(page.body, page.body.contains("<th>parameter</th>") && page.body.contains("<td>CurrentInterestRate</td>"));
	}
}
