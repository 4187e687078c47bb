package cn.com.cylavan.commons.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import jxl.Sheet;
import jxl.Workbook;

import org.junit.Test;

import cn.com.cylavan.commons.report.command.CreateReportCmd;
import cn.com.cylavan.e5s.admin.LogonIT;
import cn.com.cylavan.frame.AppServer;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.valueobject.UserView;

/** Reports: a report asked for is queued to MsgReport, written into its XLS template and recorded. */
public class ReportIT {

	static String fileName() throws Exception {
		Connection conn = ((DataSource) new InitialContext().lookup(SystemConfig.getDataSourceName())).getConnection();
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT FILENAME FROM RPTHIS WHERE RPTID = '0101'");
			return rs.next() ? rs.getString(1) : null;
		} finally {
			conn.close();
		}
	}

	@Test
	public void queuedReportIsWrittenWithItsRows() throws Exception {
		LogonIT.logon("admin", "admin");
		CreateReportCmd cmd = new CreateReportCmd();
		cmd.setReportId("0101");
		ArrayList values = new ArrayList();
		values.add("account");
		cmd.setParamOfInValues(values);
		cmd.setQueryRemark("interest rates");
		cmd.setUserView(new UserView("1", "0001", "admin", "admin", "Administrator", null, null, null, null, null, "0", "0", "1", "0"));
		cmd.execute();

		String name = null;
		for (int i = 0; i < 100 && name == null; i++) {
			Thread.sleep(200);
			name = fileName();
		}
		assertNotNull("no report recorded", name);
		Workbook book = Workbook.getWorkbook(new File("target/pdf/" + name));
		Sheet sheet = book.getSheet(0);
		assertEquals("simple parameters", sheet.getCell(0, 0).getContents());
		assertEquals("CurrentInterestRate", sheet.getCell(0, 2).getContents());
		assertEquals(3, sheet.getRows());
		book.close();
		assertEquals(200, AppServer.get("/pdf/" + name).status);
	}
}
