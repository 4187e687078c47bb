package cn.com.norsaren.xmdswz.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.db.DBManager;

/** Foreign-funded or not, by registration type (no page calls it: called on the server's data source). */
public class IsWzqyServiceIT {

	@Test
	public void foreignFundedByValidRegistrationType() throws Exception {
		AppServer.get();
		DBManager db = new DBManager();
		Connection conn = db.getConnOfZG();
		try {
			IsWzqyService service = new IsWzqyService();
			assertEquals("Y", service.isWzqy("310", conn));
			assertEquals("N", service.isWzqy("110", conn));
			// not valid, unknown, a flag that is neither Y nor N
			for (String dm : new String[] { "320", "999", "390" }) {
				try {
					service.isWzqy(dm, conn);
					fail(dm);
				} catch (GeneralException expected) {
				}
			}
		} finally {
			db.closeConnection(conn);
		}
	}
}
