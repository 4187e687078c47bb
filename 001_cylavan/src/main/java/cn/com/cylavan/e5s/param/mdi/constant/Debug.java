package cn.com.cylavan.e5s.param.mdi.constant;

import org.apache.log4j.Category;

/**
 * Static helpers for debug output. println and print(Object) write to the log4j category, while
 * print(String) and print(int) write to standard output.
 */
public class Debug {
	protected static transient Category cat;
	static boolean mblnDisplay = false;

	/**
	 * Static initializer ensures that category exists
	 */
	static {
		Class debugClass = null;
		debugClass = cn.com.cylavan.e5s.param.mdi.constant.Debug.class;
		cat = Category.getInstance(debugClass);
		// The flag is set only here, so every call after class loading passes the check. Whether
		// log text appears still depends on the category's debug level.
		mblnDisplay = true;
	}

	/**
	 * Print line of information to the debug log
	 * 
	 * @param strMsg
	 *            string to send to the log
	 */
	public static void println(String strMsg) {
		if (mblnDisplay) {
			cat.debug(strMsg);
		} // end if
	} // end println(String)

	/**
	 * Print line of information to the debug log
	 * 
	 * @param intValue
	 *            int to send to the log
	 */
	public static void println(int intValue) {
		if (mblnDisplay) {
			// The int is logged as its decimal text, e.g. 42 becomes "42".
			cat.debug(new StringBuffer(String.valueOf(intValue)).toString());
		} // end if
	} // end println(int)

	/**
	 * Print line of information to the debug log
	 * 
	 * @param o
	 *            object to send to the log
	 */
	public static void println(Object o) {
		if (mblnDisplay) {
			cat.debug(o);
		} // end if
	} // end println(object)

	/**
	 * Print information to standard output
	 * 
	 * @param strMsg
	 *            string to send to standard output
	 */
	public static void print(String strMsg) {
		if (mblnDisplay) {
			System.out.print(strMsg);
		} // end if
	} // end print(String)

	/**
	 * Print information to standard output
	 * 
	 * @param intValue
	 *            int to send to standard output
	 */
	public static void print(int intValue) {
		if (mblnDisplay) {
			System.out.print(intValue);
		} // end if
	} // end print(int)

	/**
	 * Print information to the debug log
	 * 
	 * @param o
	 *            object to send to the log
	 */
	public static void print(Object o) {
		if (mblnDisplay) {
			cat.debug(o);
		} // end if
	} // end print(object)

} // end Debug
