/*
 * Holds one user's PROFILE row in container-managed fields and works out the user's links to other
 * beans on demand. Creation and updates copy a UserView into the fields, deletion only flips the
 * delete flag, and reads rebuild a UserView. The organization and the special and limit
 * permissions come from homes looked up by name on each call, while role membership is read and
 * written directly in USERROLE over JDBC. Every failure in these paths is rethrown as
 * EJBException.
 */
package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.frame.constant.SysAdminConstant;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Profile entity bean (CMP 2.x) over PROFILE; the user's roles are rows of USERROLE.
 */
public abstract class ProfileEJB implements EntityBean
{
  EntityContext ctx = null;

  public abstract String getUserId();
  public abstract void setUserId(String userId);

  public abstract String getUserNum();
  public abstract void setUserNum(String userNum);

  public abstract String getLogonName();
  public abstract void setLogonName(String logonName);

  public abstract String getUserPwd();
  public abstract void setUserPwd(String userPwd);

  public abstract String getUserFullName();
  public abstract void setUserFullName(String userFullName);

  public abstract String getUserDesc();
  public abstract void setUserDesc(String userDesc);

  public abstract String getUserLevel();
  public abstract void setUserLevel(String userLevel);

  public abstract String getUserEmail();
  public abstract void setUserEmail(String userEmail);

  public abstract String getContactTel();
  public abstract void setContactTel(String contactTel);

  public abstract String getContactAddress();
  public abstract void setContactAddress(String contactAddress);

  public abstract String getUserState();
  public abstract void setUserState(String userState);

  public abstract String getUserType();
  public abstract void setUserType(String userType);

  public abstract String getOrgId();
  public abstract void setOrgId(String orgId);

  public abstract String getFatherUserId();
  public abstract void setFatherUserId(String fatherUserId);

  public abstract String getIsDelete();
  public abstract void setIsDelete(String isDelete);

  /**
   * Sets the key and password first, then lets changeUserInfor copy the rest; because the password
   * is already set, a null or empty password in the view is stored as given rather than skipped.
   * Returns null as CMP 2.x requires, the container taking the key from the userId field.
   */
  public String ejbCreate(UserView userInfor) throws CreateException
  {
    setUserId(userInfor.getUserId());
    setUserPwd(userInfor.getUserPwd());
    changeUserInfor(userInfor);
    setIsDelete(SysAdminConstant.NotDeleteFlag);
    return null;
  }

  public void ejbPostCreate(UserView userInfor)
  {
  }

  public UserView getUserInfor()
  {
    UserView userView = new UserView(getUserId(), getUserNum(), getLogonName(), getUserPwd(),
        getUserFullName(), getUserDesc(), getUserLevel(), getUserEmail(), getContactTel(),
        getContactAddress(), getUserState(), getUserType(), getOrgId(), getFatherUserId());
    userView.setIsDelete(getIsDelete());
    return userView;
  }

  /**
   * Copies the view's fields; an empty password keeps the old one.
   */
  public void changeUserInfor(UserView userInfor)
  {
    setUserNum(userInfor.getUserNum());
    setLogonName(userInfor.getLogonName());
    // Example: a view with password "" or null leaves the stored password as it was, while any
    // other value, even spaces, replaces it.
    if (userInfor.getUserPwd() != null && !userInfor.getUserPwd().equals(""))
      setUserPwd(userInfor.getUserPwd());
    setUserFullName(userInfor.getUserFullName());
    setUserDesc(userInfor.getUserDesc());
    setUserLevel(userInfor.getUserLevel());
    setUserEmail(userInfor.getUserEmail());
    setContactTel(userInfor.getContactTel());
    setContactAddress(userInfor.getContactAddress());
    setUserState(userInfor.getUserState());
    setUserType(userInfor.getUserType());
    // userId and isDelete are never touched here, so an update cannot change the key or undelete a
    // user.
    setOrgId(userInfor.getOrgId());
    setFatherUserId(userInfor.getFatherUserId());
  }

  public void deleteUser()
  {
    setIsDelete(SysAdminConstant.AlreadyDeleteFlag);
  }

  /**
   * The user's organization, or null when the user has none.
   */
  public Org getOrganization()
  {
    // A null org id returns without a lookup; any other value, including an id with no ORG row,
    // goes to the finder, and a miss becomes an EJBException.
    if (getOrgId() == null)
      return null;
    try
    {
      return ((OrgHome) lookupHome("OrgHome")).findByPrimaryKey(getOrgId());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public void setOrganization(Org org)
  {
    try
    {
      // Stores only the org's primary key, cast to String; a null org fails here and is rethrown
      // as EJBException.
      setOrgId((String) org.getPrimaryKey());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public ArrayList getAllRoles()
  {
    ArrayList roles = new ArrayList();
    RoleHome roleHome = (RoleHome) lookupHome("RoleHome");
    ArrayList roleIds = new ArrayList();
    DBConnectionMgr dbConn = new DBConnectionMgr();
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      ps = conn.prepareStatement("SELECT ROLE_ID FROM USERROLE WHERE USER_ID = ?");
      ps.setString(1, getUserId());
      ResultSet rs = ps.executeQuery();
      // Ids are collected and the result set closed before any finder runs, so no cursor stays
      // open during the Role lookups; an id with no ROLE row fails the whole call.
      while (rs.next())
        roleIds.add(rs.getString("ROLE_ID"));
      rs.close();
      for (int i = 0; i < roleIds.size(); i++)
        roles.add(roleHome.findByPrimaryKey((String) roleIds.get(i)));
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    finally
    {
      // Runs on success and failure alike, so the connection and statement are released even when
      // a finder throws.
      dbConn.cleanup(conn, ps);
    }
    return roles;
  }

  public void addRole(Role role)
  {
    updateUserRole("INSERT INTO USERROLE (USER_ID, ROLE_ID) VALUES (?, ?)", role);
  }

  public void removeRole(Role role)
  {
    updateUserRole("DELETE FROM USERROLE WHERE USER_ID = ? AND ROLE_ID = ?", role);
  }

  /**
   * Both callers' SQL binds USER_ID first and ROLE_ID second, which the two setString calls rely
   * on. Deleting a pair that is absent updates zero rows and raises nothing.
   */
  private void updateUserRole(String sql, Role role)
  {
    DBConnectionMgr dbConn = new DBConnectionMgr();
    Connection conn = null;
    PreparedStatement ps = null;
    try
    {
      conn = dbConn.getConnection();
      ps = conn.prepareStatement(sql);
      ps.setString(1, getUserId());
      ps.setString(2, (String) role.getPrimaryKey());
      ps.executeUpdate();
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
    finally
    {
      dbConn.cleanup(conn, ps);
    }
  }

  public ArrayList getAllSpecialPermissions()
  {
    try
    {
      // The finder's Collection is copied into an ArrayList to match the remote signature; a user
      // with no rows gets an empty list.
      return new ArrayList(((SpecialPermissionHome) lookupHome("SpecialPermissionHome")).findByUserId(getUserId()));
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public ArrayList getAllLimitPermissions()
  {
    try
    {
      return new ArrayList(((LimitPermissionHome) lookupHome("LimitPermissionHome")).findByUserId(getUserId()));
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  /**
   * Finds another bean's home through HomeFactory, as the session beans do.
   */
  private EJBHome lookupHome(String homeName)
  {
    try
    {
      return HomeFactory.getSingleton().lookupHome(homeName, SystemConfig.getXmlPath());
    }
    catch (Exception e)
    {
      throw new EJBException(e);
    }
  }

  public void setEntityContext(EntityContext ec)
  {
    ctx = ec;
  }

  public void unsetEntityContext()
  {
    ctx = null;
  }

  public void ejbActivate()
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbLoad()
  {
  }

  public void ejbStore()
  {
  }

  public void ejbRemove()
  {
  }
}
