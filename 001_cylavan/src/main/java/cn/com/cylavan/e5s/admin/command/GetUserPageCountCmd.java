/*
 * Reads one per-user setting from WH_USER_SZ over JDBC and keeps it as text. The query is keyed by
 * the current user's id and a fixed setting number. Callers run execute, then read
 * getUser_pagecnt, which stays null when no row matches or when any error occurs, since errors are
 * only logged.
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
public class GetUserPageCountCmd extends CommandBase
{

    Category cat = Category.getInstance(
            "cn.com.cylavan.e5s.admin.command.GetUserPageCountCmd");


    /**
     * Holds the raw VALUE column as a string; it is not parsed to a number here.
     */
    private String user_pagecnt = null;

    public void execute() throws GeneralException
    {
	   DBConnectionMgr dbConn = null;
	   Connection conn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   String sql = "";

        try
        {
        		dbConn = new DBConnectionMgr();
        		conn = dbConn.getConnection();
    			
    			sql = "select VALUE from WH_USER_SZ where USER_ID = ? and SZBH = ? ";
    			ps = conn.prepareStatement(sql);
    			// The user view comes from the superclass and must be set before execute.
    			ps.setString(1, getUserView().getUserId());
    			ps.setString(2, "0001");	// user_pagecnt
    			
    			rs = ps.executeQuery();
    			// Only the first matching row is read.
    			if(rs.next()) {
    				this.setUser_pagecnt(rs.getString("VALUE"));
    			}
        }
        catch (Exception e)
        {
            // Every exception is only logged at debug level; execute completes normally and the
            // value keeps its prior state.
            cat.debug(
                    "-----------------------------login generalexception command");
            cat.debug(e);
        }
        finally
        {
                  // Result set, statement and connection are each closed if opened, and close
                  // errors are ignored.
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

	public String getUser_pagecnt() {
		return user_pagecnt;
	}

	public void setUser_pagecnt(String user_pagecnt) {
		this.user_pagecnt = user_pagecnt;
	}
}
