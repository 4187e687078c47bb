package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.monitor.MonitoredObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class GetLimitRs implements MonitoredObject {

  /**
   * Static cache from code type to the maxdrop string read from wh_dmbsm, shared by all callers.
   */
  public static HashMap hm = new HashMap();

  public static String getMaxDrop(String codeType) {
	synchronized (hm) {
		return (String)hm.get(codeType);
	}
  }
  /**
   * Returns the items of c in iteration order, with a default limit of 400. The elements must be
   * CodeItem.
   */
  public static Collection getLimitRs(String codeType,Collection c) {
	ArrayList temp = new ArrayList();
	int maxdrop =400;
	String smd = getMaxDrop(codeType);
	if(smd == null) {
  	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	try {
		DBConnectionMgr db = new DBConnectionMgr();
		conn = db.getConnection();
		try {
			 String sqlcd = "select maxdrop from wh_dmbsm where YWM_DMB = ? ";
			 ps = conn.prepareStatement(sqlcd);
			 ps.setString(1,codeType);
			 rs = ps.executeQuery();

			 while (rs.next()) {
				 String sMaxdrop = rs.getString("maxdrop");
				 // Only a non-empty value is cached, so a code type with no usable row is queried
				 // again on the next call. A 0, whether read from the query or from the cache,
				 // falls back to 400.
				 if(sMaxdrop != null && !sMaxdrop.trim().equals("") ) {
	  			   maxdrop = Integer.parseInt(sMaxdrop);
				   synchronized (hm) {
					   hm.put(codeType,sMaxdrop);
				   }
				 }
			 }
			 if(maxdrop == 0) {
				 maxdrop = 400;
			 }
		} catch (Exception ee) {
			maxdrop = 400;
		}

	 	} catch (Exception e) {

		} finally {
			try {
			  if (ps != null)
        	     ps.close();
			  if (rs != null)
           	     rs.close();
		      if(conn != null) {
		         conn.close();
		      }
			} catch(Exception eex) {
				eex.printStackTrace();
			}



		}
	} else {
		maxdrop = Integer.parseInt(smd);
		if(maxdrop == 0) {
			maxdrop = 400;
		}
	}
	int ci = 0;
    Iterator codeItems = c.iterator();
	// The test ci < maxdrop lets at most maxdrop items through, for example 400 when maxdrop is 400.
	while (codeItems.hasNext() && ci < maxdrop) {
	   ci ++;
	   CodeItem item = (CodeItem) codeItems.next();
       temp.add(item);
    }
	return temp;
  }

    public String getId() {
      return getClass().getName() + "#cache";
    }

    public Object getLinkObject() {
        return hm;
    }
    public String getName() {
      return getId();
    }
    public long getValue() {
      return hm == null ? 0 : hm.size();
    }

}
