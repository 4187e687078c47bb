/*
 * Asks the sequence utility for two numbers of counter WZ_XH/01 and then one more, and checks that
 * the three are consecutive.
 */
package cn.com.norsaren.xmdswz.system.idgenerator;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import cn.com.cylavan.frame.AppServer;
import cn.com.norsaren.xmdswz.utility.SequenceUtility;

/** Numbers are issued by the generator bean from its counter, one after the other. */
public class IDGeneratorIT {

	@Test
	public void numbersIssuedInTurn() throws Exception {
		AppServer.get();
		ArrayList first = SequenceUtility.getPlBxhByJsqlxAndZlx("WZ_XH", "01", "XT_JSQ", 2);
		ArrayList next = SequenceUtility.getPlBxhByJsqlxAndZlx("WZ_XH", "01", "XT_JSQ", 1);
		assertEquals(2, first.size());
		// substring(4) drops the "WZ01" prefix. For example, WZ01000041 gives 41, so WZ01000042
		// and WZ01000043 must follow.
		long a = Long.parseLong(((String) first.get(0)).substring(4));
		assertEquals("WZ01" + String.format("%06d", a + 1), first.get(1));
		assertEquals("WZ01" + String.format("%06d", a + 2), next.get(0));
	}
}
