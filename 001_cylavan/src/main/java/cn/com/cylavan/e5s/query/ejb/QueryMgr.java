package cn.com.cylavan.e5s.query.ejb;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBObject;

import sun.jdbc.rowset.CachedRowSet;

/**
 * <p> QueryMgr</p>
 *
 *
 */
public interface QueryMgr extends EJBObject {
  //通过查询Id执行查询，返回结果集
  public CachedRowSet executeQuery(String queryId, ArrayList parameters,
     String analyModel, UserView userView) throws RemoteException,GeneralException;
  //通过查询Id返回查询文
  public String getQueryContent(String queryId, UserView userView) throws RemoteException, GeneralException;
  //通过查询Id返回查询定义
  public QueryView getQueryView(String queryId, UserView userView) throws
      RemoteException, GeneralException;
  //列出有查询权限的所有查询，返回一个ArrayList的ArrayList[2]
  //[2]:0=queryId,1=queryName
  public ArrayList listAllQuerys(String classId, String pageName, String flag,UserView userView) throws RemoteException, GeneralException;
  //通过查询Id返回所有的输入参数定义
  public ArrayList listAllParameterOfIn(String queryId) throws RemoteException,GeneralException;
//通过查询Id返回所有的输出列定义
  public ArrayList listAllParameterOfOut(String queryId) throws RemoteException,GeneralException;
  //通过查询Id返回所有自定按钮
  public ArrayList listAllButton(String queryId) throws RemoteException,GeneralException;
  //通过查询Id返回所有关联
  public ArrayList listAllExt(String queryId) throws RemoteException,
         GeneralException;
  /*
 * @TODO :增加一个查询
 * @PARAM:QueryView：需要增加的查询
 * @PARAM:parameterOfInDefs:查询对应的输入参数
 * @PARAM:parameterOfDefs:查询对应的输出列
 * */

  public void createQuery(QueryView queryView,
                          ArrayList parameterOfInDefs,
                          ArrayList parameterOfDefs) throws RemoteException, GeneralException;
  //通过查询Id返回所有权限地址
  public ArrayList listUrls(String queryId) throws RemoteException, GeneralException;
}
