package cn.com.norsaren.xmdswz.system.idgenerator;

import cn.com.cylavan.frame.exception.GeneralException;

import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Wrapper over SequenceGenerator. The lifecycle methods do nothing because the bean keeps no state
 * besides the session context.
 */
public class IDGeneratorEJBBean
    implements SessionBean {
    static private transient Log log = LogFactory.getLog(
            IDGeneratorEJBBean.class);

    SessionContext sessionContext;

    public void ejbCreate() throws CreateException {}

    public void ejbRemove() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * getPlBxhByJsqlxAndZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @return ArrayList
     * @throws GeneralException
     */
    public ArrayList getPlBxhByJsqlxAndZlx(String jsqlx, String zlx, String bm,
                                           long length) throws
            GeneralException {
        // Callers that give no data source flag use the ZG connection.
        return getPlBxhByJsqlxAndZlx(jsqlx, zlx, bm, length, "ZG");
    }

    /**
     * getPlBxhByJsqlxAndZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param dataSourceFlag String
     * @return ArrayList，出错时为null
     * @throws GeneralException
     */
    public ArrayList getPlBxhByJsqlxAndZlx(String jsqlx, String zlx,
                                           String bm,
                                           long length,
                                           String dataSourceFlag) throws
            GeneralException {
        SequenceGenerator seqGen = new SequenceGenerator();
        ArrayList retList = null;
        try {
            // The SequenceGenerator methods are static; the new instance only serves as the call
            // target.
            retList = seqGen.getPlBxhByJsqlxAndZlx(
                    jsqlx, zlx, bm, length, dataSourceFlag);
        } catch (GeneralException ex) {
            // GeneralException is logged and not rethrown, so the declared exception never reaches
            // the caller from here.
            log.error("", ex);
        }
        return retList;
    }

    /**
     * getPlBxhByJsqlxAndZlxNotContainZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @return ArrayList
     * @throws GeneralException
     */
    public ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length) throws GeneralException {
        // Same ZG default as the variant that includes the sub-type.
        return getPlBxhByJsqlxAndZlxNotContainZlx(jsqlx, zlx, bm, length, "ZG");
    }

    /**
     * getPlBxhByJsqlxAndZlxNotContainZlx
     *
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param length long
     * @param dataSourceFlag String
     * @return ArrayList，出错时为null
     * @throws GeneralException
     */
    public ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length, String dataSourceFlag) throws
            GeneralException {
        SequenceGenerator seqGen = new SequenceGenerator();
        ArrayList retList = null;
        try {
            retList = seqGen.getPlBxhByJsqlxAndZlxNotContainZlx(jsqlx, zlx, bm,
                    length, dataSourceFlag);
        } catch (GeneralException ex) {
            // As above, a failure is logged and the caller gets null.
            log.error("", ex);
        }
        return retList;
    }
}
