package cn.com.norsaren.xmdswz.utility.taglib.util;

import java.util.Map;

/**
 * <p>Description: 控制菜单显示规则的接口，必须由实现规则的类
 * 实现以下方法，用以控制类生成不同的菜单。</p>
 *
 */
public interface IMenuRestricRule {

    /**
     * 步骤一：设置必要的参数
     *
     * @param params Map
     */
    void setParam(Map params);

    /**
     * 步骤二：检测是否有控制产生菜单
     *
     * @return boolean
     */
    boolean checkMenuIsRestrict();

    /**
     * 步骤三：得到提示文字
     *
     * @return String
     */
    String getPromptMsg();
}
