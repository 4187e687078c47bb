package cn.com.cylavan.e5s.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The EJB homes file named by the EJBHome key of "system": where each home is found in JNDI.
 * <pre>
 * &lt;ejb-homes&gt;
 *   &lt;property name="java.naming.provider.url" value="..."/&gt;   (optional JNDI environment)
 *   &lt;home name="UserMgrHome" jndi-name="UserMgrHome"/&gt;
 * &lt;/ejb-homes&gt;
 * </pre>
 * The file is read from the class path, or else from the file system. A home the file does not
 * name is looked up under its own name.
 */
public class ConfigurationData
{
  private static ConfigurationData singleton = null;
  private static EnterpriseBeanMetaData enterpriseBeanMetaData = null;

  private Properties jndiProperties = new Properties();
  // home name -> jndi name
  private Hashtable homes = new Hashtable();

  private ConfigurationData(String xmlPath) throws Exception
  {
    InputStream in = ConfigurationData.class.getClassLoader().getResourceAsStream(xmlPath);
    if (in == null)
      in = new FileInputStream(new File(xmlPath));
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
      NodeList props = doc.getElementsByTagName("property");
      for (int i = 0; i < props.getLength(); i++)
      {
        Element e = (Element) props.item(i);
        jndiProperties.setProperty(e.getAttribute("name"), e.getAttribute("value"));
      }
      NodeList list = doc.getElementsByTagName("home");
      for (int i = 0; i < list.getLength(); i++)
      {
        Element e = (Element) list.item(i);
        homes.put(e.getAttribute("name"), e.getAttribute("jndi-name"));
      }
    }
    finally
    {
      in.close();
    }
  }

  /**
   * Reads the file once; later calls return the same data whatever the path.
   */
  public static synchronized ConfigurationData getSingleton(String xmlPath)
  {
    if (singleton == null)
    {
      try
      {
        singleton = new ConfigurationData(xmlPath);
      }
      catch (Exception e)
      {
        throw new IllegalStateException("cannot read EJB homes file " + xmlPath + ": " + e);
      }
    }
    return singleton;
  }

  /**
   * Points the shared EnterpriseBeanMetaData at the named home and returns it.
   */
  public EnterpriseBeanMetaData getEnterpriseBeanMetaData(String homeName)
  {
    String jndiName = (String) homes.get(homeName);
    EnterpriseBeanMetaData.homeName = homeName;
    EnterpriseBeanMetaData.jndiName = jndiName == null ? homeName : jndiName;
    EnterpriseBeanMetaData.jndiProperties = jndiProperties;
    return new EnterpriseBeanMetaData();
  }

  public static void setEnterpriseBeanMetaData(EnterpriseBeanMetaData metaData)
  {
    enterpriseBeanMetaData = metaData;
  }

  /**
   * The object found in JNDI as the home of the current bean.
   */
  public EJBHome narrowObject(Object anObject)
  {
    return (EJBHome) anObject;
  }
}
