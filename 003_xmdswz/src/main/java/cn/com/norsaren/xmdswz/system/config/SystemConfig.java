/*
 * Extends the framework SystemConfig with a lookup that trims values and treats blank as missing.
 * It also supplies fixed JNDI names for the ID generator and cache-loading EJBs.
 */
package cn.com.norsaren.xmdswz.system.config;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 网站的系统参数：取自system资源文件(见框架的SystemConfig)，并给出网站EJB的JNDI名称
 */
public class SystemConfig extends cn.com.cylavan.frame.constant.SystemConfig {

    private static Log log = LogFactory.getLog(SystemConfig.class);

    /**
     * 取参数的值，取不到时返回null
     * @param name 参数名称
     * @param required 是否必须配置：必须而未配置时记错误日志
     * @return String 参数值
     */
    public String parseParam(String name, boolean required) {
        String value = getProp(name);
        // A value of only spaces counts as unset, so "  " returns null and, when required, logs an
        // error; " x " comes back as "x".
        if (value == null || value.trim().equals("")) {
            if (required) {
                log.error("System parameter [" + name + "] not configured.");
            }
            return null;
        }
        return value.trim();
    }

    public static String getIDGeneratorEJBHome() {
        return "IDGeneratorEJB";
    }

    public static String getLoadCachedEJBHome() {
        return "LoadCachedEJB";
    }
}
