/*
 * Issues document numbers built as code, the office's first two digits, the year and a six-digit
 * count. Offices 3502 and 3501 share the "35" counter, and a batch continues it. The expected
 * values presume no PW number has been issued this year before the test runs.
 */
package cn.com.norsaren.xmdswz.utility;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;

/** Document numbers count on per document code, year and the office's first two digits. */
public class ZGPwbhUtilityIT {

	@Test
	public void numbersCountOnPerCodeAndOffice() throws Exception {
		AppServer.get();
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		assertEquals("PW35" + year + "000001", ZGPwbhUtility.getPwbh("PW", "3502"));
		assertEquals("PW35" + year + "000002", ZGPwbhUtility.getPwbh("PW", "3501"));
		assertEquals(Arrays.asList("PW35" + year + "000003", "PW35" + year + "000004"),
				ZGPwbhUtility.getPwbh_batch("PW", "35", 2));
		assertEquals("PW35" + year + "000005", ZGPwbhUtility.getPwbh("PW", "3502"));
		// Office 3601 has its own counter, which starts at 000001.
		assertEquals(Arrays.asList("PW36" + year + "000001"), ZGPwbhUtility.getPwbh_batch("PW", "3601", 1));
	}
}
