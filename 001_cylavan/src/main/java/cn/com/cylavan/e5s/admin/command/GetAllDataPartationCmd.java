/*
 * Fills dataPartList for the current user, which comes from the inherited getUserView. execute
 * looks up that user's single data partition through the user EJB and wraps it in a new list. test
 * fills the same list with six sample partitions without any remote call. getDescription reports
 * how many entries the list holds, so it depends on one of the other two methods having run first.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.apache.log4j.Category;

/**
 * @see		cn.com.cylavan.e5s.utility.CommandBase
 */
public class GetAllDataPartationCmd extends CommandBase 
{

    Category cat = Category.getInstance(
    "cn.com.cylavan.e5s.fundcollection.command.GetAllDataPartationCmd ");

    
    /** 
     * fills the data partition list with the partition of the user's department.
     * 
     * @throws GeneralException if the EJB cannot be obtained
     */
    public void execute() throws GeneralException 
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            // A fresh list is made on each run, so after a successful execute it holds exactly one
            // entry: the result of getUserDataPart.
            dataPartList = new ArrayList();
            dataPartList.add(ejbFactory.getUserMgr().getUserDataPart(getUserView().getUserId()));
            
            cat.debug("\n\n start to make 获得所有数据分区 here add by jdoe");            
            
            return;
        }
        catch (GeneralException e)
        {
            throw e;
        }
        catch (RemoteException e)
        {
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    public boolean isReadyToCallExecute() 
    {
        return true;
    }
    
    private int AUDITLEVEL = BusinessConstant.OTHERLEVEL;
    
    /**
     * Calls size() on dataPartList, so execute or test must have filled it first. For example,
     * after execute the text reports a length of 1, and after test a length of 6.
     */
    public String getDescription() 
    {
        return new StringBuffer("获得所有数据分区 :结果长度=")
                .append(this.dataPartList.size())
                .append("\n").toString();
    }
    
    /**
     * Replaces dataPartList with six entries made in the loop. Their ids are "00" to "05" and
     * their names are "datapart 0" to "datapart 5".
     */
    public void test()
    {
        dataPartList = new ArrayList();
        for(int i=0;i<6;i++)
        {
            DataPartView data = new DataPartView();
            
            data.setDataPartId(new StringBuffer("0").append(i).toString());
            data.setDataPartName(new StringBuffer("datapart ").append(i).toString());
            dataPartList.add(data);
        }        
    }
    
    /**
     * Null until execute, test or setDataPartList assigns it.
     */
    private ArrayList dataPartList;

    
    public void setDataPartList(ArrayList dataPartList)
    {
        this.dataPartList = dataPartList;
    }

    public ArrayList getDataPartList()
    {
        return dataPartList;
    }
    

    public String getModuleName()
    {
        return "系统管理";
    }

    public String getCommandName()
    {
        return "查询用户可管理的所有的数据分区";
    }

    public int getAuditLevel()
    {
        return BusinessConstant.QUERYLEVEL;
    }
}
