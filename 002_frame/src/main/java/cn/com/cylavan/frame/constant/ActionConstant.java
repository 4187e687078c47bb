/*
 * Five public static string keys, each holding its own field name as its value, such as
 * returnForward.
 */
package cn.com.cylavan.frame.constant;

public final class ActionConstant
{
	public static String prevoidActionForm="prevoidActionForm";
	public static String returnForward="returnForward";
	public static String prevoidOperate = "prevoidOperate";
    public static String returnObject = "returnObject";
    public static String succedForward="succedForward";
}
