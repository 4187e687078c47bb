/*
 * Holds the logged-in user's profile on top of the inherited base user fields: login data, state
 * and type flags, data-permission strings per operation, the user's organization ids, levels and
 * names, and a date string. Most members are plain get/set pairs. The only logic is in isValid and
 * isPasswordValid, which report a failure by throwing GeneralException with a message key rather
 * than by returning a flag. Apart from userNum and logonName, every field declared here has an
 * initializer, mostly the empty string, so those getters return non-null values until a setter or
 * the constructor stores null.
 */
package cn.com.cylavan.frame.valueobject;

import cn.com.cylavan.frame.exception.GeneralException;
import cn.com.cylavan.frame.utility.DateStyle;

/**
 * 用户登录信息
 */
public class UserView extends BaseUserView {
	private String userNum;
    private String logonName; //logon id
    private String userState="";
    /**
     * userType starts as "1" and isDelete as "0"; this class stores these values but never reads
     * or interprets them.
     */
    private String userType="1";
    private String fatherUserId="";
    /**
     * Second entry of the password, compared with the inherited userPwd by isPasswordValid.
     * Because it defaults to the empty string, a non-empty password fails that check until this
     * field is filled in.
     */
    private String retryPwd ="";
    private String isDelete = "0"; //是否删除

    private String userDataPart = "%"; //user's data part.
    private boolean isGlobalDataPart = false;
	/**
	 * The general string and the insert, delete, update and select strings are stored
	 * independently; nothing here derives one from another or keeps them consistent.
	 */
	private String dataPermission = "";
	private String dataPermissionInsert = "";
	private String dataPermissionDelete = "";
	private String dataPermissionUpdate = "";
	private String dataPermissionSelect = "";

    private String ID_JG="";  //登录用户所归属的注册机构id
    private String ID_USERTYPE="";  //登录人所属类别
    private String ID_FATHERSWJG="";  //父注册机关ID
    private String ID_SONSWJGLEVEL="";  //下属机构所属级别
    private String ID_FATHERSWJGLEVEL=""; //登录用户上级机构所属级别
    private String ID_SWJGLEVEL="";  //登录用户机构所属级别
    private String ID_SUPERSWJG="";
    private String ID_SWJGBZ = "";

    private String MC_FATHERSWJG="";  //父注册机关名称
    private String MC_SWJG="";
    private String MC_JG="";

    /**
     * Filled from the system date each time an instance is built, including by the full
     * constructor, because field initializers run before the constructor body. Views created at
     * different times can therefore hold different values, and setDt replaces the value.
     */
    private String dt = DateStyle.getSystemDate().getDataStringToDate();
    private String birthday = "";


    public UserView() {
    }
    /**
     * Copies every argument into the field of the same name; userId, userPwd, userFullName,
     * userDesc, userLevel, userEmail, contactTel, contactAddress and orgId are inherited fields. A
     * null argument replaces that field's default, so passing null for userType drops its "1".
     * Fields not listed, such as retryPwd, isDelete and the organization ids, keep their defaults.
     */
    public UserView(String userId, String userNum, String logonName,
				    String userPwd, String userFullName, String userDesc,
				    String userLevel, String userEmail, String contactTel,
				    String contactAddress, String userState, String userType,
				    String orgId, String fatherUserId) {
    	this.userId = userId;
		this.userNum = userNum;
		this.logonName = logonName;
		this.userPwd = userPwd;
		this.userFullName = userFullName;
		this.userDesc = userDesc;
		this.userLevel = userLevel;
		this.userEmail = userEmail ;
		this.contactTel = contactTel;
		this.contactAddress = contactAddress;
		this.userState = userState;
		this.userType = userType;
		this.orgId = orgId;
		this.fatherUserId = fatherUserId;
    }


	public String getUserNum() {
		return userNum;
	}
	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}
	/**
	 * Reads and writes the same logonName field as getLogonName and setLogonName below, so either
	 * spelling of the accessor gives the same value.
	 */
	public String getlogonName() {
		return logonName;
	}
	public void setlogonName(String logonName) {
		this.logonName = logonName;
	}
	public String getUserState() {
		return userState;
	}
	public void setUserState(String userState) {
		this.userState = userState;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getFatherUserId() {
		return fatherUserId;
	}
	public void setFatherUserId(String fatherUserId) {
		this.fatherUserId = fatherUserId;
	}
	public String getLogonName() {
		return logonName;
	}
	public void setLogonName(String logonName) {
		this.logonName = logonName;
	}
	public void setRetryPwd(String retryPwd) {
		this.retryPwd = retryPwd;
	}
	public String getRetryPwd() {
		return retryPwd;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setUserDataPart(String userDataPart) {
		this.userDataPart = userDataPart;
	}
	public String getUserDataPart() {
		return userDataPart;
	}
	public void setIsGlobalDataPart(boolean isGlobalDataPart) {
		this.isGlobalDataPart = isGlobalDataPart;
	}
	/**
	 * The accessor is named by putting "is" before the field name isGlobalDataPart, which yields
	 * isIsGlobalDataPart.
	 */
	public boolean isIsGlobalDataPart() {
		return isGlobalDataPart;
	}

	/**
	 * Checks the logon name, then the full name, then the password, and throws on the first one
	 * that is null or empty, so each call reports at most one message key. A value made only of
	 * spaces passes, because equals("") matches only the exact empty string. The method returns
	 * normally when all three are filled.
	 */
	public void isValid() throws GeneralException {
		if(logonName==null||logonName.equals(""))
		{
			throw new GeneralException("admin.error.userLogonNameIsNull");
		}

		if(userFullName==null||userFullName.equals(""))
		{
			throw new GeneralException("admin.error.userFullNameIsNull");
		}

		if(userPwd==null||userPwd.equals(""))
		throw new GeneralException("admin.error.userPwdIsNull");

	}

	/**
	 * When userPwd is null the whole check is skipped, so an edit that leaves the password unset
	 * passes. Otherwise retryPwd must be non-null and equal to userPwd. For example, userPwd "abc"
	 * with the default retryPwd "" throws userPwdNotSame, while userPwd "" with retryPwd ""
	 * passes, because emptiness is not tested here.
	 */
	public void isPasswordValid() throws GeneralException
	{
		/*校验密码 */
		if(userPwd!=null) //修改时密码可以为空
		{
			if(retryPwd==null)
				throw new GeneralException("admin.error.userPwdIsNull");
			else if(!userPwd.equals(retryPwd))
				throw new GeneralException("admin.error.userPwdNotSame");
		}
	}
	public String getDataPermission() {
		return dataPermission;
	}
	public void setDataPermission(String dataPermission) {
		this.dataPermission = dataPermission;
	}
	public String getDataPermissionDelete() {
		return dataPermissionDelete;
	}
	public void setDataPermissionDelete(String dataPermissionDelete) {
		this.dataPermissionDelete = dataPermissionDelete;
	}
	public String getDataPermissionInsert() {
		return dataPermissionInsert;
	}
	public void setDataPermissionInsert(String dataPermissionInsert) {
		this.dataPermissionInsert = dataPermissionInsert;
	}
	public String getDataPermissionSelect() {
		return dataPermissionSelect;
	}
	public void setDataPermissionSelect(String dataPermissionSelect) {
		this.dataPermissionSelect = dataPermissionSelect;
	}
	public String getDataPermissionUpdate() {
		return dataPermissionUpdate;
	}
	public void setDataPermissionUpdate(String dataPermissionUpdate) {
		this.dataPermissionUpdate = dataPermissionUpdate;
	}

	public String getID_FATHERSWJG() {
		return ID_FATHERSWJG;
	}
	public void setID_FATHERSWJG(String ID_FATHERSWJG) {
		this.ID_FATHERSWJG = ID_FATHERSWJG;
	}
	public String getID_FATHERSWJGLEVEL() {
		return ID_FATHERSWJGLEVEL;
	}
	public void setID_FATHERSWJGLEVEL(String ID_FATHERSWJGLEVEL) {
		this.ID_FATHERSWJGLEVEL = ID_FATHERSWJGLEVEL;
	}
	public String getID_JG() {
		return ID_JG;
	}
	public void setID_JG(String ID_JG) {
		this.ID_JG = ID_JG;
	}
	public String getID_SONSWJGLEVEL() {
		return ID_SONSWJGLEVEL;
	}
	public void setID_SONSWJGLEVEL(String ID_SONSWJGLEVEL) {
		this.ID_SONSWJGLEVEL = ID_SONSWJGLEVEL;
	}
	public String getID_SWJGLEVEL() {
		return ID_SWJGLEVEL;
	}
	public void setID_SWJGLEVEL(String ID_SWJGLEVEL) {
		this.ID_SWJGLEVEL = ID_SWJGLEVEL;
	}
	public String getID_USERTYPE() {
		return ID_USERTYPE;
	}
	public void setID_USERTYPE(String ID_USERTYPE) {
		this.ID_USERTYPE = ID_USERTYPE;
	}
	public String getMC_FATHERSWJG() {
		return MC_FATHERSWJG;
	}
	public void setMC_FATHERSWJG(String MC_FATHERSWJG) {
		this.MC_FATHERSWJG = MC_FATHERSWJG;
	}
	public String getMC_JG() {
		return MC_JG;
	}
	public void setMC_JG(String MC_JG) {
		this.MC_JG = MC_JG;
	}
	public String getMC_SWJG() {
		return MC_SWJG;
	}
	public void setMC_SWJG(String MC_SWJG) {
		this.MC_SWJG = MC_SWJG;
	}
	public String getID_SUPERSWJG() {
		return ID_SUPERSWJG;
	}
	public void setID_SUPERSWJG(String ID_SUPERSWJG) {
		this.ID_SUPERSWJG = ID_SUPERSWJG;
	}
	public String getID_SWJGBZ() {
		return ID_SWJGBZ;
	}
	public void setID_SWJGBZ(String ID_SWJGBZ) {
		this.ID_SWJGBZ = ID_SWJGBZ;
	}
	public String getDt() {
		return dt;
	}
	public void setDt(String dt) {
		this.dt = dt;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
}
