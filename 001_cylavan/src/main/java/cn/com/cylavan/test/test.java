/*
 * Creates an IDMgr with false, then logs at debug level what getId returns for the key SBXH,
 * printing any exception.
 */
package cn.com.cylavan.test;

import cn.com.cylavan.frame.utility.IDMgr;

import org.apache.log4j.Category;

public class test
{
  public static void main(String[] args)
  {
    IDMgr id = new IDMgr(false);
    try
    {
      cat.debug(id.getId("SBXH"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  ///////////////////////////////////
  // Log4J Category
  ///////////////////////////////////
  protected static transient Category cat = 
    Category.getInstance(test.class);

}
