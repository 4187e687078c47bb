/*
 * Keeps bean lookup settings, namely the JNDI name, home class name, narrow method and its name,
 * and the JNDI properties, in public static fields. Every instance shares these fields, and the
 * static getters read them.
 */
package cn.com.cylavan.e5s.utility;

public class EnterpriseBeanMetaData {
  public static String beanType = null;
  public static String jndiName = null;
  public static String homeName = null;
  public static String narrowMethodName = null;
  public static java.lang.reflect.Method narrowMethod = null;
  public static java.util.Properties jndiProperties = null;

  /**
   * All fields are static, so metaData's fields and this object's fields are the same variables.
   */
  public void setEnterpriseBeanMetaData(EnterpriseBeanMetaData metaData){
    this.jndiName = metaData.jndiName;
    this.homeName = metaData.homeName;
    this.narrowMethodName = metaData.narrowMethodName;
    this.jndiProperties = metaData.jndiProperties;
    this.narrowMethod = metaData.narrowMethod;
  }

  public static java.util.Properties getJndiProperties() {
    return jndiProperties;
  }

  public static String getJndiName(){
    return jndiName;
  }
  public static String getHomeClass(){
    return homeName;
  }

  public static String getNarrowMethodName(){
    return narrowMethodName;
  }
  public static java.lang.reflect.Method getNarrowMethod(){
    return narrowMethod;
  }
}
