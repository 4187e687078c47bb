/*
 * Holds a logged-in user as a UserView that also serves as an SSOUser. It keeps the user's main
 * record as a ValueObject named WZ_USERINFO_NSR, a DJ_ZZXX ValueObject, two lists, roles, the user
 * type, and two independent state codes. The state constants come in three families that reuse the
 * same strings with different meanings, so a value must be compared only against its own family.
 * The NSR_ID, NSR_MC and LXDH getters read from whatever ValueObject setUserVO last stored.
 */
package cn.com.norsaren.xmdswz.system.user;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.protal.sso.SSOUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息
 */
public class UserInfo extends UserView implements SSOUser {

	/**
	 * Values for userType, which defaults to USER_TYPE_NSR.
	 */
	public static final String USER_TYPE_NSR = "NSR";
	public static final String USER_TYPE_SWGB = "SWGB";
	public static final String USER_TYPE_GRZXSB = "GRZXSB";

	// 以下是grzx_sbzt字段的状态
	public static final String USER_STATE_LOCKED_DB = "0"; // 锁定
	/**
	 * "0" means locked in this database set but normal in the jit-aligned set below.
	 */
	public static final String USER_STATE_NORMOL_DB = "1"; // 正常
	public static final String USER_STATE_CANCELED_DB = "9"; // 注销

	// 以下是旧的状态代码，与jit无关
	public static final String USER_STATE_GRZXSB_ZC = "01"; // 正常
	public static final String USER_STATE_GRZXSB_TY = "02"; // 停用
	public static final String USER_STATE_GRZXSB_ZX = "03"; // 注销
	public static final String USER_STATE_GRZXSB_ERR = "09"; // 错误

	// 以下和jit一致
	public static final String USER_STATE_NORMOL = "0"; // 正常
	public static final String USER_STATE_LOCKED = "1"; // 锁定
	public static final String USER_STATE_CANCELED = "2"; // 注销
	public static final String USER_STATE_ACCOUNT_CHANGED = "3";// 用户名改变
	public static final String USER_STATE_CERT_NOTMATCH = "4";// 证书不一致
	public static final String USER_STATE_FZCH = "40";// 飞章抽回

	private String GRSBH;

	public String getGRSBH() {
		return GRSBH;
	}

	public void setGRSBH(String grsbh) {
		GRSBH = grsbh;
	}

	/**
	 * The default "01" equals USER_STATE_GRZXSB_ZC, normal in the old code set.
	 */
	private String grzxsbState = "01";

	/**
	 * 旧的状态代码，取值见USER_STATE_GRZXSB_*常量
	 * 
	 * @return 状态代码
	 */
	public String getGrzxsbState() {
		return grzxsbState;
	}

	public void setGrzxsbState(String grzxsbState) {
		this.grzxsbState = grzxsbState;
	}

	/**
	 * 用户状态，取值见USER_STATE_NORMOL等与jit一致的常量
	 */
	protected String userState = USER_STATE_NORMOL;

	public String getUserState() {
		return userState;
	}

	public void setUserState(String userState) {
		this.userState = userState;
	}

	private java.util.List roleList = new ArrayList();

	public java.util.List getRoleList() {
		return roleList;
	}

	/**
	 * The list reference is stored as given, so later changes the caller makes to it are visible
	 * here.
	 */
	public void setRoleList(java.util.List roleList) {
		this.roleList = roleList;
	}

	private ValueObject userVO = new ValueObject("WZ_USERINFO_NSR");

	public ValueObject getUserVO() {
		return userVO;
	}

	public void setUserVO(ValueObject userVO) {
		this.userVO = userVO;
	}

	public String getUserId() {
		// This reads the userId field inherited from UserView directly.
		return super.userId;
	}

	public void setUserId(String userId) {
		super.userId = userId;
	}

	private ValueObject zzxxVO = new ValueObject("DJ_ZZXX");

	public ValueObject getZzxxVO() {
		return zzxxVO;
	}

	public void setZzxxVO(ValueObject zzxxVO) {
		this.zzxxVO = zzxxVO;
	}

	private ArrayList yhzhxxList = new ArrayList();

	public ArrayList getYhzhxxList() {
		return yhzhxxList;
	}

	public void setYhzhxxList(ArrayList yhzhxxList) {
		this.yhzhxxList = yhzhxxList;
	}

	private ArrayList fzjgxxList = new ArrayList();

	public ArrayList getFzjgxxList() {
		return fzjgxxList;
	}

	public void setFzjgxxList(ArrayList fzjgxxList) {
		this.fzjgxxList = fzjgxxList;
	}

	private String userType = USER_TYPE_NSR;

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	private boolean hasCert = false;

	public boolean isHasCert() {
		return hasCert;
	}

	public void setHasCert(boolean hasCert) {
		this.hasCert = hasCert;
	}

	public String getLoginId() {
		// The login id is the UserView logon name.
		return this.getLogonName();
	}

	public String getNsrId() {
		// These getters read keys from userVO, so they return whatever the current ValueObject
		// holds under NSR_ID, NSR_MC and LXDH.
		return this.getUserVO().getString("NSR_ID");
	}

	public String getNsrMc() {
		return this.getUserVO().getString("NSR_MC");
	}

	public String getNsrLxdh() {
		return this.getUserVO().getString("LXDH");
	}
}
