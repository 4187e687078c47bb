/*
 * Holds the state of the department pages between requests: the department being viewed, values
 * for a new department and administrator, and three PaginationForm lists that the action fills and
 * pages through.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.valueobject.DepartmentView;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.struts.action.PaginationForm;

import org.apache.struts.action.ActionForm;

/**
 * 部门管理Form
 */
public class DepartmentManageForm extends ActionForm
{
    /** 新部门信息对象  */
    private DepartmentView newDepart = new DepartmentView();

    /** 部门明细信息对象  */
    private DepartmentView departDetail = new DepartmentView();

    /** 新部门管理员信息对象  */
    private UserView newAdmin = new UserView();

    /** 添加部门权限信息Form  */
    private PaginationForm addDepartPermForm = new PaginationForm();

    /** 是否可选择新建数据分区  */
    private boolean needDatapartChoose;

    /** 下级部门列表Form  */
    private PaginationForm departForm = new PaginationForm();

    /** 部门已有权限Form  */
    private PaginationForm departPermForm = new PaginationForm();

    public void setNewDepart(DepartmentView newDepart)
    {
        this.newDepart = newDepart;
    }

    public DepartmentView getNewDepart()
    {
        return newDepart;
    }

    public void setDepartDetail(DepartmentView departDetail)
    {
        this.departDetail = departDetail;
    }

    /**
     * DepartmentManageAction replaces this after loading a department. It reads it again to revoke
     * permissions and to re-show the detail page when no orgId is given.
     */
    public DepartmentView getDepartDetail()
    {
        return departDetail;
    }

    public void setNewAdmin(UserView newAdmin)
    {
        this.newAdmin = newAdmin;
    }

    public UserView getNewAdmin()
    {
        return newAdmin;
    }

    public void setAddDepartPermForm(PaginationForm addDepartPermForm)
    {
        this.addDepartPermForm = addDepartPermForm;
    }

    public PaginationForm getAddDepartPermForm()
    {
        return addDepartPermForm;
    }

    public void setNeedDatapartChoose(boolean needDatapartChoose)
    {
        this.needDatapartChoose = needDatapartChoose;
    }

    public boolean isNeedDatapartChoose()
    {
        return needDatapartChoose;
    }

    /**
     * There is no setter, so the list form created with this form is the one the action fills with
     * setList and pages through in place.
     */
    public PaginationForm getDepartForm()
    {
        return departForm;
    }

    /**
     * This form is likewise kept for the form's lifetime. It holds the department's current
     * permissions, and its selection drives revocation.
     */
    public PaginationForm getDepartPermForm()
    {
        return departPermForm;
    }
}
