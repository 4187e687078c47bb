package cn.com.cylavan.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;

import cn.com.cylavan.frame.constant.SystemConfig;

/** The application deploys, shows its logon page, and its database answers. */
public class StartIT {

	@Test
	public void welcomePageAnswers() throws Exception {
		AppServer.Page page = AppServer.get("/");
		assertEquals(200, page.status);
		assertTrue(page.body, page.body.contains("logonName"));
	}

	@Test
	public void dataSourceNamedInSystemHoldsTheSchema() throws Exception {
		AppServer.get();
		DataSource ds = (DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName());
		Connection conn = ds.getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM FR_TXLOG");
			assertTrue(rs.next());
		} finally {
			conn.close();
		}
	}
}
