/*
 * Checks the system parameter screens over HTTP as admin, against the seeded account category. It
 * lists the categories, changes CurrentInterestRate with a start day and finds the earlier values
 * in its history, and adds, versions and deletes rows of the ServantAssistOutPayPercent table
 * parameter. The simple-parameter test expects CurrentInterestRate to read 0.0035 when it starts.
 */
package cn.com.cylavan.e5s.parameter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.AppServer.Page;

/** System parameters: categories, simple parameters and their history, table parameters and their rows. */
public class ParameterIT {

	static final String TABLE = "ServantAssistOutPayPercent";

	/**
	 * Runs before every test, so each test opens its pages in a logged-on admin session.
	 */
	@Before
	public void logon() throws Exception {
		LogonIT.logon("admin", "admin");
	}

	@Test
	public void categoriesAreListed() throws Exception {
		Page page = AppServer.get("/parameter/parametercategory.do");
		assertTrue(page.body, page.body.contains("<td>account</td>"));
	}

	@Test
	public void simpleParameterIsModifiedAndItsEarlierValuesKept() throws Exception {
		Page page = AppServer.get("/parameter/simpleparametermgr.do?categoryID=account");
		assertTrue(page.body, page.body.contains("<td>0.0035</td>"));
		// Opening the parameter by parameterID selects it in the session; the next post names no
		// parameter and changes this one.
		page = AppServer.get("/parameter/simpleparametermgr.do?parameterID=CurrentInterestRate");
		assertTrue(page.body, page.body.contains("value=\"0.0035\""));
		page = AppServer.post("/parameter/modifysimpleparameter.do", "value", "0.0030", "startDay", "2006-01-01", "save", "save");
		assertTrue(page.body, page.body.contains("CurrentInterestRate"));
		page = AppServer.get("/parameter/simpleparametermgr.do?categoryID=account");
		// For the category only the new value is listed; 0.0035 is no longer shown there.
		assertTrue(page.body, page.body.contains("<td>0.0030</td>") && !page.body.contains("<td>0.0035</td>"));
		page = AppServer.get("/parameter/simpleparameterhistory.do?parameterID=CurrentInterestRate");
		assertTrue(page.body, page.body.contains("<td>0.0030</td><td>2006-01-01</td>"));
		// The history also keeps 0.0035 and the older 0.0072.
		assertTrue(page.body, page.body.contains("<td>0.0035</td>") && page.body.contains("<td>0.0072</td>"));
	}

	@Test
	public void tableParametersOfACategoryAndTheirRowsAreListed() throws Exception {
		Page page = AppServer.get("/parameter/listtableparameter.do?categoryID=account");
		assertTrue(page.body, page.body.contains("<td>" + TABLE + "</td>"));
		page = AppServer.get("/parameter/tableparametermgr.do?parameterID=" + TABLE);
		assertTrue(page.body, page.body.contains("<td>" + TABLE + ":2005:1</td>"));
		assertTrue(page.body, page.body.contains("<td>PersonPayFeeBase=1200</td>"));
	}

	@Test
	public void tableRowsAreAddedWithAHistoryAndDeleted() throws Exception {
		// The expected key is the table name followed by the first two item values posted below,
		// 2006 and 2, in the same form as the seeded key 2005:1.
		String key = TABLE + ":2006:2";
		// The GET selects the table in the session before the add posts.
		AppServer.get("/parameter/tableparametermgr.do?parameterID=" + TABLE);
		Page page = AppServer.post("/parameter/addtableparameter.do", "parameterID", TABLE, "items[0].value", "2006",
				"items[1].value", "2", "items[2].value", "1500", "items[3].value", "0.7", "startDay", "2006-01-01", "add", "add");
		assertTrue(page.body, page.body.contains("<td>" + key + "</td>"));
		// the same keys again: a newer version of that row
		page = AppServer.post("/parameter/addtableparameter.do", "parameterID", TABLE, "items[0].value", "2006",
				"items[1].value", "2", "items[2].value", "1600", "items[3].value", "0.7", "startDay", "2007-01-01", "add", "add");
		// With the same two keys, the listing shows 1600 for the row and no longer 1500.
		assertTrue(page.body, page.body.contains("<td>PersonPayFeeBase=1600</td>") && !page.body.contains("=1500<"));
		page = AppServer.get("/parameter/tableparameterhistory.do?parameterID=" + TABLE + "&keyCode=" + key);
		assertTrue(page.body, page.body.contains("<td>2007-01-01</td>") && page.body.contains("<td>PersonPayFeeBase=1500</td>"));

		// Deleting takes two requests: the first answers with a confirmation carrying ensure=yes,
		// and only the second, with ensure=yes, removes the row.
		page = AppServer.get("/parameter/deltableparameter.do?parameterID=" + TABLE + "&keyCode=" + key);
		assertTrue(page.body, page.body.contains("ensure=yes"));
		page = AppServer.get("/parameter/deltableparameter.do?parameterID=" + TABLE + "&keyCode=" + key + "&ensure=yes");
		assertTrue(page.body, page.body.contains(key));
		page = AppServer.get("/parameter/tableparametermgr.do?parameterID=" + TABLE);
		assertFalse(page.body, page.body.contains(key));
		// The seeded 2005:1 row is untouched by the delete.
		assertTrue(page.body, page.body.contains(TABLE + ":2005:1"));
	}
}
