/*
 * Smoke test that calls ClassMemberMonitorImpl.getObjects and prints each entry's id, name, value
 * and linked object as one comma-separated line; it asserts nothing, so it fails only if a call
 * throws.
 */
package cn.com.cylavan.frame.monitor.impl;

import cn.com.cylavan.frame.monitor.MonitoredObject;

import junit.framework.TestCase;

/**
 * <p>项目名称: 医院管理信息系统（EBIS）</p>
 */
public class ClassMemberMonitorImplTest extends TestCase{

     public void testGetObjects(){
         ClassMemberMonitorImpl impl = new ClassMemberMonitorImpl();
         MonitoredObject mos[] = impl.getObjects();
         printResult(mos);
     }

     protected void printResult(MonitoredObject mos[]){
         for(int i=0; i< mos.length; i++){
             MonitoredObject mo = mos[i];
             if(mo!=null){
                 System.out.println(mo.getId()+","+mo.getName()
                 +","+mo.getValue()+","+mo.getLinkObject());
             }
         }
     }
}
