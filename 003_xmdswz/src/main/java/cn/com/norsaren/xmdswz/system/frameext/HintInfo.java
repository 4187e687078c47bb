package cn.com.norsaren.xmdswz.system.frameext;

import java.io.Serializable;

/**
 * 提示信息，由Form带到输出页面显示
 */
public class HintInfo implements Serializable {
}
