/*
 * Runs as a WebLogic startup class. When the server calls startup, it loads the cached code tables
 * and returns "ok" or a failure message. Loading happens only when the cache manager reports that
 * it is empty.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.norsaren.xmdswz.system.cache.CachedTableMgr;

import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

public class Startup implements T3StartupDef {

  /**
   * The services handle is not kept.
   */
  public void setServices(T3ServicesDef services) { }

  public String startup(String name, Hashtable args) throws Exception {
    System.out.println("Startup class invoked - "+name);

    String err = "ok";
    // Report a failure message instead of "ok" when loading fails.
    if (!loadCachedtable(false))
      err = "Load cached tables failed.";
    return err;
  }

  /**
   * Synchronized on the instance, so concurrent calls on one object load in turn. Passing true
   * reloads even when the cache is not empty.
   */
  private synchronized boolean loadCachedtable(boolean forceRefresh) {
      CachedTableMgr cacheMgr = new CachedTableMgr();
      if (forceRefresh || cacheMgr.isEmpty()) {
    	 
          try
          {
              cacheMgr.loadCodeTable();
             
              String [] tabNames = 
                      CachedTableMgr.getCache().getTableNames();
              String tn = "";
              // Tables A and B print as "A, B, ", with a trailing separator.
              for (int ii=0; ii<tabNames.length; ii++)
                  tn = tn + tabNames[ii] + ", ";
              System.out.println("Cached table names: \n"+tn);
             
              return true;
          }
          catch (Exception ex)
          {
              System.out.println("Load cached tables failed.");
              ex.printStackTrace();
              // The exception is caught and logged rather than rethrown, so startup returns a
              // message instead of failing.
              return false;
          }  
      }
      else
          return true;
  }
}
