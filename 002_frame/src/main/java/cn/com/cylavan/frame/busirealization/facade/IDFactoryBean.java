/*
 * Issues ids through the stored procedure P_XT_GENID, passing a sequence name, dm_swjg and a count
 * and reading back a number, a prefix and a suffix. The single-id getId joins prefix, number and
 * suffix. The overload with a count expands the returned start number into cnt consecutive
 * numbers, zero-padded to the width of the start number. Each call takes its own connection from
 * DBConnectionMgr and closes it before returning.
 */
package cn.com.cylavan.frame.busirealization.facade;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.ArrayList;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

public class IDFactoryBean implements SessionBean {
	private SessionContext ctx;
	private transient Category cat = Category.getInstance("cn.com.cylavan.frame.busirealization.facade.CommandBean");
	
	public void setSessionContext(SessionContext ctx) {
		this.ctx = ctx;
	}
	
	public void ejbCreate() {
	
	}
	
	public void ejbActivate() {
	
	}
	
	public void ejbPassivate() {
	
	}
	
	public void ejbRemove() {
	
	}
	
	/**
	 * @param seqName
	 * @param dm_swjg
	 * @return java.lang.String
	 * @throws cn.com.cylavan.frame.exception.GeneralException
	 */
	public String getId(String seqName, String dm_swjg) throws GeneralException {
		String seqNum = null;
		String prefix = null;
		String suffix = null;
		Connection dbConnection = null;
		DBConnectionMgr dbConn = new DBConnectionMgr();
		CallableStatement cstmt = null;
		
		try {
			dbConnection = dbConn.getConnection();
			
			// Parameters 1 to 3 are the inputs (name, dm_swjg, count); 4 to 6 are VARCHAR outputs
			// read back as number, prefix and suffix.
			String procSql = "{call P_XT_GENID "+"(?,?,?,?,?,?)}";
			cstmt = dbConnection.prepareCall(procSql);
				//设置过程的输入参数
			cstmt.setString(1, seqName);
			cstmt.setString(2,dm_swjg);
			// Requests exactly one id.
			cstmt.setInt(3,1);
			//设置过程的输出参数
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
			//执行过程
			cstmt.execute();
			//取得结果
			seqNum = cstmt.getString(4);
			prefix = cstmt.getString(5);
			suffix = cstmt.getString(6); 
			// A null prefix or suffix counts as empty, e.g. prefix "A", number "0007" and a null
			// suffix give "A0007".
			if (prefix == null)prefix="";
			if (suffix == null)suffix="";
			return new StringBuffer(prefix).append(seqNum).append(suffix).toString();
		} catch (GeneralException sqle) {
			sqle.printStackTrace();
			throw sqle;
		} catch (Exception e) {
			e.printStackTrace();
			
			throw new GeneralException("err.utility.noCorrentOfID_FACTORY");
		} finally {
			// Runs on every path, including after the return above.
			try {
				if (cstmt != null)
					cstmt.close();
				if (dbConnection != null) {
					dbConnection.close();
					dbConnection = null;
				}
			}catch (Exception ee){ee.printStackTrace();}
		}
		
	}
	
	/**
	 * @param seqName
	 * @param dm_swjg
	 * @param cnt
	 * @return java.util.ArrayList
	 * @throws cn.com.cylavan.frame.exception.GeneralException
	 */
	public ArrayList getId(String seqName,String dm_swjg, int cnt) throws GeneralException {
		String seqNum = null;
		String prefix = null;
		String suffix = null;
		Connection dbConnection = null;
		DBConnectionMgr dbConn = new DBConnectionMgr();
		CallableStatement cstmt = null;
		
		try {
			dbConnection = dbConn.getConnection();
			
			String procSql = "{call P_XT_GENID "+"(?,?,?,?,?,?)}";
			cstmt = dbConnection.prepareCall(procSql);
			//设置过程的输入参数
			cstmt.setString(1, seqName);
			cstmt.setString(2, dm_swjg);
			cstmt.setInt(3,cnt);
			//设置过程的输出参数
			cstmt.registerOutParameter(4, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(5, java.sql.Types.VARCHAR);
			cstmt.registerOutParameter(6, java.sql.Types.VARCHAR);
			//执行过程
			cstmt.execute();
			//取得结果
			seqNum = cstmt.getString(4);
			prefix = cstmt.getString(5);
			suffix = cstmt.getString(6); 
			if (prefix == null)prefix="";
			if (suffix == null)suffix="";
			// The parsed value is discarded; the call only serves to throw a
			// NumberFormatException, which the catch below maps to
			// "err.utility.noCorrentOfID_FACTORY".
			if (cnt > 0) Long.parseLong(seqNum);
		} catch (GeneralException sqle) {
			sqle.printStackTrace();
			throw sqle;
		} catch (Exception e) {
			e.printStackTrace();
			
			throw new GeneralException("err.utility.noCorrentOfID_FACTORY");
		} finally {
			try {
				if (cstmt != null)
					cstmt.close();
				if (dbConnection != null) {
					dbConnection.close();
					dbConnection = null;
				}
			}catch (Exception ee){ee.printStackTrace();}
		}
		//加工流水号
		ArrayList retList = new ArrayList();
		String ggg=seqNum;
		// The width of the first number is kept. A null or non-numeric number is rejected
		// above when ids are requested.
		int idLength = seqNum.length();
		// For cnt of zero or less nothing is added. Example: start "0098", cnt 3, prefix "A" and
		// suffix "" give "A0098", "A0099" and "A0100".
		for (int i = 0; i < cnt; i++) {
			ggg = new String(String.valueOf( Long.valueOf(seqNum).longValue() + i));
			String preStr = "";
			if(idLength!=0){
				// Negative when the number has outgrown the start width, e.g. start "99" plus 1
				// gives "100"; no zeros are then added.
				int remainBits = idLength - ggg.length();
				for(int bitIndex=0;bitIndex<remainBits;bitIndex++){
					  preStr = new StringBuffer(preStr).append("0").toString();
			    }
				ggg = preStr.concat(ggg);
	        }
			if(prefix!=null)ggg = prefix.concat(ggg);
			if(suffix!=null)ggg = ggg.concat(suffix);
			retList.add(ggg);
		}
		return retList;
	}
}
