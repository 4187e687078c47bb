/*
 * Maps the current user's id and organisation id to two other code values by reading WH_DMDZB over
 * plain JDBC. Two queries run on one connection, each filtered by a fixed ZZDMY value and the old
 * code in ZZDMZ, and the first ZJDMZ found is kept. Callers run execute, then read getNewUserId
 * and getNewOrgId. Any failure is only logged, so a null result can mean either no match or a
 * failed read.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.frame.utility.DBConnectionMgr;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Category;

/**
 * <p>Title: cn.com.cylavan.e5s.admin.command</p>
 * <p>Description: 内核系统主程序</p>
 */
public class GetUserNewDmCmd extends CommandBase
{

    Category cat = Category.getInstance(
            "cn.com.cylavan.e5s.admin.command.GetUserNewDmCmd");


    /**
     * Null until execute finds a matching row; no match leaves it null.
     */
    private String newUserId = null;
    private String newOrgId = null;

    public void execute() throws GeneralException
    {
	   // Declared outside the try block so the finally block can close whatever was opened.
	   DBConnectionMgr dbConn = null;
	   Connection conn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   String sql = "";

        try
        {
        		dbConn = new DBConnectionMgr();
        		conn = dbConn.getConnection();
    			
    			sql = "select ZJDMZ from WH_DMDZB where ZZDMY = 'DM_SWRY' and ZZDMZ = ? ";
    			ps = conn.prepareStatement(sql);
    			// The user view comes from the superclass and must be set before execute, because
    			// both its user id and its org id are read.
    			ps.setString(1, getUserView().getUserId());
    			
    			rs = ps.executeQuery();
    			// Only the first matching row is used; further rows are ignored.
    			if(rs.next()) {
    				this.setNewUserId(rs.getString("ZJDMZ"));
    			}
    			
    			// Closed here because rs and ps are reused for the second query, and the finally
    			// block only sees the last objects assigned.
    			rs.close();
    			ps.close();
    			
    			// Same lookup as the first, but filtered by a different ZZDMY value and the
    			// organisation id.
    			sql = "select ZJDMZ from WH_DMDZB where ZZDMY = 'DM_SWJG' and ZZDMZ = ? ";
    			ps = conn.prepareStatement(sql);
    			ps.setString(1, getUserView().getOrgId());
    			
    			rs = ps.executeQuery();
    			if(rs.next()) {
    				this.setNewOrgId(rs.getString("ZJDMZ"));
    			}
        }
        catch (Exception e)
        {
            // Exceptions of any kind end here and are only logged, so execute never throws; a
            // value set before the failure, such as newUserId, is kept.
            cat.debug(
                    "-----------------------------login generalexception command");
            cat.debug(e);
        }
        finally
        {
                  // Closing runs in reverse order of opening, and an error while closing is
                  // ignored so it cannot replace the outcome of the queries.
                  try
                  {
					  if (rs != null)
							  rs.close();				
					  if (ps != null)
							  ps.close();

                      if (conn != null)
						  conn.close();
                  }
                  catch (Exception ignored)
                  {
                  }
             }
            
    }

    public boolean isReadyToCallExecute()
    {
        return true;
    }

    public String getModuleName()
    {
        return "系统管理";
    }
    public String getCommandName()
    {
        return "查询用户";
    }
    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }

    public String getNewOrgId() {
		return newOrgId;
	}

	public void setNewOrgId(String newOrgId) {
		this.newOrgId = newOrgId;
	}

	public String getNewUserId() {
		return newUserId;
	}

	public void setNewUserId(String newUserId) {
		this.newUserId = newUserId;
	}
}
