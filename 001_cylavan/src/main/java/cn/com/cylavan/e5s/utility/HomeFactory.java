package cn.com.cylavan.e5s.utility;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Lazily created single instance that keeps a per-instance cache of EJB homes keyed by home class
 * name.
 */
public class HomeFactory{
  private static HomeFactory singleton = null;
  private Hashtable homeCache = null;
  private static ConfigurationData configuration = null;
  private static Properties jndiProperties = null;

   /**
    * Default Constructor.
    */
  private HomeFactory(){
    homeCache = new Hashtable();
  }

   /**It constructs HomeFactory Class.
    *  @return HomeFactory
    */
  public static synchronized HomeFactory getSingleton(){
    // The first call creates the instance; every later call returns that same instance.
    if (singleton == null){
      singleton = new HomeFactory();
    }
    return singleton;
  }

  /**
   * To get Configuration Data
   * @param   homeClassName Class Name
   * @param xmlpath
   * @return ConfigurationData
   */
  public static ConfigurationData getConfigurationData(String homeClassName,String xmlpath) {
    // The configuration is loaded only once. After the first call, xmlpath is ignored; the bean
    // metadata set below is that of the given homeClassName.
    if (configuration == null){
      configuration = ConfigurationData.getSingleton(xmlpath);
    }

    ConfigurationData.setEnterpriseBeanMetaData(configuration.getEnterpriseBeanMetaData(homeClassName));

    return configuration;
  }

  /**
   * to get Jndi Properties
   * @param   homeClassName Class Name
   * @param xmlpath
   * @return Properties
   */
  public static Properties getJndiProperties(String homeClassName,String xmlpath){
  ConfigurationData aConfigurationData = getConfigurationData(homeClassName,xmlpath);
    EnterpriseBeanMetaData enterpriseBeanMetaData =
    aConfigurationData.getEnterpriseBeanMetaData(homeClassName);
    jndiProperties = enterpriseBeanMetaData.getJndiProperties();

    return jndiProperties;
  }

  /**
   * to lookup Home. One lookup runs at a time, because the bean metadata it sets and then reads
   * is shared by all threads.
   * @param homeClassName Class Name
   * @param xmlpath
   * @return EJBHome
   * @throws Exception
   */
  public synchronized EJBHome lookupHome(String homeClassName,String xmlpath) throws RemoteException, Exception{


    try{
      // A cache hit returns at once, with no configuration read and no JNDI lookup.
      EJBHome ejbHome = (EJBHome)homeCache.get(homeClassName);

      if (ejbHome != null) {
        return ejbHome;
      }

      ConfigurationData aConfigurationData = getConfigurationData(homeClassName,xmlpath);
      EnterpriseBeanMetaData enterpriseBeanMetaData =
        aConfigurationData.getEnterpriseBeanMetaData(homeClassName);

		Context initialContext = new InitialContext(EnterpriseBeanMetaData.getJndiProperties());
      String lookupString = EnterpriseBeanMetaData.getJndiName();

      Object anObject = initialContext.lookup(lookupString);

      // If narrowing fails, the error is only printed and ejbHome stays null. Null is then
      // returned and nothing is cached, so the next call repeats the lookup.
      try{
      // Narrow the found object to EJBHome.
        ejbHome = aConfigurationData.narrowObject(anObject);
      }catch(Exception e){
       e.printStackTrace();
      }

      if (ejbHome == null) {
        return null;
      }

      homeCache.put(homeClassName, ejbHome);
      return ejbHome;

    }catch(NamingException ne){
    ne.printStackTrace();
    return null;
    }

  }

}
