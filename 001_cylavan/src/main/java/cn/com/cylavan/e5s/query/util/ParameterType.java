/*
 * String codes for parameter types and external links; isNumber treats "2" and "3" as numeric and
 * returns false for null.
 */
package cn.com.cylavan.e5s.query.util;

/**
 * @todo 参数类型定义类
 *
 */
public class ParameterType {
    public static String PARAMETER_TYPE_INTEGER = "2";
    public static String PARAMETER_TYPE_NUMBER = "3";

    public static String LINK_TYPE_EXTERNAL = "external";


    public static boolean isNumber(String type) {
        if (PARAMETER_TYPE_INTEGER.equals(type) ||
            PARAMETER_TYPE_NUMBER.equals(type))
            return true;
        else
            return false;
    }

}
