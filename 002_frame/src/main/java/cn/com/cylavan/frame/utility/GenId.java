/*
 * Calls the stored procedure P_XT_GENID on a caller-supplied connection and joins prefix, number
 * and suffix from its output parameters; the statement is closed here, but the connection stays
 * open and remains the caller's to close.
 */
package cn.com.cylavan.frame.utility;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * 在给定连接上通过P_XT_GENID取下一个流水号
 */
public class GenId {

	/**
	 * 取序列seqName的下一个号(P_XT_GENID已左补零到序列的位数，如length位)，再加上前缀和后缀
	 */
	public static String getId(String seqName, Connection conn, int length) throws GeneralException {
		CallableStatement cstmt = null;
		try {
			cstmt = conn.prepareCall("{call P_XT_GENID(?,?,?,?,?,?)}");
			cstmt.setString(1, seqName);
			cstmt.setString(2, "");
			// Inputs are the sequence name, an empty string and 1; outputs four to six, all
			// VARCHAR, are read back as number, prefix and suffix.
			cstmt.setInt(3, 1);
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
			cstmt.execute();
			String id = cstmt.getString(4);
			String prefix = cstmt.getString(5);
			String suffix = cstmt.getString(6);
			// A null prefix or suffix becomes empty text, e.g. prefix "A", number "0007" and a
			// null suffix give "A0007".
			return (prefix == null ? "" : prefix) + id + (suffix == null ? "" : suffix);
		} catch (Exception e) {
			throw GeneralExceptionHandler.Handle(e);
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
