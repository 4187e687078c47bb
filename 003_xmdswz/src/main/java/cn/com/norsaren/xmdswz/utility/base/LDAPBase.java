/*
 * Wraps a Netscape LDAP SDK connection to authenticate, read, change, add and delete taxpayer and
 * tax-officer entries, and to fetch their stored certificates. Server address, admin credentials,
 * the two base DNs and the object classes are read from SystemConfig into static fields shared by
 * all instances. An instance must call open() before any auth method; a successful bind records
 * the bound DN, and the attribute read and write methods that check isLogin refuse to run until
 * then, defaulting to that DN when none is given. close() drops the connection and both flags. The
 * certificate lookups open and close their own connection around a single search.
 */
package cn.com.norsaren.xmdswz.utility.base;

import cn.com.norsaren.xmdswz.system.config.SystemConfig;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPConstraints;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPModification;
import netscape.ldap.LDAPModificationSet;
import netscape.ldap.LDAPSearchResults;

import org.apache.log4j.Logger;

public class LDAPBase {
	private static Logger log = Logger.getLogger(LDAPBase.class);

	  /**
	   * Filled by the first initParam call that finds each value null and reused by every later
	   * instance.
	   */
	  private static String ldapHost = null;
	  private static String ldapPort = null;
	  private static String rootDN = null;
	  private static String rootpasswd = null;
	  private static String swgbBase = null;
	  private static String nsrBase = null;
	  private static String objclass = null;

	  /**
	   * Per-instance list of object class names split from the comma-separated objclass; every
	   * entry created by the add methods carries all of them.
	   */
	  private String[] objectclass = null;
	  private LDAPConnection conn = null;
	  /**
	   * Set only by a successful authUser; the attribute read and write methods that check it
	   * refuse to run until it is true.
	   */
	  private boolean isLogin = false;
	  /**
	   * Set by a successful open(); the auth methods return false while it is false.
	   */
	  private boolean isOpen = false;
	  /**
	   * DN of the last successful bind, used by the overloads that take no DN; it stays empty
	   * until a bind succeeds.
	   */
	  private String loginDN = "";

	  public LDAPBase() {
	    isLogin = false;
	    isOpen = false;
	    initParam();
	  }

	  /***
		 * 连接LDAP
	   * @return 0,正常；-1；出错
	   *
	   */
	  public int open() {
	    // Reopening drops any earlier connection and its login state, so a bind must be repeated
	    // after every open().
	    if (conn != null) {
	      close();
	    }
	    try {
	      conn = new LDAPConnection();
	      conn.setConnectTimeout(5);
	      // A non-numeric port fails in parseInt and is caught below like a connection error,
	      // giving -1.
	      conn.connect(ldapHost, Integer.parseInt(ldapPort));
	    }catch (Exception ex) {
	      log.error("",ex);
	      log.debug("LDAPBase.open() = -1");
	      return -1;
	    }
	    if (conn == null) {
	      log.debug("LDAPBase.open() = -1");
	      return -1;
	    }
	    isOpen = true;
	    log.debug("LDAPBase.open() = 0");
	    return 0;
	  }

	  /**
	   * 验证管理员身份
	   * @return boolean
	   */
	  public boolean authAdmin() {
	    return authAdmin(rootpasswd);
	  }

	  /**
	   * 验证管理员身份
	   * @param passwd String
	   * @return boolean
	   */
	  public boolean authAdmin(String passwd) {
	    if (!isOpen) {
	      return false;
	    }
	    // The local variable shadows the field; the field is only updated by authUser once the
	    // bind succeeds.
	    String loginDN = rootDN;
	    return this.authUser(loginDN, passwd);
	  }

	  /**
	   * 验证纳税人身份
	   * @param userName String
	   * @param passwd String
	   * @return boolean
	   */
	  public boolean authTaxPayer(String userName, String passwd) {
	    // The user name is trimmed before the DN is built, while the password is passed on
	    // unchanged.
	    if (!isOpen || userName == null || userName.trim().length() == 0) {
	      return false;
	    }
	    String loginDN = this.getTaxPayerDN(userName.trim());
	    return this.authUser(loginDN, passwd);
	  }

	  /**
	   * 验证税务官员身份
	   * @param userName String
	   * @param passwd String
	   * @return boolean
	   */
	  public boolean authTaxOfficer(String userName, String passwd) {
	    if (!isOpen || userName == null || userName.trim().length() == 0) {
	      return false;
	    }
	    String loginDN = this.getTaxOfficerDN(userName.trim());
	    return this.authUser(loginDN, passwd);
	  }

	  public boolean authUser(String loginDN, String passwd) {
	    if (!isOpen || loginDN == null || passwd == null) {
	      return false;
	    }
	    try {
	      // A failed bind returns false without touching isLogin or loginDN, so a previous
	      // successful login stays recorded.
	      conn.bind(loginDN, passwd);
	      conn.getAuthenticationDN();
	      conn.getAuthenticationPassword();
	      this.loginDN = loginDN;
	      isLogin = true;
	    }
	    catch (LDAPException ex) {
	      log.error(loginDN+" false", ex);
	      return false;
	    }
	    log.debug(loginDN+" sucess");
	    return true;
	  }

	  /**
	   * 设置用户的属性
	   * @param attrName String[]
	   * @param attrValue String[]
	   * @return boolean
	   */
	  public boolean setUserInfo(String dn, String[] attrName, String[] attrValue) {
	    // Names and values are paired by index, so both arrays must have the same length.
	    if (!isLogin || attrName == null || attrValue == null || attrValue.length != attrName.length) {
	      return false;
	    }
	    LDAPModificationSet modiSet = new LDAPModificationSet();
	    int len = attrName.length;
	    LDAPAttribute attr;

	    for (int i = 0; i < len; i++) {
	      if (attrName != null) {
	        if (attrValue[i] != null) {
	          attr = new LDAPAttribute(attrName[i], attrValue[i]);
	        }
	        else {
	          // An attribute with no values under REPLACE removes that attribute from the entry,
	          // so a null value clears it.
	          attr = new LDAPAttribute(attrName[i]);
	        }
	        modiSet.add(LDAPModification.REPLACE, attr);
	      }
	    }
	    return this.setUserInfo(dn, modiSet);
	  }

	  /**
	   * This overload does not check isLogin; a server rejection is logged and reported as false.
	   */
	  public boolean setUserInfo(String dn, LDAPModificationSet modiSet) {
	    try {
	      conn.modify(dn, modiSet);
	    }
	    catch (LDAPException ex) {
	      log.error("LDAPBase.setUserInfo() false",ex);
	      return false;
	    }
	    log.debug("LDAPBase.setUserInfo() sucess");
	    return true;
	  }

	  /**
	   * 设置用户属性
	   * @param attrName String[]
	   * @param attrValue String[]
	   * @return boolean
	   */
	  public boolean setUserInfo(String[] attrName, String[] attrValue) {
	    if (!isLogin || attrName == null || attrValue == null || attrValue.length != attrName.length) {
	      return false;
	    }
	    return this.setUserInfo(loginDN, attrName, attrValue);
	  }

	  /**
	   * The result is aligned with attrs: slot i holds every value of attrs[i], or null when the
	   * entry lacks it. A failed read is logged and the array is still returned rather than null.
	   */
	  public String[][] getUserInfos(String dn, String[] attrs) {
	    if (!isLogin || attrs == null || attrs.length == 0) return null;

	    int len = attrs.length;
	    String[][] strInfo = new String[len][];
	    try {
	      LDAPEntry entry = conn.read(dn, attrs);

	      for (int i = 0;i < len;i++) {
	        LDAPAttribute attr = entry.getAttribute(attrs[i]);
	        if (attr == null) continue;
	        strInfo[i] = attr.getStringValueArray();
	      }
	    }
	    catch (LDAPException ex) {
	      log.debug("LDAPBase.getUserInfos() false");
	      log.error("",ex);
	    }
	    log.debug("LDAPBase.getUserInfos() sucess");
	    return strInfo;
	  }

	  public String[][] getUserInfos(String[] attrs) {
	    return getUserInfos(loginDN, attrs);
	  }

	  /**
	   * 获取用户属性
	   * @param attrs String[]
	   * @return String[]
	   */
	  public String[] getUserInfo(String dn, String[] attrs) {
	    if (!isLogin || attrs == null || attrs.length == 0)return null;
	    int len = attrs.length;
	    String[] strInfo = new String[len];
	    String[][] strInfoArray = getUserInfos(dn, attrs);
	    if (strInfoArray == null || strInfoArray.length == 0) return null;

	    for (int i = 0; i < len; i++) {
	      if (strInfoArray[i] != null && strInfoArray[i].length > 0) {
	        strInfo[i] = strInfoArray[i][0];
	      }
	      else {
	        strInfo[i] = null;
	      }
	    }
	    return strInfo;
	  }

	  public String[] getUserInfo(String[] attrs) {
	    if (!isLogin || attrs == null || attrs.length == 0)return null;
	    int len = attrs.length;
	    return getUserInfo(loginDN, attrs);
	  }

	  /**
	   * 获得纳税人DN
	   * @param userid String
	   * @return String
	   */
	  public String getTaxPayerDN(String userid) {
	    // The user id is escaped before it is put into the DN, so "a,b" becomes "uid=a\,b,"
	    // followed by the taxpayer base.
	    String str = "uid=" + escapeDNValue(userid) + "," + nsrBase;
	    log.debug(str);
	    return str;
	  }

	  /**
	   * 获得税务官员DN
	   * @param userid String
	   * @return String
	   */
	  public String getTaxOfficerDN(String userid) {
	    String str = "uid=" + escapeDNValue(userid) + "," + swgbBase;
	    log.debug(str);
	    return str;
	  }

	  /**
	   * 新增纳税人
	   * @param uid String
	   * @param cn1 String
	   * @param sn String
	   * @param passwd String
	   * @param givenname String
	   * @return boolean
	   */
	  public boolean addTaxPayer(String uid, String cn1, String sn, String passwd, String givenname) {
	    // The uid attribute keeps the raw value while the DN uses the escaped form. Adding needs
	    // an open connection bound with rights to create entries, and isLogin is not checked.
	    LDAPAttributeSet attributeSet = new LDAPAttributeSet();
	    LDAPAttribute attribute = new LDAPAttribute("objectclass");

	    for (int i = 0; i < objectclass.length; i++) {
	      attribute.addValue(objectclass[i]);
	    }
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("cn", cn1);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("givenname", givenname);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("sn", sn);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("uid", uid);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("userpassword", passwd);
	    attributeSet.add(attribute);

	    String dn = getTaxPayerDN(uid);
	    LDAPEntry newEntry = new LDAPEntry(dn, attributeSet);
	    return addUser(dn, newEntry);
	  }

	  /**
	   * 新增税务官员
	   * @param uid String
	   * @param cn1 String
	   * @param sn String
	   * @param passwd String
	   * @param givenname String
	   * @return boolean
	   */
	  public boolean addTaxOfficer(String uid, String cn1, String sn, String passwd, String givenname) {
	    // Builds the same attribute set as addTaxPayer but places the entry under the tax-officer
	    // base.
	    LDAPAttributeSet attributeSet = new LDAPAttributeSet();
	    LDAPAttribute attribute = new LDAPAttribute("objectclass");

	    for (int i = 0; i < objectclass.length; i++) {
	      attribute.addValue(objectclass[i]);
	    }
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("cn", cn1);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("givenname", givenname);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("sn", sn);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("uid", uid);
	    attributeSet.add(attribute);

	    attribute = new LDAPAttribute("userpassword", passwd);
	    attributeSet.add(attribute);

	    String dn = getTaxOfficerDN(uid);
	    LDAPEntry newEntry = new LDAPEntry(dn, attributeSet);
	    return addUser(dn, newEntry);
	  }

	  /**
	   * 增加一个用户
	   * @param dn String
	   * @param newEntry LDAPEntry
	   * @return boolean
	   */
	  public boolean addUser(String dn, LDAPEntry newEntry) {
	    try {
	      // Default constraints are passed, so the connection's own settings apply to the add.
	      conn.add(newEntry, new LDAPConstraints());
	    }
	    catch (LDAPException ex) {
	      log.error("LDAPBase.addUser() false");
	      log.error("",ex);
	      return false;
	    }
	    log.debug("LDAPBase.addUser() sucess");
	    return true;
	  }

	  /**
	   * 删除用户
	   * @return boolean
	   */
	  public boolean delUser(String dn) {
	    try {
	      // The failure is logged without the exception and reported as false.
	      conn.delete(dn);
	    }
	    catch (LDAPException ex) {
	      log.error("LDAPBase.delUser() false");
	      return false;
	    }
	    log.debug("LDAPBase.delUser() sucess");
	    return true;
	  }

	  /**
	   * 删除纳税人
	   * @param userid String
	   * @return boolean
	   */
	  public boolean delTaxPayer(String userid) {
	    return delUser(getTaxPayerDN(userid));
	  }

	  /**
	   * 删除税务官员
	   * @param userid String
	   * @return boolean
	   */
	  public boolean delTaxOfficer(String userid) {
	    return delUser(getTaxOfficerDN(userid));
	  }

	  public boolean modiPasswd(String newPasswd) {
	    // Before any login loginDN is empty and the array overload returns false because isLogin
	    // is still false.
	    return modiPasswd(loginDN, newPasswd);
	  }

	  public boolean modiPasswd(String dn, String newPasswd) {
	    // Goes through the array overload, so the isLogin and length checks apply.
	    return setUserInfo(dn, new String[] {"userpassword"}, new String[] {newPasswd});
	  }

	  /**
	   * 修改纳税人密码
	   * @param userid String
	   * @param newPasswd String
	   * @return boolean
	   */
	  public boolean modiTaxPayerPasswd(String userid, String newPasswd) {
	    return setUserInfo(getTaxPayerDN(userid), new String[] {"userpassword"},
	                       new String[] {newPasswd});
	  }

	  /**
	   * 修改税务官员密码
	   * @param userid String
	   * @param newPasswd String
	   * @return boolean
	   */
	  public boolean modiTaxOfficerPasswd(String userid, String newPasswd) {
	    return setUserInfo(getTaxOfficerDN(userid),
	                       new String[] {"userpassword"},
	                       new String[] {newPasswd});
	  }

	  /**
	   * Disconnect errors, including having no connection at all, are logged and ignored; the
	   * method always returns 0 and always clears both flags.
	   */
	  public int close() {
	    int retn = 0;
	    try{
	      conn.disconnect();
	    }
	    catch (Exception ex) {
	      log.error("",ex);
	    }
	    conn = null;
	    isLogin = false;
	    isOpen = false;
	    log.debug("LDAPBase.close()");
	    return retn;
	  }

	  /**
	   * A new SystemConfig is created on every construction, but each static value is parsed only
	   * while it is still null. The object class list is split again for each instance, and the
	   * admin password is masked in the log.
	   */
	  private void initParam() {
			SystemConfig sc = new SystemConfig();
			if(ldapHost == null)
				ldapHost = sc.parseParam("LDAP_HOST",true);
			if(ldapPort == null)
				ldapPort = sc.parseParam("LDAP_PORT",true);
			if(rootDN == null)
				rootDN = sc.parseParam("LDAP_ROOTDN",true);
			if(rootpasswd == null)
				rootpasswd = sc.parseParam("LDAP_PASSWORD",true);
			if(swgbBase == null)
				swgbBase = sc.parseParam("LDAP_BASE_SWGB",true);
			if(nsrBase == null)
				nsrBase = sc.parseParam("LDAP_BASE_NSR",true);
			if(objclass == null)
				objclass = sc.parseParam("LDAP_OBJECTCLASS",true);
			objectclass = StringUtil.split(objclass, ",");
			log.debug("ldaphost="+ldapHost);
			log.debug("ldapport="+ldapPort);
			log.debug("passwd="+(rootpasswd == null ? null : "******"));
			log.debug("rootdn="+rootDN);
			log.debug("swgbbase="+swgbBase);
			log.debug("nsrbase="+nsrBase);
			log.debug("objectclass="+objclass);
	  }

	  /**
	   * 转义DN属性值中的特殊字符
	   * @param value String
	   * @return String
	   */
	  private static String escapeDNValue(String value) {
	    if (value == null) {
	      return null;
	    }
	    StringBuffer sb = new StringBuffer();
	    int len = value.length();
	    for (int i = 0; i < len; i++) {
	      char c = value.charAt(i);
	      switch (c) {
	        case ',':
	        case '+':
	        case '"':
	        case '\\':
	        case '<':
	        case '>':
	        case ';':
	        case '=':
	          sb.append('\\').append(c);
	          break;
	        case '\0':
	          sb.append("\\00");
	          break;
	        case '#':
	          if (i == 0) {
	            sb.append('\\');
	          }
	          sb.append(c);
	          break;
	        case ' ':
	          if (i == 0 || i == len - 1) {
	            sb.append('\\');
	          }
	          sb.append(c);
	          break;
	        default:
	          sb.append(c);
	      }
	    }
	    return sb.toString();
	  }

	  /**
	   * 转义LDAP过滤器中的特殊字符
	   * @param value String
	   * @return String
	   */
	  private static String escapeFilterValue(String value) {
	    if (value == null) {
	      return null;
	    }
	    StringBuffer sb = new StringBuffer();
	    for (int i = 0; i < value.length(); i++) {
	      char c = value.charAt(i);
	      switch (c) {
	        case '\\':
	          sb.append("\\5c");
	          break;
	        case '*':
	          sb.append("\\2a");
	          break;
	        case '(':
	          sb.append("\\28");
	          break;
	        case ')':
	          sb.append("\\29");
	          break;
	        case '\0':
	          sb.append("\\00");
	          break;
	        default:
	          sb.append(c);
	      }
	    }
	    return sb.toString();
	  }

	/**
	 * A type of "SWGB" searches the tax-officer base and any other value, null included, the
	 * taxpayer base. The search runs on a fresh unbound connection opened here and closed in
	 * finally, which also ends any login this instance held. Only the first match is read, and its
	 * first description value goes to overTime. errCode receives "1" when nothing matches, "2"
	 * when the entry has no description, or the exception message.
	 */
	public byte[] getCertP12(String user, String type, StringBuffer overTime,
			StringBuffer errCode) {
		String base = nsrBase;
		String filter = "(uid=" + escapeFilterValue(user) + ")";
		int scope = LDAPConnection.SCOPE_SUB;
		if ("SWGB".equals(type)) {
			base = swgbBase;
		} else {
			base = nsrBase;
		}
		String[] attrs = { "userPKCS12", "description" };
		byte[] cert = null;
		try {
			open();
			LDAPSearchResults res = conn.search(base, scope, filter, attrs,
					false);
			if (res.hasMoreElements()) {
				LDAPEntry entry = res.next();
				LDAPAttribute attr = entry.getAttribute(attrs[0]);
				if (attr != null) {
					cert = attr.getByteValueArray()[0];
				}
				attr = null;
				attr = entry.getAttribute(attrs[1]);
				if (attr != null) {
					overTime.append(attr.getStringValueArray()[0]);
				} else {
					errCode.append("2");
				}
			} else {
				errCode.append("1");
			}
		} catch (LDAPException ex) {
			log.error("LDAPBase.getCertP12() false");
			errCode.append(ex.getMessage());
			log.error("", ex);
		} finally {
			close();
		}
		log.debug("LDAPBase.getCertP12() sucess");
		return cert;
	}
	/**
	 * Follows the same steps and error codes as getCertP12 but returns the first value of
	 * userCertificate.
	 */
	public byte[] getCertX509(String user, String type, StringBuffer overTime,
			StringBuffer errCode) {
		String base = nsrBase;
		String filter = "(uid=" + escapeFilterValue(user) + ")";
		int scope = LDAPConnection.SCOPE_SUB;
		if ("SWGB".equals(type)) {
			base = swgbBase;
		} else {
			base = nsrBase;
		}
		String[] attrs = { "userCertificate", "description" };
		byte[] cert = null;
		try {
			open();
			LDAPSearchResults res = conn.search(base, scope, filter, attrs,
					false);
			if (res.hasMoreElements()) {
				LDAPEntry entry = res.next();
				LDAPAttribute attr = entry.getAttribute(attrs[0]);
				if (attr != null) {
					cert = attr.getByteValueArray()[0];
				}
				attr = null;
				attr = entry.getAttribute(attrs[1]);
				if (attr != null) {
					overTime.append(attr.getStringValueArray()[0]);
				} else {
					errCode.append("2");
				}
			} else {
				errCode.append("1");
			}
		} catch (LDAPException ex) {
			log.error("LDAPBase.getCertX509() false");
			errCode.append(ex.getMessage());
			log.error("", ex);
		} finally {
			close();
		}
		log.debug("LDAPBase.getCertX509() sucess");
		return cert;
	}

}
