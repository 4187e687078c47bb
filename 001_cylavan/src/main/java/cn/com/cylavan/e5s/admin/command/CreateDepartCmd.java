/*
 * Creates a department through the OrgMgr bean. The caller supplies a DepartmentView with
 * setNewDepartment and then calls execute, which passes that view's OrgView to createOrg. A
 * GeneralException is logged, its stack trace is printed, and it is rethrown. A RemoteException is
 * printed and turned into a GeneralException by GeneralExceptionHandler. A createDataPart flag is
 * kept with its own accessors, but execute does not consult it.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

public class CreateDepartCmd extends CommandBase
{
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.CreateDepartCmd");

    /**
     * Must be set before execute. createOrg receives only the OrgView taken from it, not the
     * DepartmentView itself.
     */
    private DepartmentView newDepartment;
    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            OrgMgr orgMgr = ejbFactory.getOrgMgr();
            orgMgr.createOrg(newDepartment.getOrgView());
        }
        catch (GeneralException e)
        {
            cat.error(e);
            e.printStackTrace();
            throw e;
        }
        catch (RemoteException re)
        {
            GeneralExceptionHandler handler = new GeneralExceptionHandler();
            re.printStackTrace();
            // The value Handle returns is what gets thrown, so execute still exits with the
            // GeneralException it declares.
            throw handler.Handle(re);
        }
    }

    /**
     * Returns true whether or not newDepartment has been set.
     */
    public boolean isReadyToCallExecute()
    {
        return true;
    }

    /**
     * Starts false and changes only through setCreateDataPart.
     */
    private boolean createDataPart = false;
    public void setNewDepartment(DepartmentView newDepartment)
    {
        this.newDepartment = newDepartment;
    }

    public DepartmentView getNewDepartment()
    {
        return this.newDepartment;
    }

    /**
     * 返回模块名称
     * @return String
     */
    public String getModuleName()
    {
        return "\u7cfb\u7edf\u7ba1\u7406";
    }

    /**
     * 返回命令名称
     * @return String
     */
    public String getCommandName()
    {
        return "\u521b\u5efa\u90e8\u95e8";
    }

    /**
     * 返回审计级别
     * @return int
     */
    public int getAuditLevel()
    {
        return BusinessConstant.ADDLEVEL;
    }

    public void setCreateDataPart(boolean createDataPart)
    {
        this.createDataPart = createDataPart;
    }

    public boolean isCreateDataPart()
    {
        return createDataPart;
    }
}
