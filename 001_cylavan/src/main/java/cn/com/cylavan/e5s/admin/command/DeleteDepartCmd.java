/*
 * Deletes a batch of departments through OrgMgr in one call. The caller passes an ArrayList of
 * DepartmentView objects to setDeleteDepartments. execute turns each one into its OrgView, keeping
 * the order, and hands the new list to deleteOrgList. A userView with accessors is also kept, but
 * execute does not read it. A GeneralException passes through unchanged, and a RemoteException is
 * converted by GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.OrgMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;
import cn.com.cylavan.frame.valueobject.UserView;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class DeleteDepartCmd extends CommandBase
{
    private UserView userView = null;

    public UserView getUserView()
    {
        return userView;
    }

    public void setUserView(UserView userView)
    {
        this.userView = userView;
    }

    public DeleteDepartCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();

            // A new list is built, so the caller's list of DepartmentView stays as it was and
            // OrgMgr receives only OrgView objects. An empty input gives an empty list, which is
            // still sent to deleteOrgList.
            ArrayList temp = new ArrayList();

            for (int i = 0; i < deleteDepartments.size(); i++)
            {
                // Every element must be a DepartmentView, or the cast throws ClassCastException.
                // For example, a list of two departments gives a list of their two OrgViews in the
                // same order.
                temp.add( ( (DepartmentView) deleteDepartments.get(i)).
                         getOrgView());
            }

            OrgMgr orgMgr = ejbFactory.getOrgMgr();
            orgMgr.deleteOrgList(temp);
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

    /**
     * Unset until setDeleteDepartments is called. execute calls size() on it, so it must not be
     * null by then.
     */
    private ArrayList deleteDepartments;

    public void setDeleteDepartments(ArrayList deleteDepartments)
    {
        this.deleteDepartments = deleteDepartments;
    }

    public ArrayList getDeleteDepartments()
    {
        return this.deleteDepartments;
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
        return "\u5220\u9664\u90e8\u95e8";
    }

    /**
     * 返回审计级别
     * @return int
     */
    public int getAuditLevel()
    {
        return BusinessConstant.DELETELEVEL;
    }
}
