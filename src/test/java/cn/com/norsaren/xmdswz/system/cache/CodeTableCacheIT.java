package cn.com.norsaren.xmdswz.system.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.norsaren.xmdswz.utility.SystemConstant;

/** The code tables are cached from the database, reloaded from the reload page and read through the constants. */
public class CodeTableCacheIT {

	@Test
	public void codeTablesLoadedAndRead() throws Exception {
		// the reload page's button submits its form to the servlet
		AppServer.Page page = AppServer.get("/loadRes");
		String action = page.body.replaceAll("(?s).*<form name=\"frmRefresh\" action=\"/" + AppServer.CONTEXT + "(/[^\"]*)\".*", "$1");
		page = AppServer.get(action + "?reload_type=reload_codetable");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("window.close()"));
		// the EJB server's codes: only at the address the settings name (the page's default)
		String ok = "\u5237\u65B0\u7F13\u5B58\u4EE3\u7801\u6210\u529F";
		page = AppServer.get(action + "?reload_type=reload_ejbcodetable&jndiurl=t3://127.0.0.1:900");
		assertTrue(page.body, page.body.contains(ok));
		page = AppServer.get(action + "?reload_type=reload_ejbcodetable&jndiurl=t3://127.0.0.2:900");
		assertFalse(page.body, page.body.contains(ok));

		CodeTable table = CachedTableMgr.getCache().getCodeTable("WZ_DMLX");
		assertEquals(3, table.size());
		assertEquals("3", table.getCodeValueText("DM_MC", "ZDZH", "DM"));
		assertEquals("2", SystemConstant.ZHBZ_DM_YBZH);
	}
}
