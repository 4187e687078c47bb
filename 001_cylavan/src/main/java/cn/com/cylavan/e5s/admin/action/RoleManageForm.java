/*
 * Struts form shared by the role actions and kept in the session as roleManageForm. It holds a
 * paged list of roles, one of a role's permissions and one for adding permissions, plus the role
 * being viewed or edited and a new role. All of these start as new objects rather than null, so
 * the actions can call them before any setter runs. The operate string also drives two page flags.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.struts.action.PaginationForm;

import org.apache.struts.action.ActionForm;

/**
 * 角色管理Form
 */
public class RoleManageForm extends ActionForm
{
    /** 新角色信息对象  */
    private RoleView newRole = new RoleView();

    /** 角色相关权限信息Form   */
    private PaginationForm rolePermForm = new PaginationForm();

    /** 角色列表信息Form  */
    private PaginationForm roleForm = new PaginationForm();

    /** 角色明细信息对象  */
    private RoleView roleDetail = new RoleView();
    
    /** 添加权限信息Form  */
    private PaginationForm addRolePermForm = new PaginationForm();

    /** 动作进入时的操作信息  */
    private String operate;

    /** 显示角色明细操作  */
    private boolean detailOperate;

    /** 进行角色信息修改操作  */
    private boolean modifyOperate;
    

    /**
     * 新角色信息
     * 
     * @param newRole
     */
    public void setNewRole(RoleView newRole)
    {
        this.newRole = newRole;
    }

    /**
     * 新角色信息
     * 
     * @return 新角色信息对象
     */
    public RoleView getNewRole()
    {
        return newRole;
    }

    /**
     * 角色相关权限信息
     * 
     * @param rolePermForm PaginationForm实例
     */
    public void setRolePermForm(PaginationForm rolePermForm)
    {
        this.rolePermForm = rolePermForm;
    }

    /**
     * 角色相关权限信息
     * 
     * @return PaginationForm实例
     */
    public PaginationForm getRolePermForm()
    {
        // RolePermAction keeps the selected role's permissions here.
        return this.rolePermForm;
    }

    /**
     * 角色列表信息
     * 
     * @param roleForm PaginationForm实例
     */
    public void setRoleForm(PaginationForm roleForm)
    {
        this.roleForm = roleForm;
    }

    /**
     * 角色列表信息
     * 
     * @return PaginationForm实例
     */
    public PaginationForm getRoleForm()
    {
        // RoleManageAction keeps the role list, its selection and its paging in this form.
        return this.roleForm;
    }

    
    
    /**
     * 角色信息对象
     * 
     * @param roleDetail 角色信息
     */
    public void setRoleDetail(RoleView roleDetail)
    {
    	// RoleDetailAction replaces the whole object with the view loaded by GetRoleViewCmd.
    	// RolePermAction only changes the roleId on the existing object, so the other fields of
    	// the role shown before stay until the next detail load.
    	this.roleDetail = roleDetail;
    }

    /**
     * 角色信息对象
     * 
     * @return 角色信息对象
     */
    public RoleView getRoleDetail()
    {
    	return this.roleDetail;
    }
    

    /**
     * 角色管理-添加权限信息
     * 
     * @param addRolePermForm PaginationForm实例
     */
    public void setAddRolePermForm(PaginationForm addRolePermForm)
    {
        this.addRolePermForm = addRolePermForm;
    }

    /**
     * 角色管理-添加权限信息
     * 
     * @return PaginationForm实例
     */
    public PaginationForm getAddRolePermForm()
    {
        return this.addRolePermForm;
    }
    
    /**
     * 设置操作信息, 并据此设定明细/修改操作标志
     * 
     * @param operate 操作信息
     */
    public void setOperate(String operate)    	
    {
    	// Both flags are reset first, so each call decides them anew. Null or any value other than
    	// "modify" gives detail true and modify false; "modify" gives the reverse.
    	this.operate = operate;
    	
    	modifyOperate = false;
    	detailOperate = true ;
    	if(operate != null )
    	{
    		if(operate.equals("modify"))
            {
    		    modifyOperate = true;
    		    detailOperate = false;
            }
            else if(operate.equals("detail"))
            {
            	detailOperate = true;
            }
    	}
    }

    /**
     * 操作信息
     * 
     * @return 操作信息
     */
    public String getOperate()
    {
        return this.operate;
    }

    /**
     * 显示角色明细操作
     * 
     * @param detailOperate boolean
     */
    public void setDetailOperate(boolean detailOperate)
    {
        // Setting a flag directly skips setOperate, so the flags can disagree with operate. If
        // both end up true, RoleDetailAction forwards to roleModify because it checks that flag
        // last.
        this.detailOperate = detailOperate;
    }
    
    /**
     * 显示角色明细操作
     * 
     * @return boolean
     */
    public boolean isDetailOperate()
    {
        return this.detailOperate;
    }

    /**
     * 进行角色信息修改操作
     * 
     * @param modifyOperate boolean
     */
    public void setModifyOperate(boolean modifyOperate)
    {
        this.modifyOperate = modifyOperate;
    }

    /**
     * 进行角色信息修改操作
     * 
     * @return boolean
     */
    public boolean isModifyOperate()
    {
        return this.modifyOperate;
    }

}
