/*
 * Monitors the DAO layer by returning a fresh one-element array holding a new ModelXmlParser,
 * which must implement MonitoredObject for the array to compile.
 */
package cn.com.cylavan.frame.monitor.impl;

import cn.com.cylavan.frame.commons.dao.tablemodel.ModelXmlParser;
import cn.com.cylavan.frame.monitor.ClassMemberMonitor;
import cn.com.cylavan.frame.monitor.MonitoredObject;

/**
 * <p>项目名称: 医院管理信息系统（EBIS）</p>
 * <p>功能名称：内存监视器</p>
 */
public class ClassMemberMonitorDaoImpl implements ClassMemberMonitor {

    public ClassMemberMonitorDaoImpl() {
    }


     public MonitoredObject[] getObjects(){
         MonitoredObject mo[]={
             new ModelXmlParser()
         };
         return mo;
     }

}
