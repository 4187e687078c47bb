package cn.com.norsaren.xmdswz.system.idgenerator;

import cn.com.cylavan.frame.exception.GeneralException;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

/**
 * IDGeneratorEJB
 *
 */

public interface IDGeneratorEJB
    extends EJBObject {

    /**
     * 按计数类型和子类型获取连续的编号列表
     *
     * @param jsqlx 计数器类型
     * @param zlx 计数器子类型
     * @param bm 存放计数器的表名
     * @param length 要取出的序号个数
     * @exception RemoteException
     * @exception GeneralException
     * @return ArrayList
     */
    public ArrayList getPlBxhByJsqlxAndZlx(String jsqlx, String zlx, String bm,
                                           long length) throws
            RemoteException, GeneralException;

    /**
     * 按计数类型和子类型获取连续的编号列表
     *
     * @param jsqlx 计数器类型
     * @param zlx 计数器子类型
     * @param bm 存放计数器的表名
     * @param length 要取出的序号个数
     * @param dataSourceFlag 数据源标志 ZG:征管，其他:外征
     * @exception RemoteException
     * @exception GeneralException
     * @return ArrayList
     */
    public ArrayList getPlBxhByJsqlxAndZlx(String jsqlx, String zlx, String bm,
                                           long length, String dataSourceFlag) throws
            RemoteException, GeneralException;

    /**
     * 按计数类型和子类型获取不包括子类型的连续的编号列表
     *
     * @param jsqlx 计数器类型
     * @param zlx 计数器子类型
     * @param bm 存放计数器的表名
     * @param length 要取出的序号个数
     * @exception RemoteException
     * @exception GeneralException
     * @return ArrayList
     */
    public ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length) throws RemoteException,
            GeneralException;

    /**
     * 按计数类型和子类型获取不包括子类型的连续的编号列表
     *
     * @param jsqlx 计数器类型
     * @param zlx 计数器子类型
     * @param bm 存放计数器的表名
     * @param length 要取出的序号个数
     * @param dataSourceFlag 数据源标志 ZG:征管，其他:外征
     * @exception RemoteException
     * @exception GeneralException
     * @return ArrayList
     */
    public ArrayList getPlBxhByJsqlxAndZlxNotContainZlx(String jsqlx,
            String zlx, String bm, long length,
            String dataSourceFlag) throws RemoteException,
            GeneralException;

}
