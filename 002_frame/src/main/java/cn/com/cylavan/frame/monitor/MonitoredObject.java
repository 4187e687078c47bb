package cn.com.cylavan.frame.monitor;

/**
 * 可被监视的对象
 * 
 */
public interface MonitoredObject {
     /**
     * 得到对象的编号，标识用或必须项
     * @return 对象编号
     */
    public String getId();
    
    /**
     * 得到对象的名称
     * @return 对象的名称
     */
    public String getName();
        
    /**
     * 得到对象的值
     * @return 对象的值
     */
    public long getValue();
    
    /**
     * 得到关联的对象，关联的目标对象
     * @return 相关联的对象
     */
    public Object getLinkObject();
    
}
