/*
 * Holds the string codes used in user administration as public static fields: deletion flags,
 * permission kinds, role and user types, the root org code, org types, data partition kinds and
 * object type names.
 */
package cn.com.cylavan.frame.constant;

public final class SysAdminConstant
{
    /*
     * 说明：该类定义用户管理中使用常量
     */

    /*
     *
     * 说明：指定数据记录是否已被删除
     * NotDeleteFlag      表示数据未被删除
     * AlreadyDeleteFlag  表示数据已被删除
     */
    public static String NotDeleteFlag = "0";
    /**
     * Flags are strings, so "0" and "1" are matched with equals, not compared as numbers.
     */
    public static String AlreadyDeleteFlag = "1";

    /*
     * 说明：权限使用权限
     * OnlyUsePermission         只有使用权限
     * OnlyGrantPermission       只有授权权限
     * BothUseAndGrantPermission 既有使用权限也有授权权限
     */
    public static String OnlyUsePermission = "0";
    public static String OnlyGrantPermission = "1";
    /**
     * The values "0", "1" and "2" equal Constant.ONLY_USE_USER, ONLY_GRANT_USER and
     * USE_GRANT_USER.
     */
    public static String BothUseAndGrantPermission = "2";

    /*
     * 说明：角色类型
     * ManagerRole 管理角色
     * NormalRole  普通角色
     */
    public static String ManagerRole = "0";
    public static String NormalRole = "1";

    /*
     * 说明：管理角色名称
     */
    public static String ManagerRoleName = "manager";
    /*
     * 说明：用户类型
     * ManagerUser 管理用户
     * NormalUser  普通用户
     */
    public static String ManagerUser = "0";
    /**
     * Constant maps user types the other way (MANAGE_USER "1", COMMON_USER "0"), so read a code
     * against the class that produced it.
     */
    public static String NormalUser = "1";


    /*
     * 说明：根机构编码
     *
     */
    public static String RootOrg = "1";

    /*
    * 说明：机构类型
    * SimbCenter
    * SimbBranch
    *
    */

    public static String SimbCenter = "0";
    public static String SimbBranch = "1";





    /*
    * 说明：数据分区属性
    * GlobalDataPart
    * SecureDataPart
    *
    */

    public static String GlobalDataPart = "0";
    /**
     * Also the reverse of Constant, where SECURE_DATAPARTITION is "0" and GLOBAL_DATAPARTITION is
     * "1".
     */
    public static String SecureDataPart = "1";

    /*
     *
     * 说明：对象类型标识
     */
    public static String Profile = "profile";
    public static String Permission = "permission";
    public static String Organization = "organization";
    public static String Operation = "operation";
    public static String Role = "role";
    public static String PermissionGroup = "permissiongroup";
    public static String DataPartition = "datapartition";

}
