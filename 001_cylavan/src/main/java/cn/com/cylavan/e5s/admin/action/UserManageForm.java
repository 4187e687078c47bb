/*
 * Holds the state of the user-management pages as a Struts form. It carries a new-user record, the
 * selected user's detail and seven PaginationForm lists: the user list, the user's Perm, Role and
 * DisPerm lists, and a list of candidates to add for each of those three. The Perm and Role
 * actions read the selected user from userDetail and the ticked rows from the matching
 * PaginationForm. They then store this form in the session, so the lists and their selections
 * carry over to the next request. setOperate rewrites both mode flags, so a later setOperate call
 * replaces any value set earlier through setDetailOperate or setModifyOperate.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.struts.action.PaginationForm;

import org.apache.struts.action.ActionForm;

/**
 *
 * @see     PaginationForm
 */
public class UserManageForm extends ActionForm {
    /**
     * Every object field starts non-null, so pages and actions can call getters on it before
     * anything is bound. A setter given null replaces the object with null.
     */
    private UserView newUser = new UserView();
    /**
     * Each PaginationForm keeps one list together with its paging position and the rows selected
     * on it.
     */
    private PaginationForm userForm = new PaginationForm();
    private UserView userDetail = new UserView();
    private PaginationForm userPermForm = new PaginationForm();
    private PaginationForm userRoleForm = new PaginationForm();
    private PaginationForm userDisPermForm = new PaginationForm();
    private PaginationForm addRoleForm = new PaginationForm();
    private PaginationForm addPermForm = new PaginationForm();
    private PaginationForm addDisPermForm = new PaginationForm();
    /**
     * Raw mode string; setOperate derives detailOperate and modifyOperate from it.
     */
    private String operate;
    /**
     * True by default once setOperate has run, and false only for the "modify" mode.
     */
    private boolean detailOperate;
    private boolean modifyOperate;
    
    /**
     * Fields are initialised by their declarations, so the constructor only calls the ActionForm
     * constructor.
     */
    public UserManageForm() {
        super();
    }

    /**
     * set new user
     *
     * @param newUser
     */
    public void setNewUser(UserView newUser) {
        this.newUser = newUser;
    }

    /**
     * retrieve new user
     *
     */
    public UserView getNewUser() {
        return this.newUser;
    }

    /**
     * set userForm
     *
     * @param userForm
     */
    public void setUserForm(PaginationForm userForm) {
        this.userForm = userForm;
    }

    /**
     * retrieve userForm
     *
     */
    public PaginationForm getUserForm() {
        return this.userForm;
    }
    
    /**
     * set userDetail
     *
     * @param userDetail
     */
    public void setUserDetail(UserView userDetail) {
        this.userDetail = userDetail;
    }

    /**
     * retrieve userDetail
     *
     */
    public UserView getUserDetail() {
        return this.userDetail;
    }
    /**
     * set userPermForm
     *
     * @param userPermForm
     */
    public void setUserPermForm(PaginationForm userPermForm) {
        this.userPermForm = userPermForm;
    }

    /**
     * retrieve userPermForm
     *
     */
    public PaginationForm getUserPermForm() {
        return this.userPermForm;
    }
    /**
     * set userRoleForm
     *
     * @param userRoleForm
     */
    public void setUserRoleForm(PaginationForm userRoleForm) {
        this.userRoleForm = userRoleForm;
    }

    /**
     * retrieve userRoleForm
     *
     */
    public PaginationForm getUserRoleForm() {
        return this.userRoleForm;
    }
    /**
     * set userDisPermForm
     *
     * @param userDisPermForm
     */
    public void setUserDisPermForm(PaginationForm userDisPermForm) {
        this.userDisPermForm = userDisPermForm;
    }

    /**
     * retrieve userDisPermForm
     *
     */
    public PaginationForm getUserDisPermForm() {
        return this.userDisPermForm;
    }
    /**
     * set addRoleForm
     *
     * @param addRoleForm
     */
    public void setAddRoleForm(PaginationForm addRoleForm) {
        this.addRoleForm = addRoleForm;
    }

    /**
     * retrieve addRoleForm
     *
     */
    public PaginationForm getAddRoleForm() {
        return this.addRoleForm;
    }
    /**
     * set addPermForm
     *
     * @param addPermForm
     */
    public void setAddPermForm(PaginationForm addPermForm) {
        this.addPermForm = addPermForm;
    }

    /**
     * retrieve addPermForm
     *
     */
    public PaginationForm getAddPermForm() {
        return this.addPermForm;
    }
    /**
     * set addDisPermForm
     *
     * @param addDisPermForm
     */
    public void setAddDisPermForm(PaginationForm addDisPermForm) {
        this.addDisPermForm = addDisPermForm;
    }

    /**
     * retrieve addDisPermForm
     *
     */
    public PaginationForm getAddDisPermForm() {
        return this.addDisPermForm;
    }

    /**
     * set Operate
     *
     * @param operate
     */
    public void setOperate(String operate) {
        // Resets to detail mode first, then switches on the string. For example, "modify" gives
        // modifyOperate=true and detailOperate=false, while "detail", null or "abc" all leave
        // detailOperate=true and modifyOperate=false.
        this.operate = operate;
        
        this.modifyOperate = false;
        this.detailOperate = true; 
        // A null operate skips the equals calls and keeps the default detail mode, so no
        // NullPointerException is thrown.
        if (operate != null) {
            if (operate.equals("modify")) {
                this.modifyOperate = true;
                this.detailOperate = false;
            } else {
                if (operate.equals("detail")) {
                    this.detailOperate = true;
                }
            }
        }
    }

    /**
     * retrieve Operate
     *
     */
    public String getOperate() {
        return this.operate;
    }
    /**
     * set detailOperate
     *
     * @param detailOperate
     */
    public void setDetailOperate(boolean detailOperate) {
        // Sets the flag directly without changing operate or modifyOperate, so both flags can end
        // up true at once.
        this.detailOperate = detailOperate;
    }

    /**
     * retrieve detailOperate
     *
     */
    public boolean isDetailOperate() {
        return this.detailOperate;
    }
    /**
     * set modifyOperate
     *
     * @param modifyOperate
     */
    public void setModifyOperate(boolean modifyOperate) {
        // As with setDetailOperate, the other flag and operate are left unchanged.
        this.modifyOperate = modifyOperate;
    }
    /**
     * retrieve modifyOperate
     *
     */
    public boolean isModifyOperate() {
        return this.modifyOperate;
    }

}
