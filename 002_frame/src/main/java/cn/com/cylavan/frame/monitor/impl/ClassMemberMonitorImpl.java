/*
 * Reports on the message router, workflow and resource mapping: each call builds a new
 * three-element array with a new MsgRouter, a new GetWorkFlow and whatever
 * ResourceMapping.getInstance() returns.
 */
package cn.com.cylavan.frame.monitor.impl;

import cn.com.cylavan.frame.busirealization.utility.GetWorkFlow;
import cn.com.cylavan.frame.monitor.ClassMemberMonitor;
import cn.com.cylavan.frame.monitor.MonitoredObject;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.msgRouter.ResourceMapping;

/**
 * <p>项目名称: 医院管理信息系统（EBIS）</p>
 * <p>功能名称：内存监视器</p>
 */
public class ClassMemberMonitorImpl implements ClassMemberMonitor {

    public ClassMemberMonitorImpl() {
    }


     public MonitoredObject[] getObjects(){
         MonitoredObject mo[]={
            new MsgRouter(),
            new GetWorkFlow(),
            ResourceMapping.getInstance()
         };
         return mo;
     }
}
