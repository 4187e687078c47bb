/*
 * Stands in for the Oracle stored procedures the code calls, as H2 functions (CREATE ALIAS in
 * db/schema.sql). H2 passes all call arguments, OUT ones included (as null), and reads OUT
 * parameter N from column N of the returned row.
 */
package oracle.h2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class OracleProcedures {

	/**
	 * P_XT_GENID(seqName, dm_swjg, cnt, OUT number, OUT prefix, OUT suffix): takes cnt numbers of
	 * the sequence in XT_GENID (created at 0 on first use) and returns the first, left-padded
	 * with zeros to the sequence's width, with its prefix and suffix.
	 */
	public static ResultSet P_XT_GENID(Connection conn, String seqName, String dmSwjg, Integer cnt,
			String number, String prefix, String suffix) throws SQLException {
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("SEQNAME", Types.VARCHAR, 50, 0);
		rs.addColumn("DM_SWJG", Types.VARCHAR, 20, 0);
		rs.addColumn("CNT", Types.INTEGER, 10, 0);
		rs.addColumn("SEQNUM", Types.VARCHAR, 40, 0);
		rs.addColumn("PREFIX", Types.VARCHAR, 20, 0);
		rs.addColumn("SUFFIX", Types.VARCHAR, 20, 0);
		// H2 calls the function once while compiling the call, only to learn its columns
		if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:"))
			return rs;
		String swjg = dmSwjg == null || dmSwjg.length() == 0 ? "-" : dmSwjg;
		int n = cnt == null ? 1 : cnt.intValue();
		long current;
		int width;
		PreparedStatement ps = conn.prepareStatement(
				"SELECT CURNUM, NUMLEN, PREFIX, SUFFIX FROM XT_GENID WHERE SEQNAME = ? AND DM_SWJG = ? FOR UPDATE");
		try {
			ps.setString(1, seqName);
			ps.setString(2, swjg);
			ResultSet r = ps.executeQuery();
			if (r.next()) {
				current = r.getLong(1);
				width = r.getInt(2);
				prefix = r.getString(3);
				suffix = r.getString(4);
			} else {
				current = 0;
				width = 10;
				prefix = null;
				suffix = null;
				PreparedStatement ins = conn.prepareStatement(
						"INSERT INTO XT_GENID (SEQNAME, DM_SWJG, CURNUM, NUMLEN) VALUES (?, ?, 0, ?)");
				try {
					ins.setString(1, seqName);
					ins.setString(2, swjg);
					ins.setInt(3, width);
					ins.executeUpdate();
				} finally {
					ins.close();
				}
			}
		} finally {
			ps.close();
		}
		ps = conn.prepareStatement("UPDATE XT_GENID SET CURNUM = ? WHERE SEQNAME = ? AND DM_SWJG = ?");
		try {
			ps.setLong(1, current + n);
			ps.setString(2, seqName);
			ps.setString(3, swjg);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
		StringBuffer num = new StringBuffer(String.valueOf(current + 1));
		while (num.length() < width)
			num.insert(0, '0');
		rs.addRow(seqName, swjg, Integer.valueOf(n), num.toString(), prefix, suffix);
		return rs;
	}
}
