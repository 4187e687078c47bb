/*
 * Creates a role attached to a department through RoleMgr. The caller sets newRole and department,
 * may check isReadyToCallExecute, and then calls execute. execute writes the department id into
 * the role's org id, logs that id at debug level, and passes the same RoleView to createRole. A
 * GeneralException has its stack trace printed and is rethrown; a RemoteException is converted by
 * GeneralExceptionHandler.
 */
package cn.com.cylavan.e5s.admin.command;

import cn.com.cylavan.e5s.admin.ejb.RoleMgr;
import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.frame.constant.BusinessConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.CommandBase;
import cn.com.cylavan.e5s.utility.EJBFactory;

import java.rmi.RemoteException;

import org.apache.log4j.Category;

public class CreateRoleCmd extends CommandBase
{
    /**
     * The logger name is the package path plus "CreateRole", without the Cmd suffix, so log
     * configuration has to use that exact name.
     */
    Category cat = Category.getInstance(
        "cn.com.cylavan.e5s.admin.command.CreateRole");
    private RoleView newRole;
    private DepartmentView department;

    public CreateRoleCmd()
    {
    }

    public void execute() throws GeneralException
    {
        try
        {
            EJBFactory ejbFactory = EJBFactory.getSingleton();
            RoleMgr roleMgr = ejbFactory.getRoleMgr();
            // The org id is overwritten on the caller's RoleView. A null department throws
            // NullPointerException here, because the readiness check below does not test it.
            this.newRole.setOrgId(department.getDepartmentId());
            cat.debug("\n\n" + "newRole.getOrgId()=" + newRole.getOrgId());
            roleMgr.createRole(this.newRole);
        }
        catch (GeneralException e)
        {
            e.printStackTrace();
            throw e;
        }
        catch (RemoteException e)
        {
            throw new GeneralExceptionHandler().Handle(e);
        }
    }

    /**
     * Returns false only while newRole is null; a null department still passes this test.
     */
    public boolean isReadyToCallExecute()
    {
        if (newRole == null)
        {
            return false;
        }
        return true;
    }

    public void setNewRole(RoleView newRole)
    {
        this.newRole = newRole;
    }

    public RoleView getNewRole()
    {
        return this.newRole;
    }

    public void setDepartment(DepartmentView department)
    {
        this.department = department;
    }

    public DepartmentView getDepartment()
    {
        return this.department;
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
        return "\u521b\u5efa\u89d2\u8272";
    }

    /**
     * 返回审计级别
     * @return int
     */
    public int getAuditLevel()
    {
        return BusinessConstant.ADDLEVEL;
    }
}
