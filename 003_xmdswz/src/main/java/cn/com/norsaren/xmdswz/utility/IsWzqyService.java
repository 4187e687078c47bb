/*
 * Decides whether a registration type code marks a foreign-funded enterprise. It runs CommDao's
 * named query "isWzqy" on the DM_DJZCLX_FDC value object, passing the code as the only parameter,
 * and maps the SFWZ column of the first row to "Y" or "N". If no row comes back, or SFWZ is
 * anything other than exactly "Y" or "N", it raises GeneralException. Each DAO exception is logged
 * and rethrown as a GeneralException that carries a message key. The caller owns the Connection,
 * and this method does not close it.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.commons.dao.MethodNotFoundException;
import cn.com.cylavan.commons.dao.OverQryRowsException;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.exception.GeneralException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * 内外资判断类【IsWzqyService】
 *
 * 说明：根据登记注册类型代码（DM_DJZCLX_FDC）判断是否内外资
 */

public class IsWzqyService  {  

	private  static Logger log = org.apache.log4j.Logger
			.getLogger(IsWzqyService.class);

	/**
	 *
	 * @param djzclx_dm
	 *            登记注册类型代码
	 * @param conn
	 *            Connection
	 * @return 是否内外资 外资返回"Y"，内资返回"N"
	 * @throws GeneralException 无记录或代码无效时抛出
	 */
	public String isWzqy(String djzclx_dm, Connection conn)
			throws GeneralException {
		   ValueObject dm_djzclx_fdcVO = new ValueObject("DM_DJZCLX_FDC");
		   ArrayList paraList = new ArrayList();
		   String sfwq = "";
     try{
    	 CommDao dao = new CommDao(conn);
    	//取参数：登记注册类型代码
    	paraList.add(djzclx_dm);
    	//调用服务
    	ArrayList list = dao.findByMethod(dm_djzclx_fdcVO, "isWzqy", paraList);
		// An empty result means the code has no valid row in the table. When there are several
		// rows, only the first is read.
		if (list.size() < 1)
			throw new GeneralException(
					"error.IsWzqyService.isWzqy.NoFindCsdyxxErr", "内外资判断",
					"没有查询到登记注册类型代码在登记注册类型代码表里的有效记录");
		String sfwz = ((ValueObject) list.get(0)).getString("SFWZ");
		//判断是否外资
		if("Y".equals(sfwz))	{
			sfwq = "Y";//外资企业
		} else if("N".equals(sfwz))	{
			sfwq = "N";//内资企业
		} else {
		throw new GeneralException("error.IsWzqyService.isWzqy.DmisWrongErr",
				"内外资判断", "根据登记注册类型返回是否内外资代码是错误代码");
		}
		return sfwq;
     } catch(GeneralException ex)	{
    	 log.error("", ex);
    	 throw ex;
     } catch(OverQryRowsException ex)	{
    	 log.error("", ex);
    	 throw new GeneralException("error.IsWzqyService.isWzqy.OvrQryRowsException");
     } catch(MethodNotFoundException ex)	{
    	 log.error("", ex);
    	 throw new GeneralException("error.IsWzqyService.isWzqy.MethodNotFoundException");
     } catch(SQLException ex)	{
    	 log.error("", ex);
    	 throw new GeneralException("error.IsWzqyService.isWzqy.SQLException");
     }
   		
	}
}
