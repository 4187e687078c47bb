package cn.com.norsaren.xmdswz.utility;

/**
 * IP工具类
 */
public class IPUtil {

	/**
	 * 将IP地址转换成长整型
	 * 
	 * @param strIP
	 * @return
	 */
	public static long ipToLong(String strIP) {
		long[] ip = new long[4];
		String[] ips = ipToStringArray(strIP);
		for (int ii = 0; ii < ips.length; ii++) {
			ip[ii] = Long.parseLong(ips[ii]);
		}
		return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
	}

	/**
	 * 将长整型转换成IP地址
	 * 
	 * @param longIP
	 * @return
	 */
	public static String longToIP(long longIP) {
		StringBuffer sb = new StringBuffer("");
		// 直接右移24位
		sb.append(longIP >>> 24).append(".");
		// 将高8位置0，然后右移16位
		sb.append((longIP & 0x00FFFFFF) >>> 16).append(".");
		// 将高16位置0，然后右移8位
		sb.append((longIP & 0x0000FFFF) >>> 8).append(".");
		// 将高24位置0
		sb.append((longIP & 0x000000FF));
		return sb.toString();
	}


	/**
	 * 取得IP地址在字符串数组中的表现形式
	 *
	 * @param strIP String
	 * @return String[]
	 */
	public static String[] ipToStringArray(String strIP) {
		String[] ips = StringUtil.split(strIP, '.');
		return ips;
	}

	/**
	 * 取得IP地址在整型数组中的表现形式
	 *
	 * @param strIP String
	 * @return int[]
	 */
	public static int[] ipToIntArray(String strIP) {
		String[] ips = ipToStringArray(strIP);
		int[] ipi = new int[ips.length];
		for (int ii = 0; ii < ips.length; ii++) {
			ipi[ii] = Integer.parseInt(ips[ii]);
		}
		return ipi;
	}

	/**
	 * 主函数
	 *
	 * @param param String[]
	 */
	public static void main(String[] param) {
		new IPUtil();
	}
}
