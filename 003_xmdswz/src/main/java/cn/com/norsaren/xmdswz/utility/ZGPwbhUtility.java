/*
 * Issues sequential approval-document numbers from a counter kept in table PW_BH, one row per
 * document code, year and first two characters of the tax office code. Each call reads the stored
 * ZDH, which holds the next number to hand out, and returns that number as document code + office
 * prefix + year + a six-digit sequence. It then writes the counter back, inserting a row for a new
 * key or updating the existing one. The batch variant reserves a run of numbers in one counter
 * step. Both methods are static synchronized, so callers are serialized only within one JVM.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 
 * 批文编号工具类
 * 
 */
public class ZGPwbhUtility {

	/**
	 * Shared by both generators to take the current year, which becomes the ND key column and the
	 * year part of every number.
	 */
	private static DateUtil du = new DateUtil();

	/**
	 * 根据所给参数，产生唯一的批文编号
	 * 
	 * @param swwsdm
	 *            文书代码
	 * @param swjg
	 *            税务机关代码
	 * @return 生成批文编号
	 * @throws GeneralException
	 */
	public static synchronized String getPwbh(String swwsdm, String swjg)
			throws GeneralException {
		DBManager dbMgr = new DBManager();
		Connection conn = null; // 数据库连接
		String sRet = ""; // 批文编号
		PreparedStatement ps = null; // #PreparedStatement
		ResultSet rs = null;
		String nd = String.valueOf(du.getYear(du.getToday())); // 获取系统年度
		String sSql = "SELECT ZDH FROM PW_BH WHERE SWWSDM=? AND ND=? AND SWJG_DM=?"; // 获取当前流水号语句
		String uSql = "UPDATE PW_BH SET ZDH=? WHERE SWWSDM=? AND ND=? AND SWJG_DM=?"; // 更新序号语句
		String iSql = "INSERT INTO PW_BH(SWWSDM,ND,SWJG_DM,ZDH) VALUES(?,?,?,?)"; // 插入数据语句
		// Stays 1 when no PW_BH row matches the key, which selects the insert branch below.
		int zdh = 1; // 当前的子段号
		try {

			conn = dbMgr.getConnOfZG();
			// A code shorter than two characters throws StringIndexOutOfBoundsException here,
			// which the SQLException handler does not catch.
			swjg = swjg.substring(0, 2); // 只取税务机关代码的前两位

			ps = conn.prepareStatement(sSql); // 获取当前序号
			ps.setString(1, swwsdm);
			ps.setString(2, nd);
			ps.setString(3, swjg);
			rs = ps.executeQuery();
			if (rs.next()) {
				zdh = rs.getInt(1);
			}
			if (zdh == 1) { // 如果当前表格没有记录，做插入数据的操作：当前年，特定的复查审查代码，表中没有记录。
				sRet = swwsdm + swjg + nd + "000001";
				ps.clearParameters();
				ps = conn.prepareStatement(iSql);
				ps.setString(1, swwsdm);
				ps.setString(2, nd);
				ps.setString(3, swjg);
				// The new row stores 2 because number 1 is the one being returned by this call.
				ps.setInt(4, zdh + 1);
				ps.executeUpdate();
			} else {
				// With a stored ZDH of 42 the suffix is "000042" and the row is moved on to 43.
				sRet = swwsdm + swjg + nd + fixLenth(zdh);
				ps.clearParameters();
				ps = conn.prepareStatement(uSql);
				ps.setInt(1, zdh + 1);
				ps.setString(2, swwsdm);
				ps.setString(3, nd);
				ps.setString(4, swjg);
				ps.executeUpdate();
			}
		} catch (SQLException se) {
			se.printStackTrace();
			throw new GeneralException("error.ZGPwbhUtility.getPwbh.PwbhGenErr",
					"系统", "批文编号产生出错！");
		} finally {
			// Closing runs on success and on failure, so the connection is released even when the
			// GeneralException is thrown.
			dbMgr.closeResultSet(rs);
			dbMgr.closeStatement(ps);
			dbMgr.closeConnection(conn);
		}
		return sRet;
	}

	/**
	 * 根据所给参数，一次性产生批文编号
	 * 
	 * @param swwsdm
	 *            文书代码
	 * @param swjg
	 *            税务机关代码
	 * @param length
	 *            需要生成的批文编号的个数
	 * @return 批文编号的ArrayList
	 * @throws GeneralException
	 */
	public static synchronized ArrayList getPwbh_batch(String swwsdm,
			String swjg, int length) throws GeneralException {
		DBManager dbMgr = new DBManager();
		Connection conn = null; 
		ArrayList wshList = new ArrayList(); // 文书号的列表
		String sRet = ""; // 批文编号
		PreparedStatement ps = null; 
		ResultSet rs = null;
		String nd = String.valueOf(du.getYear(du.getToday())); // 获取系统年度
		String sSql = "SELECT ZDH FROM PW_BH WHERE SWWSDM=? AND ND=? AND SWJG_DM=?"; // 获取当前流水号语句
		String uSql = "UPDATE PW_BH SET ZDH=? WHERE SWWSDM=? AND ND=? AND SWJG_DM=?"; // 更新序号语句
		String iSql = "INSERT INTO PW_BH(SWWSDM,ND,SWJG_DM,ZDH) VALUES(?,?,?,?)"; // 插入数据语句
		int zdh = 1; // 当前的子段号
		try {
			conn = dbMgr.getConnOfZG();
			swjg = swjg.substring(0, 2); // 只取税务机关代码的前两位
			ps = conn.prepareStatement(sSql); // 获取当前序号
			ps.setString(1, swwsdm);
			ps.setString(2, nd);
			ps.setString(3, swjg);
			rs = ps.executeQuery();
			if (rs.next()) {
				zdh = rs.getInt(1);
			}
			if (zdh == 1) { // 如果当前表格没有记录，做插入数据的操作：当前年，特定的复查审查代码，表中没有记录。
				sRet = swwsdm + swjg + nd + "000001";
				ps.clearParameters();
				ps = conn.prepareStatement(iSql);
				ps.setString(1, swwsdm);
				ps.setString(2, nd);
				ps.setString(3, swjg);
				// The counter advances by the whole batch size; with a stored ZDH of 42 and length
				// 3 the row becomes 45 and the numbers 42, 43 and 44 are handed out.
				ps.setInt(4, zdh + length);
				ps.executeUpdate();
			} else {
				sRet = swwsdm + swjg + nd + fixLenth(zdh);
				ps.clearParameters();
				ps = conn.prepareStatement(uSql);
				ps.setInt(1, zdh + length);
				ps.setString(2, swwsdm);
				ps.setString(3, nd);
				ps.setString(4, swjg);
				ps.executeUpdate();
			}
			// The first sequence number is read back from the last six characters of the formatted
			// result, and the loop rebuilds each number on the same prefix.
			int lsh = Integer.parseInt(sRet.substring(sRet.length() - 6, sRet
					.length()));
			for (int i = 0; i < length; i++) {
				String wsh = sRet.substring(0, sRet.length() - 6)
						+ fixLenth(lsh);
				lsh++;
				wshList.add(wsh);
			}
		} catch (SQLException se) {
			se.printStackTrace();
			throw new GeneralException("error.ZGPwbhUtility.getPwbh.PwbhGenErr",
					"系统", "批文编号产生出错！");
		} finally {
			dbMgr.closeResultSet(rs);
			dbMgr.closeStatement(ps);
			dbMgr.closeConnection(conn);
		}
		return wshList;
	}

	/**
	 * 将使用已用批单标号补齐到六位
	 * 
	 * @param i 要补位的数字
	 * @return 补位后的字符串
	 */
	private static String fixLenth(int i) {
		// Pads on the left to six characters: 42 gives "000042", while a value of seven or more
		// digits is returned as is, neither padded nor cut.
		String s = i + "";
		int remainBits = 6 - s.length();
		for (int bitIndex = 0; bitIndex < remainBits; bitIndex++) {
			s = "0" + s;
		}
		return s;
	}
}
