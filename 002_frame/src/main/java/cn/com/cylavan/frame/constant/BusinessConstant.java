/*
 * Holds the key auditInformationID, whose value is its own name, and six integer levels numbered 1
 * to 6 from QUERYLEVEL through OTHERLEVEL.
 */
package cn.com.cylavan.frame.constant;

/*
 *  此类定义系统的业务常量类
 */

public final class BusinessConstant {

	 public static String auditInformationID="auditInformationID";
	/**
	 * 查询
	 */
        public static int QUERYLEVEL=1;
        
	/**
	 * 统计
	 */
	public static int STATISTICLEVEL=2;
	
	/**
	 * 增加
	 */

	public static int ADDLEVEL=3;
	
	/**
	 * 修改
	 */
	public static int MODIFYLEVEL=4;
	
	/**
	 * 删除
	 */

	public static int DELETELEVEL=5;
	/**
	 * 其他
	 */
	public static int OTHERLEVEL=6;



}
