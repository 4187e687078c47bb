package cn.com.cylavan.frame.busirealization.transaction;

/**
 * 流程条件类的基类：CommandBean按流程配置调用其无参方法，返回值与result相同时执行该步业务
 */
public abstract class ICondition extends FrameStep {
}
