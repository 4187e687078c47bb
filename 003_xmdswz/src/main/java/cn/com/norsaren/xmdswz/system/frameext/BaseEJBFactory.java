/*
 * Looks up EJB home interfaces through the shared HomeFactory and creates beans from them. The
 * home names and XML path come from SystemConfig. getSingleton() lazily creates and then returns
 * one instance. The public constructor can still create others. Lookup and create failures both
 * reach callers as UniversalException wrapping the cause.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.frame.utility.HomeFactory;
import cn.com.norsaren.xmdswz.system.cache.LoadCachedEJB;
import cn.com.norsaren.xmdswz.system.cache.LoadCachedEJBHome;
import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.system.idgenerator.IDGeneratorEJB;
import cn.com.norsaren.xmdswz.system.idgenerator.IDGeneratorEJBHome;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BaseEJBFactory {
    private static Log log = LogFactory.getLog(BaseEJBFactory.class);

    private static BaseEJBFactory singleton = null;
    private HomeFactory home = null;

    public BaseEJBFactory() {
        home = HomeFactory.getSingleton();
    }

    public static BaseEJBFactory getSingleton() {
        if (singleton == null) {
            singleton = new BaseEJBFactory();
        }

        return singleton;
    }

    /**
     * A null home is turned into an exception naming the home, which the catch then wraps, so
     * callers only see UniversalException.
     */
    public IDGeneratorEJB getIDGenerator() throws UniversalException {
        try {
            IDGeneratorEJBHome currentHome = (IDGeneratorEJBHome) this.home.lookupHome(SystemConfig.getIDGeneratorEJBHome(), SystemConfig.getXmlPath());
            if (currentHome != null) {
                IDGeneratorEJB generator = currentHome.create();
                return generator;
            }
            throw new Exception("Can't lookup " + SystemConfig.getIDGeneratorEJBHome());
        } catch (Exception ex) {
            throw new UniversalException("Get IDGeneratorEJBHome failed.", ex);
        }
    }

    /**
     * There is no null check here; a null home raises NullPointerException on create(), which the
     * catch wraps the same way.
     */
    public LoadCachedEJB getLoadCachedEJB() throws UniversalException {
        try {
            LoadCachedEJBHome currentHome = (LoadCachedEJBHome) this.home.lookupHome(SystemConfig.getLoadCachedEJBHome(), SystemConfig.getXmlPath());
            LoadCachedEJB loadCached = currentHome.create();
            return loadCached;
        } catch (Exception ex) {
            throw new UniversalException("Get LoadCachedEJBHome failed.", ex);
        }
    }
}
