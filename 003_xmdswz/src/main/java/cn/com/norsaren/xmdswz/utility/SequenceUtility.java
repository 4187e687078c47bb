/*
 * Fetches sequence numbers from an ID generator EJB, which is looked up through the BaseEJBFactory
 * singleton on every call. Results come back either as a batch list or as a single string.
 * Overloads without a data source flag pass "ZG" on to the five-argument versions. The
 * single-value methods request a batch of one and take its first element. A null batch from the
 * generator is replaced by an empty list, so callers can call size() without a null check.
 * GeneralException and RemoteException are wrapped in UniversalException with an empty message,
 * while UniversalException itself passes through.
 */
package cn.com.norsaren.xmdswz.utility;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.norsaren.xmdswz.system.frameext.BaseEJBFactory;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.system.idgenerator.IDGeneratorEJB;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 生成序列号
 */
public class SequenceUtility {
    private static Log log = LogFactory.getLog( SequenceUtility.class );

    /**
     * Same as the five-argument version, with the data source flag fixed to "ZG".
     */
    public static ArrayList getPlBxhByJsqlxAndZlx( String jsqlx,
                                                   String zlx,
                                                   String bm,
                                                   long yzs ) throws UniversalException {
        return getPlBxhByJsqlxAndZlx( jsqlx, zlx, bm, yzs, "ZG" );
    }

    /**
     * 通过ID生成器批量生成序列号
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param yzs long 生成的个数
     * @param dataSourceFlag String
     * @throws UniversalException
     * @return ArrayList 序列号列表，没有结果时为空列表
     */
    public static ArrayList getPlBxhByJsqlxAndZlx( String jsqlx,
                                                   String zlx,
                                                   String bm,
                                                   long yzs,
                                                   String dataSourceFlag ) throws
            UniversalException {
        BaseEJBFactory ejbFactory = BaseEJBFactory.getSingleton();
        IDGeneratorEJB generator = null;
        // This empty list is replaced by the generator's result on success; it is never returned
        // unchanged.
        ArrayList xhList = new ArrayList();
        try {
            generator = ejbFactory.getIDGenerator();
            xhList = generator.getPlBxhByJsqlxAndZlx(jsqlx,zlx,bm,yzs,dataSourceFlag);
            // Normalises a null result from the generator so the method never returns null; the
            // single-value methods rely on this when they call size().
            if(xhList == null){
                xhList = new ArrayList();
            }
            return xhList;
        }catch (UniversalException ex){
            throw ex;
        }catch (GeneralException ex){
            // The message is empty; the original exception is kept only as the cause.
            throw new UniversalException("",ex);
        }catch (RemoteException ex){
            throw new UniversalException("",ex);
        }
   }

    /**
     * 返回序列号。序列号不含区位码。
     * @param jsqlx String
     * @param zlx String
     * @param bm String
     * @param yzs long 生成的个数
     * @throws UniversalException
     * @return ArrayList
     */
    public static ArrayList getPlBxhByJsqlxAndZlxNotContainZlx( String jsqlx,
            String zlx,
            String bm,
            long yzs) throws
        UniversalException {
        return getPlBxhByJsqlxAndZlxNotContainZlx( jsqlx, zlx, bm, yzs, "ZG" );
    }

    /**
     * Works like getPlBxhByJsqlxAndZlx, including null normalisation and exception wrapping, but
     * calls the generator's NotContainZlx method.
     */
    public static ArrayList getPlBxhByJsqlxAndZlxNotContainZlx( String jsqlx,
            String zlx,
            String bm,
            long yzs,
            String dataSourceFlag) throws
            UniversalException {
        BaseEJBFactory ejbFactory = BaseEJBFactory.getSingleton();
        IDGeneratorEJB generator = null;
        ArrayList xhList = new ArrayList();
        try {
            generator = ejbFactory.getIDGenerator();
            xhList = generator.getPlBxhByJsqlxAndZlxNotContainZlx(jsqlx,zlx,bm,yzs,dataSourceFlag);
            if(xhList == null){
                xhList = new ArrayList();
            }
            return xhList;
        }catch (UniversalException ex){
            throw ex;
        }catch (GeneralException ex){
            throw new UniversalException("",ex);
        }catch (RemoteException ex){
            throw new UniversalException("",ex);
        }

   }
    /**
     * Requests a batch of size 1 with flag "ZG" and returns its first element. For example, a null
     * batch from the generator becomes an empty list, so the result is "", not null.
     */
    public static String getSingleXhByJsqlxAndZlx( String jsqlx,
                                                    String zlx,
                                                    String bm) throws UniversalException {
        ArrayList xhList = getPlBxhByJsqlxAndZlx( jsqlx, zlx, bm, 1,"ZG");
        // The cast assumes the generator puts String elements in the list.
        if( xhList.size() > 0 ) return (String)xhList.get(0);
        else return "";
    }
    /**
     * Same as the three-argument version, but uses the caller's data source flag instead of "ZG".
     */
    public static String getSingleXhByJsqlxAndZlx( String jsqlx,
                                                    String zlx,
                                                    String bm,String dataSourceFlag ) throws UniversalException {
        ArrayList xhList = getPlBxhByJsqlxAndZlx( jsqlx, zlx, bm, 1,dataSourceFlag);
        if( xhList.size() > 0 ) return (String)xhList.get(0);
        else return "";
    }
    /**
     * Requests one number through the NotContainZlx batch method with flag "ZG", and returns ""
     * when the batch is empty.
     */
    public static String getSingleXhByJsqlxAndZlxNotContainZlx( String jsqlx,
            String zlx,
            String bm) throws UniversalException {
        ArrayList xhList = getPlBxhByJsqlxAndZlxNotContainZlx( jsqlx, zlx, bm, 1,"ZG");
        if( xhList.size() > 0 ) return (String)xhList.get(0);
        else return "";
    }

/**
 * Same as above, with the caller's data source flag.
 */
public static String getSingleXhByJsqlxAndZlxNotContainZlx( String jsqlx,
        String zlx,
        String bm,String dataSourceFlag) throws UniversalException {
ArrayList xhList = getPlBxhByJsqlxAndZlxNotContainZlx( jsqlx, zlx, bm, 1,dataSourceFlag);
if( xhList.size() > 0 ) return (String)xhList.get(0);
else return "";
}

}
