// Stand-in for an Oracle stored procedure that a query runs before its SQL (QRYDEF CALLPROFLAG 1, PRODEF).
package oracle.h2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * The procedures the seeded queries call, as H2 functions (CREATE ALIAS in db/schema.sql), called
 * as QueryMgrBean.callPro does: OUT code, the IN values of the query's PROPARA inputs, OUT count.
 */
public class QueryProcedures {

	/**
	 * P_QRY_PARAMCOUNT(OUT code, category, OUT count): counts the simple parameters of each
	 * category LIKE category into QRYSTAT, replacing that category's earlier counts.
	 */
	public static ResultSet P_QRY_PARAMCOUNT(Connection conn, Integer code, String category, Integer count)
			throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("CODE", Types.INTEGER, 10, 0);
		rs.addColumn("CATEGORY", Types.VARCHAR, 50, 0);
		rs.addColumn("CNT", Types.INTEGER, 10, 0);
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:"))
			return rs;
		PreparedStatement ps = conn.prepareStatement("DELETE FROM QRYSTAT WHERE CAT_ID LIKE ?");
		try {
			ps.setString(1, category);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		ps = conn.prepareStatement(
				"INSERT INTO QRYSTAT (CAT_ID, PARAM_COUNT) SELECT CAT_ID, COUNT(*) FROM SIMPLE_PARAM WHERE CAT_ID LIKE ? GROUP BY CAT_ID");
		int n;
		try {
			ps.setString(1, category);
			n = ps.executeUpdate();
		} finally {
			ps.close();
		}
		rs.addRow(Integer.valueOf(0), category, Integer.valueOf(n));
		return rs;
	}
}
