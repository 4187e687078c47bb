/*
 * Supplies the set of objects a monitor should report on.
 */
package cn.com.cylavan.frame.monitor;

/**
 * 对象成员监视器
 * 
 */
public interface  ClassMemberMonitor {
    public MonitoredObject[] getObjects();
}
