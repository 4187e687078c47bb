/*
 * Reads settings from the resource bundle named system and limits how many sessions are admitted
 * at once. The bundle is looked up lazily into myResource, which every getter shares. getProperty
 * and getProp also cache values in propMap, while the named getters read one fixed key on each
 * call. A missing bundle or key becomes GeneralException through GeneralExceptionHandler.Handle;
 * getProp and, for a missing key only, getLicense return fallback strings instead. setSessionMap
 * stores session IDs with their registration time and evicts stale ones when full. The remaining
 * getters return fixed values without touching the bundle.
 */
package cn.com.cylavan.frame.constant;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.utility.DateStyle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SystemConfig
{
    /**
     * Stays null until the first successful ResourceBundle.getBundle("system") call. Each getter
     * checks it and loads it then, so a failed load leaves it null and the next call tries again.
     */
    private static ResourceBundle myResource = null;
    /**
     * Warms propMap with the writelog and calllocal values. Any failure, such as a missing key, is
     * swallowed, so construction never throws and that key simply stays uncached.
     */
    public SystemConfig() {
      try {
        getProperty("writelog");
        getProperty("calllocal");

      }catch (Exception e) {
      }
    }


    /**
     * Cache for getProperty and getProp, keyed by property name. A value is stored only after a
     * successful bundle read, and a null or blank entry counts as a miss.
     */
    public static HashMap propMap = new HashMap();
    /**
     * Maps each admitted session ID to the DateStyle.getSystemTime string taken when it was last
     * registered; setSessionMap adds and evicts the entries.
     */
    public static HashMap sessionMap = new HashMap();
    /**
     * Returns the same map object that setSessionMap updates, not a copy.
     */
    public static HashMap getSessionMap() {
      return sessionMap;
    }

    /**
     * 为了控制同时使用本系统的用户的数量
     * @param sessionid String
     * @return int 如果用户超过最大限制20,返回0,否则返回1
     */
    public static synchronized int setSessionMap(String sessionid) {
      // Fallback limit, used when the users property cannot be read. The method is synchronized on
      // the class, so concurrent registrations are counted one at a time.
      String sl = "20";
      try {
        sl = getProperty("users");
      }
      catch (Exception ee) {
        sl = "20";
      }
      // Only the property read is guarded, so a non-numeric users value makes Integer.parseInt
      // throw NumberFormatException out of this method.
      int sll = Integer.parseInt(sl);
      // Caps the limit at 20. For example, users=50 gives 20, and users=10 gives 10, so ten
      // sessions fit before eviction starts.
      if (sll > 20) {
        sll = 20;
      }
      // Below the limit the session is admitted at once. Putting an ID that is already present
      // only refreshes its time and leaves the size unchanged.
      if (sessionMap.size() < sll) {
        sessionMap.put(sessionid, DateStyle.getSystemTime());
        return 1;
      }
      else {
        // When the map is full, stale entries are swept first. Removing through iterator.remove
        // lets entries be deleted during the keySet loop without a
        // ConcurrentModificationException.
        Iterator iterator = sessionMap.keySet().iterator();
        while (iterator.hasNext()) {
          String key = (String) iterator.next();
          String dateValue = (String) sessionMap.get(key);
          // An entry is stale when DateStyle.minusSeconds of its stored time and the current time
          // exceeds 300 seconds. So 301 is evicted, and exactly 300 is kept.
          if (DateStyle.minusSeconds(dateValue, DateStyle.getSystemTime()) >
              5 * 60) {
            iterator.remove();
          }
        }
        // Rechecks after the sweep: the session is admitted if at least one slot was freed;
        // otherwise it is rejected with 0 and the map is left as swept.
        if (sessionMap.size() < sll) {
          sessionMap.put(sessionid, DateStyle.getSystemTime());
          return 1;
        }
        return 0;
      }
    }

    /**
    * 从system资源文件中取得指定属性的值，并缓存在propMap中
    * @param property              属性名称
    * @return String 属性值
    * @exception GeneralException
    *
    */
    public static synchronized String getProperty(String property) throws GeneralException
    {
     // The bundle is read only on a cache miss: the key is absent, maps to null, or holds a
     // whitespace-only value. A blank property is therefore re-read on every call.
     if (propMap.get(property)==null||((String)propMap.get(property)).trim().equals("")){
    	 if (myResource == null)
    	 {
    		 try
    		 {
    			 myResource = ResourceBundle.getBundle("system");
    		 }
    		 catch (MissingResourceException e)
    		 {
    			 // A missing bundle is converted to GeneralException and nothing is cached;
    			 // myResource stays null for the next attempt.
    			 throw GeneralExceptionHandler.Handle(e);
    		 }
    	 }
    	 try
    	 {
    		 // Caching before the return means later calls for this key skip the bundle. A missing
    		 // key throws below and caches nothing.
    		 propMap.put(property,myResource.getString(property));
    	 }
    	 catch (MissingResourceException e)
    	 {
    		 throw GeneralExceptionHandler.Handle(e);
    	 }
     }
     return (String) propMap.get(property);
    }




   /**
     * 从system资源文件中取得指定属性的值，并缓存在propMap中
     * @param property              属性名称
     * @return String 属性值，取不到时返回空字符串
     *
     */
    public static synchronized String getProp(String property) {
     // Uses the same miss test and cache as getProperty and shares propMap and myResource with it,
     // so a value cached by either method is returned by both.
     if (propMap.get(property)==null||((String)propMap.get(property)).trim().equals("")){
     if (myResource == null)
     {
       try
       {
         myResource = ResourceBundle.getBundle("system");
       }
       catch (MissingResourceException e)
       {
         // Failures return an empty string without caching it, so a missing key or bundle is
         // retried on each call rather than remembered.
         return "";
       }
     }
     try
     {
         propMap.put(property,myResource.getString(property));
     }
     catch (MissingResourceException e)
     {
         return "";
     }
     }
     return (String) propMap.get(property);
    }

    /**
     * Reads the EJBHome key, not a key named after the method. Unlike getProperty, it bypasses
     * propMap and asks the bundle each time.
     */
    public static String getXmlPath() throws GeneralException
    {
    // Every named getter below repeats this lazy load. Unlike getProperty, none of them is
    // synchronized, so two threads may both call getBundle, and the later assignment wins.
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    // The value is returned as stored in the bundle, with no trimming, and a missing key is
    // wrapped just like a missing bundle.
    return myResource.getString("EJBHome");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads the key FilePath. The same lazy-load-and-wrap pattern applies to each named getter
     * from here through getEjburl, each with its own key.
     */
    public static String getFilePath() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("FilePath");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getMRMapping() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("MRMapping");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads the lowercase key wfxml; ResourceBundle keys are case-sensitive.
     */
    public static String getWFXml() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("wfxml");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads the key jms_factory, with an underscore, unlike the jmsurl key read by getJmsURL.
     */
    public static String getJmsFactory() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("jms_factory");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getTopic() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("topic_name");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads report_topic_name, a key separate from the topic_name key read by getTopic.
     */
    public static String getRptTopic() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("report_topic_name");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getUser() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("user");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getWebURL() throws GeneralException
    {
      if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
      try
    {
    return myResource.getString("url");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getJmsURL() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("jmsurl");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getPassword() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("password");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads the key spelled datasoure_name; the properties file has to use that exact spelling, or
     * GeneralException is thrown.
     */
    public static String getDataSourceName() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("datasoure_name");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads datasoure_name_standard, a separate key, so the two data source getters can return
     * different values.
     */
    public static String getDataSourceName_standard() throws GeneralException
    {
        if (myResource == null) {
            try {
               myResource = ResourceBundle.getBundle("system");
            } catch (MissingResourceException e) {
               throw GeneralExceptionHandler.Handle(e);
            }
        }
        try {
            return myResource.getString("datasoure_name_standard");
        }  catch (MissingResourceException e) {
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    public static String getDaoxml() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("daoxml");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads PdfTempPath; getPdfUrlPath and getPdfTemplatePath read two more separate keys.
     */
    public static String getPdfTempPath() throws GeneralException
    {
        if (myResource == null) {
          try {
            myResource = ResourceBundle.getBundle("system");
          }
          catch (MissingResourceException e) {
            throw GeneralExceptionHandler.Handle(e);
          }
        }
        try {
          return myResource.getString("PdfTempPath");
        }
        catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
    }

    public static String getPdfUrlPath() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("PdfUrlPath");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Returns the CharSetOld value as a plain string; getCharSetNew reads CharSetNew the same way.
     */
    public static String getCharSetOld() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("CharSetOld");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getCharSetNew() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("CharSetNew");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }


    public static String getYhlwHost() throws GeneralException
    {
        if (myResource == null) {
            try {
                myResource = ResourceBundle.getBundle("system");
            } catch (MissingResourceException e) {
                throw GeneralExceptionHandler.Handle(e);
            }
        }
        try {
            return myResource.getString("YhlwHost");
        } catch (MissingResourceException e) {
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    /**
     * Returns the YhlwPort value as a string; any numeric parsing is left to the caller.
     */
    public static String getYhlwPort() throws GeneralException
    {
        if (myResource == null) {
            try {
                myResource = ResourceBundle.getBundle("system");
            } catch (MissingResourceException e) {
                throw GeneralExceptionHandler.Handle(e);
            }
        }
        try {
            return myResource.getString("YhlwPort");
        } catch (MissingResourceException e) {
            throw GeneralExceptionHandler.Handle(e);
        }
    }

    public static String getCodebase() throws GeneralException
    {
      if (myResource == null) {
        try {
          myResource = ResourceBundle.getBundle("system");
        } catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
      }
      try {
        return myResource.getString("codebase");
      } catch (MissingResourceException e) {
        throw GeneralExceptionHandler.Handle(e);
      }
    }

    public static String getClassid() throws GeneralException
    {
      if (myResource == null) {
        try {
          myResource = ResourceBundle.getBundle("system");
        } catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
      }
      try {
        return myResource.getString("classid");
      } catch (MissingResourceException e) {
        throw GeneralExceptionHandler.Handle(e);
      }
    }

    public static String getAcrobat() throws GeneralException
    {
      if (myResource == null) {
        try {
          myResource = ResourceBundle.getBundle("system");
        } catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
      }
      try {
        return myResource.getString("Acrobat");
      } catch (MissingResourceException e) {
        throw GeneralExceptionHandler.Handle(e);
      }
    }

    public static String getPrintConfig() throws GeneralException
    {
      if (myResource == null) {
        try {
          myResource = ResourceBundle.getBundle("system");
        } catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
      }
      try {
        return myResource.getString("PrintConfig");
      } catch (MissingResourceException e) {
        throw GeneralExceptionHandler.Handle(e);
      }
    }


    /**
     * Returns ListMaxRows as a string, not a number. Callers parse it themselves, and a
     * non-numeric value is passed through unchanged.
     */
    public static String getListMaxRows() throws GeneralException
    {
      if (myResource == null) {
        try {
          myResource = ResourceBundle.getBundle("system");
        } catch (MissingResourceException e) {
          throw GeneralExceptionHandler.Handle(e);
        }
      }
      try {
    	  return myResource.getString("ListMaxRows");
      } catch (MissingResourceException e) {
        throw GeneralExceptionHandler.Handle(e);
      }
    }


    public static String getPdfTemplatePath() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("PdfTemplatePath");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reads the key dburl; getEjburl below reads ejburl the same way.
     */
    public static String getDburl() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("dburl");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    public static String getEjburl() throws GeneralException
    {
    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    return myResource.getString("ejburl");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }

    /**
     * Reports the license state as a string: "0" when the license key equals the fixed literal
     * below, and "1" when it differs or the key is missing. A missing bundle still throws.
     */
    public static String getLicense() throws GeneralException
{

    if (myResource == null)
    {
    try
    {
    myResource = ResourceBundle.getBundle("system");
    }
    catch (MissingResourceException e)
    {
    throw GeneralExceptionHandler.Handle(e);
    }
    }
    try
    {
    String license =  myResource.getString("license");
    // The three pieces are joined into one literal and compared with equals. That is an exact,
    // case-sensitive match with no trimming, so surrounding spaces in the file give "1".
    if (license == null ||!license.equals("0gz127ZFws3AACkQCKVLmGC6inc=" +
                        "0MC4CFQDGV3Q79fZOnr8Q4XQXNMdD5mk8cAIVAI" +
                        "GXxoeo8uFWWokx9IerUaWg5QT2")){

       return "1";
   } else {
       return "0";
  }



    }
    catch (MissingResourceException e)
    {
      // Unlike the other named getters, a missing key here returns "1" rather than throwing.
      return "1";
    }
    }

   /**
  * 取得当前系统要求的审计级别
  */
 public static int getAuditLevel()
  {
     // Fixed at 1 regardless of configuration; this is the same number as
     // BusinessConstant.QUERYLEVEL.
     return 1;
  }

   /**
    * From here on, each getter returns a fixed name string without reading the bundle, so none of
    * them can throw.
    */
   public static String getUserMgrHome()
  {
    return "UserMgrHome";
  }
    public static String getRoleMgrHome()
  {
    return "RoleMgrHome";
  }
    public static String getOrgMgrHome()
  {
    return "OrgMgrHome";
  }
     public static String getOperationMgrHome()
  {
    return "OperationMgrHome";
  }
   public static String getUnitAccMgrHome()
  {
    return "UnitAccMgrHome";
  }
  public static String getBequeathRelationsMgrHome()
  {
    return "BequeathRelationsMgrHome";
  }
  public static String getUnitMgrHome()
  {
    return "UnitMgrHome";
  }
  public static String getPersonMgrHome()
  {
    return "PersonMgrHome";
  }
  public static String getHospitalMgrHome()
  {
    return "HospitalMgrHome";
  }
 public static String getDrugstoreMgrHome()
  {
    return "DrugstoreMgrHome";
  }

 public static String getDeclareInfoMgrHome()
  {
    return "DeclareInfoMgrHome";
  }
 public static String getCooperativeOrgMgrHome()
  {
    return "CooperativeOrgMgrHome";
  }

 /**
  * The returned string, CodeMgrHome, differs from the method name; callers receive this string,
  * not a name derived from the method.
  */
 public static String getCodeManagerHome()
  {
    return "CodeMgrHome";
  }

  /**
   * Returns ParamManagerHome, not ParameterMgrHome.
   */
  public static String getParameterMgrHome()
  {
    return "ParamManagerHome";
  }
 public static String getCommandHome()
  {
    return "Command";
  }

  public static String getCommand2PcHome()
  {
    return "Command2Pc";
  }

public static String getIDFactoryHome()
 {
   return "IDFactory";
 }

 public static String getCommandLocalHome() {
  return "CommandLocal";
}


public static String getIDFactoryLocalHome() {
  return "IDFactoryLocal";
}


public static String getStudentHome()
{
 return "StudentHome";
}

}
