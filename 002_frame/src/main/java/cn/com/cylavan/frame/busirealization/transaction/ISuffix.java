package cn.com.cylavan.frame.busirealization.transaction;

/**
 * 流程后缀类的基类：业务类执行成功后，CommandBean按流程配置调用其无参方法
 */
public abstract class ISuffix extends FrameStep {
}
