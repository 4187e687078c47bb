/*
 * Adds the platform file separator and the WZ_MENU status codes to the inherited table-code
 * constants.
 */
package cn.com.norsaren.xmdswz.utility;

import java.io.File;

/**
 * 系统常量：代码表中的常量(见TableCodeConstant)及网站的固定取值
 */
public class SystemConstant extends TableCodeConstant {

	public static final String FILE_SEPARATOR = File.separator;

	// WZ_MENU 菜单状态标志：0 无效，1 有效，2 暂停使用
	public static final String WZ_MENU_ZT_WX_0 = "0";
	public static final String WZ_MENU_ZT_YX_1 = "1";
	public static final String WZ_MENU_ZT_ZSTY_2 = "2";
}
