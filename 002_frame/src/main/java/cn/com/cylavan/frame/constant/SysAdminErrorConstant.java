/*
 * Holds the resource keys for user-administration error messages as public static strings. Each
 * value is the prefix err.admin. followed by the field's own name, so NoSuchUser maps to
 * err.admin.NoSuchUser. The resource file needs one entry per key for a message to resolve. These
 * keys are kept apart from the msg.system. keys in BusinessMessage.
 */
package cn.com.cylavan.frame.constant;

public final class SysAdminErrorConstant
{
    /*
     * 说明：引用标识，用于在资源文件中搜索对应的资源信息
     */
    /*
     * NoSuchUser        没找到该用户
     * NoSuchOrganization
     * HasNoPermission
     * HasNoOperation
     * NoSuchTypeUser
     * HasNoRole
     * RoleHasNoPermission
     * UserHasNoPermission
     * CannotGetFatherOrg          无法取得它的上级机构
     * CannotCreateChildOrg        无法建立它的下级机构
     * CannotGrantPermission       无法授权
     * CannotRevokePermission      无法撤权
     * OperationHasNoSuchPermission
     * CreateUserError             创建用户类错，主要是针对后面用户信息设置的时候，在传入用户的id设为具体值
     * NoSuchLogonUser
     * CreateOrganizationError
     * CreatePermissionError
     * GrantRolePermissionError
     * CreateLimitPermissionError
     * CreateSpecialPermissionError
     * CreateRoleError
     * CreateSpePermError
     * CreateAdminUserError
     * CreateRolePermError
     * CreateOrgError
     * CreateDataPartError
     * CreateOrgAdminRoleError
     * DeleteSpePermError
     * LimitUserPermError   限制用户的权限时发生错误
     * CancelUserLimitPermError  解除用户限制时发生错误
     * UserPwdNotCorrect    用户密码不正确
     * RoleHasPermissionsError   角色已有权限
     * RoleHasProfilesError       角色有属性
     * RoleHasOrgError    角色有属于一些机构
     * RevokeRolePermError 撤销角色授权
     * CannotDelSuchOrg  找不到要删除的机构
     * LoginError 用户登陆错误
     * CreateLogonNameError    登陆名已被使用,不能建立
     * CannotGetDataPartition  取不到数据分区
     *
     */
    public static String NoSuchUser = "err.admin.NoSuchUser";
    /**
     * Keys are case-sensitive, so the resource entry has to match the capitals of the field name
     * exactly, as in err.admin.NoSuchOrganization.
     */
    public static String NoSuchOrganization = "err.admin.NoSuchOrganization";
    public static String HasNoPermission = "err.admin.HasNoPermission";
    public static String HasNoOperation = "err.admin.HasNoOperation";
    public static String NoSuchTypeUser = "err.admin.NoSuchTypeUser";
    public static String HasNoRole = "err.admin.HasNoRole";
    public static String RoleHasNoPermission = "err.admin.RoleHasNoPermission";
    public static String UserHasNoPermission = "err.admin.UserHasNoPermission";
    /**
     * Field order matches the name list in the block comment above one for one, which keeps the
     * two easy to check against each other when a key is added.
     */
    public static String CannotGetFatherOrg = "err.admin.CannotGetFatherOrg";
    public static String CannotCreateChildOrg = "err.admin.CannotCreateChildOrg";
    public static String CannotGrantPermission = "err.admin.CannotGrantPermission";
    public static String CannotRevokePermission = "err.admin.CannotRevokePermission";
    public static String OperationHasNoSuchPermission = "err.admin.OperationHasNoSuchPermission";
    public static String CreateUserError = "err.admin.CreateUserError";
    public static String NoSuchLogonUser = "err.admin.NoSuchLogonUser";
    /**
     * CreateOrganizationError and CreateOrgError further down are two distinct keys, and each
     * needs its own resource entry.
     */
    public static String CreateOrganizationError = "err.admin.CreateOrganizationError";
    public static String CreatePermissionError = "err.admin.CreatePermissionError";
    public static String GrantRolePermissionError = "err.admin.GrantRolePermissionError";
    public static String CreateLimitPermissionError = "err.admin.CreateLimitPermissionError";
    /**
     * In the same way, CreateSpecialPermissionError and CreateSpePermError are separate strings,
     * as is DeleteSpePermError below.
     */
    public static String CreateSpecialPermissionError = "err.admin.CreateSpecialPermissionError";
    public static String CreateRoleError = "err.admin.CreateRoleError";
    public static String CreateSpePermError = "err.admin.CreateSpePermError";
    public static String CreateAdminUserError = "err.admin.CreateAdminUserError";
    public static String CreateRolePermError = "err.admin.CreateRolePermError";
    /**
     * Its value differs from the value of CreateOrganizationError, so a lookup for one never finds
     * the other's message.
     */
    public static String CreateOrgError = "err.admin.CreateOrgError";
    public static String CreateDataPartError = "err.admin.CreateDataPartError";
    public static String CreateOrgAdminRoleError = "err.admin.CreateOrgAdminRoleError";
    public static String DeleteSpePermError = "err.admin.DeleteSpePermError";
    public static String LimitUserPermError = "err.admin.LimitUserPermError";
    public static String CancelUserLimitPermError = "err.admin.CancelUserLimitPermError";
    public static String UserPwdNotCorrect = "err.admin.UserPwdNotCorrect";
    public static String RoleHasPermissionsError = "err.admin.RoleHasPermissionsError";
    public static String RoleHasProfilesError = "err.admin.RoleHasProfilesError";
    public static String RoleHasOrgError = "err.admin.RoleHasOrgError";
    public static String RevokeRolePermError = "err.admin.RevokeRolePermError";
    /**
     * Follows the same pattern despite the spacing: the value is err.admin.CannotDelSuchOrg.
     */
    public static String CannotDelSuchOrg= "err.admin.CannotDelSuchOrg";
    /**
     * LoginError and NoSuchLogonUser are separate keys, and each is resolved on its own.
     */
    public static String LoginError = "err.admin.LoginError";
    public static String CreateLogonNameError = "err.admin.CreateLogonNameError";
    /**
     * New keys appended here follow the same rule, the prefix plus the exact field name, matching
     * the entry added to the resource file.
     */
    public static String CannotGetDataPartition = "err.admin.CannotGetDataPartition";

}
