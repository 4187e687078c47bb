package cn.com.cylavan.e5s.admin.ejb;

import cn.com.cylavan.e5s.admin.valueobject.DataPartView;
import cn.com.cylavan.e5s.admin.valueobject.LimitPermView;
import cn.com.cylavan.e5s.admin.valueobject.OrgView;
import cn.com.cylavan.e5s.admin.valueobject.PermGroupView;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.admin.valueobject.RolePermView;
import cn.com.cylavan.e5s.admin.valueobject.RoleView;
import cn.com.cylavan.e5s.admin.valueobject.SpecPermView;
import cn.com.cylavan.e5s.admin.valueobject.UserDefPermView;
import cn.com.cylavan.frame.constant.SysAdminConstant;
import cn.com.cylavan.frame.constant.SysAdminErrorConstant;
import cn.com.cylavan.e5s.constant.SystemConfig;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.HomeFactory;
import cn.com.cylavan.e5s.utility.ejb.IDManager;
import cn.com.cylavan.e5s.utility.ejb.IDManagerHome;
import cn.com.cylavan.frame.utility.DBConnectionMgr;
import cn.com.cylavan.frame.valueobject.UserView;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.log4j.Category;

/**
 * UserMgrEJB is the session bean management user. It contains the APIs
 * needed to manage the user information and user permissions.
 */
public class UserMgrEJB implements SessionBean
{
	private String UserMgrId = null;
	private boolean SpanOperate;

  /**
   * Location of the configuration file; filled by init on every business call and passed to each
   * HomeFactory lookup, so it is only meaningful after init has run.
   */
  private String XML_PATH = null; //配置文件的路径
  /**
   * The entity-bean homes declared here are looked up again by init at the start of every business
   * method, so they hold values only once init has succeeded in the current call.
   */
  private ProfileHome currentProfileHome=null;
  private PermissionHome currentPermissionHome=null;
  private LimitPermissionHome currentLimitPermissionHome=null;
  private SpecialPermissionHome currentSpecPermissionHome=null;
  private RoleHome currentRoleHome=null;
  private OrgHome currentOrgHome=null;
  private DataPartitionHome currentDataPartHome=null;
  private PermissionGroupHome currentGroupHome=null;
  private UserDefPermHome currentUserDefPermHome=null;
  private IDManagerHome currentIDManagerHome=null;
  /**
   * Created from currentIDManagerHome inside init; its getId calls, with keys such as "profile" or
   * SysAdminConstant.Role, produce the identifiers given to new profiles and roles.
   */
  private IDManager idManager=null;
	
	/**
	 * Marked transient so it is not serialized when the bean is passivated; ejbPassivate sets it
	 * to null and ejbActivate recreates it under the same category name.
	 */
	private transient Category  cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.UserMgrEJB");

  /**
   * Stored by setSessionContext; the catch blocks call setRollbackOnly on it, so the container
   * must have set it before any business method can fail.
   */
  SessionContext ctx = null;

  /**
   * Performs no setup, because each business method runs init itself to obtain the homes and the
   * IDManager.
   */
  public void ejbCreate() throws CreateException{
  } 
  
/**
 * The init method is used to set the currentHome to access to Entity Beans.
 */
  private void init() throws GeneralException {
    try{
    	new SystemConfig();
			XML_PATH = SystemConfig.getXmlPath();
    	HomeFactory home=HomeFactory.getSingleton();
    	// All lookups use the same XML_PATH; if any lookup or the IDManager create fails, the
    	// remaining fields keep whatever values they held before this attempt.
    	currentProfileHome=(ProfileHome)home.lookupHome("ProfileHome",XML_PATH);
    	currentPermissionHome=(PermissionHome)home.lookupHome("PermissionHome",XML_PATH);
    	currentLimitPermissionHome=(LimitPermissionHome)home.lookupHome("LimitPermissionHome",XML_PATH);
    	currentSpecPermissionHome=(SpecialPermissionHome)home.lookupHome("SpecialPermissionHome",XML_PATH);
    	currentRoleHome=(RoleHome)home.lookupHome("RoleHome",XML_PATH);
    	currentOrgHome=(OrgHome)home.lookupHome("OrgHome",XML_PATH);
        currentDataPartHome=(DataPartitionHome)home.lookupHome("DataPartitionHome",XML_PATH);
    	currentGroupHome=(PermissionGroupHome)home.lookupHome("PermissionGroupHome",XML_PATH);
   		currentUserDefPermHome=(UserDefPermHome)home.lookupHome("UserDefPermHome",XML_PATH);
      currentIDManagerHome=(IDManagerHome)home.lookupHome("IDManagerHome",XML_PATH);
      idManager=currentIDManagerHome.create();
    }catch(Exception e){
    	 // Any lookup or create failure is logged and converted by GeneralExceptionHandler.Handle
    	 // into the GeneralException that the calling business method rethrows unchanged, without
    	 // asking for a rollback.
    	 cat.debug("-----------------------------login generalexception ejb");
    	 cat.debug(e);    	 
       new GeneralExceptionHandler();
       e.printStackTrace();
       throw GeneralExceptionHandler.Handle(e);
    }
  }
 
  /**
   * Nothing is released here; the homes and the IDManager live only in fields of this instance.
   */
  public void ejbRemove(){
  }
    
/**
 * The container calls the ejbActivate() method immediately after reactivating a bean instance,
 * just before calling the business method requested by the client.
 */
  public void ejbActivate() {
		// Recreates the logger that ejbPassivate cleared; business methods call cat.debug without
		// a null check, so this must run before any of them after reactivation.
		cat = Category.getInstance("cn.com.cylavan.e5s.admin.ejb.UserMgrEJB");
  }
  
/**
 * The container calls the ejbPassivate() method immediately before passivating a bean instance.
 * This gives the bean a chance to free resources obtained in the ejbActivate() method. 
 */
   public void ejbPassivate() {
  	// Dropping the logger before passivation is balanced by ejbActivate, which rebuilds it.
  	cat = null;
  }

/**
 * The container calls the setSessionContext() method is used to
 * associate a session bean instance with a particular session context.
 * The session context interface provides access to the information and
 * functions maintained by a container.
 */
  public void setSessionContext(SessionContext sc){
  	// This context is the one later used for setRollbackOnly in every catch block that requests a
  	// rollback.
  	this.ctx = sc;
  } 
   
/**
 * Creates a user from UserView object information.
 * @param User's information.
 * @return true If create user operation is successful. Otherwise, an exception will be thrown.
 */  
  public boolean createUser(UserView userInfor) 
        throws RemoteException, GeneralException{
    // An init failure is rethrown as is, before any identifier is drawn or any profile touched.
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    
    try{
      // An identifier is always drawn from IDManager, even when the caller supplied a user id; it
      // is used only when that id is null or blank, e.g. "  " trims to "" and is replaced.
      String UUID=idManager.getId("profile");
      if(userInfor.getUserId()==null||userInfor.getUserId().trim().equals("")){
        userInfor.setUserId(UUID);   //设置数据库的唯一标识
      }
      // A logon name clashes only with a profile not marked deleted, so a deleted user's name can
      // be reused; a FinderException means no profile has the name and creation goes on.
      if(userInfor.getlogonName()!=null){
        try{
          Profile prof=currentProfileHome.findByLogonName(userInfor.getlogonName());
          if(prof!=null&&prof.getUserInfor().getIsDelete().equals(SysAdminConstant.NotDeleteFlag)){
            // This GeneralException is not caught by the inner FinderException handler nor by the
            // outer catches, so it reaches the caller without setRollbackOnly being called.
            throw new GeneralException(SysAdminErrorConstant.CreateLogonNameError);
          }
        }catch(FinderException fe){
        	cat.debug("-----------------------------login generalexception ejb1 "+userInfor.getUserId());
        	cat.debug(fe);
        }
      }
      
      // The profile is created before the organization link; when the organization lookup fails
      // the error is only logged and the user stays without an organization.
      Profile profileEjb=currentProfileHome.create(userInfor);
      if(userInfor.getOrgId()!=null){
        try{
          Org orgEjb=currentOrgHome.findByPrimaryKey(userInfor.getOrgId());
          if(orgEjb!=null){
           profileEjb.setOrganization(orgEjb);
          }
        }catch(Exception fe){
        	cat.debug("用户的部门不存在");
        }
      }
      
    }catch(RemoteException re){
      new GeneralExceptionHandler();
      cat.debug(re);
      // Rollback discards any profile already created in this call before the remote failure is
      // converted and rethrown.
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(CreateException ce){
      // Any CreateException from profile creation is reported to the caller as CreateUserError
      // after rollback.
      cat.debug(ce.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.CreateUserError);
    }
    return true;
  }
/**
 * Finds a user by logon name.
 * @param logon name.
 * @return the user's id, or " " if no profile is found. Otherwise,exception will be thrown .
 */ 
  public  String findByLogonName(String logonName) 
                   throws RemoteException, GeneralException{
  	// The single-space default is returned only when the finder returns null; a finder that throws
  	// instead lands in the catch below and yields NoSuchLogonUser.
  	String userId = " ";                
    try{
      init();
    }catch(GeneralException ge){
    		cat.debug("-----------------------------login generalexception ejb2 "+logonName);
	    	cat.debug(ge);    	
	    	ge.printStackTrace();
      throw ge;
    }
    
    try{
      Profile prof=currentProfileHome.findByLogonName(logonName);
	    if(prof == null)			      
	        return userId;
	        
	    userId = prof.getUserInfor().getUserId();
    	
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb3 "+logonName);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      // Even this read-only lookup marks the transaction rollback-only on failure, which also
      // dooms a caller's transaction if this call joined it.
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchLogonUser);
    }
    return userId;

  }
/**
 * Creates a admin user from UserView object information.
 * The userInfor is UserView type object.
 * @param userInfor UserView type object.
 * @return true If create manager operation successful. Otherwise, an exception will be thrown.
 */ 
   public boolean createAdmin(UserView userInfor)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Same id rule as createUser: a fresh identifier is drawn every time and replaces the user
      // id only when that id is null or blank.
      String UUID=idManager.getId(SysAdminConstant.Profile);
      if(userInfor.getUserId()==null||userInfor.getUserId().trim().equals("")){
        userInfor.setUserId(UUID);   //设置数据库的唯一标识
      }
      // Unlike createUser, no logon-name check is made, and the organization must exist: a failed
      // org lookup falls into the last catch and is reported as HasNoRole.
      Profile profileEjb=currentProfileHome.create(userInfor);
      Org orgEjb=currentOrgHome.findByPrimaryKey(userInfor.getOrgId());
       profileEjb.setOrganization(orgEjb);
      // The manager role is looked up with SysAdminConstant.ManagerRole as primary key; when the
      // finder returns null a new role of type ManagerRole with an IDManager id is created, and
      // that role is attached to the profile.
      Role role=currentRoleHome.findByPrimaryKey(SysAdminConstant.ManagerRole);
      if(role==null){
          RoleView roleView = new RoleView();
        roleView.setRoleDesc("管理员角色");
        roleView.setRoleId(idManager.getId(SysAdminConstant.Role));
        roleView.setRoleType(SysAdminConstant.ManagerRole);
        roleView.setCreator("SSA");
        roleView.setRoleName("管理员");
        role=currentRoleHome.create(roleView);
      }
      profileEjb.addRole(role);
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb4 "+userInfor.getUserId());
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(CreateException ce){
    	// Any CreateException, whether from the profile or from the role, is reported as
    	// CreateRoleError after rollback.
    	cat.debug("-----------------------------login generalexception ejb5 "+userInfor.getUserId());
    	ce.printStackTrace();
    	cat.debug(ce.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.CreateRoleError);
    }catch(Exception fe){
    	// Other failures, such as a missing organization or a finder exception for the role, are
    	// reported as HasNoRole.
    	cat.debug("-----------------------------login generalexception ejb6 "+userInfor.getUserId());
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.HasNoRole);
    }
    return true;
  }


/**
 * Modifies user information based on the userId and userInfor.
 * @param userId,userInfor.
 * @return true if update user operation is successful. Otherwise,exception will be thrown.
 */ 
  
  public boolean modifyUserInfor(String userId,UserView userInfor)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // An unknown user id makes the finder throw, which is reported below as NoSuchUser.
      Profile profile=currentProfileHome.findByPrimaryKey(userId);
      profile.changeUserInfor(userInfor);
      // The organization is re-read from userInfor on every modification, so userInfor must carry
      // a valid org id; otherwise the rollback also undoes the changeUserInfor call made just
      // before.
      Org org1=currentOrgHome.findByPrimaryKey(userInfor.getOrgId());
      profile.setOrganization(org1);
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb7 "+userInfor.getUserId());
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb8 "+userInfor.getUserId());
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
	  return true;
  }
/**
 * Marks the listed users as deleted.
 * @param userList.
 * @return true if delete user. Otherwise,exception will be thrown.
 */ 
  public boolean deleteUser(String[] userList)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Users are processed in array order; the first unknown id stops the loop and the rollback
      // undoes deletions already made in this call. An empty array returns true without changes,
      // and a null array throws and is reported as NoSuchUser.
      for(int i=0;i<userList.length;i++){
        String userId=userList[i];
        Profile profile=currentProfileHome.findByPrimaryKey(userId);
        profile.deleteUser();
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb9");
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb10");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 * Assigns user some permissions in a desired form.
 * @param userId,permissionList
 * @return true if done. Otherwise, exception will be thrown.
 */ 
  public boolean grantUserPermission(String userId,ArrayList permissionList)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      //摸出这个用户的角色类型，从而也能判断出这个Profile是要赋权还是使用权限
      Profile profile=currentProfileHome.findByPrimaryKey(userId);
      // One SpecialPermission is created per list element, keyed by permission id and user id, the
      // same pair revokeUserPermissions rebuilds to find it.
      for(int i=0;i<permissionList.size();i++){
        PermissionView permissionView=(PermissionView)permissionList.get(i);
        SpecPermView spePermView=new SpecPermView();
        spePermView.setPermId(permissionView.getPermId());
        spePermView.setUserId(userId);
        // The permission type depends only on the profile's user type: ManagerUser gets
        // OnlyGrantPermission and any other type gets OnlyUsePermission, whatever type the
        // incoming PermissionView carried.
        if(profile.getUserInfor().getUserType().equals(SysAdminConstant.ManagerUser)){//用户的角色类型
          spePermView.setPermType(SysAdminConstant.OnlyGrantPermission);//用户是管理员角色,只赋权?
        }else{
          spePermView.setPermType(SysAdminConstant.OnlyUsePermission);//用户是一般角色?,只使用
        }
        currentSpecPermissionHome.create(spePermView);
      }
      }catch(RemoteException re){
      	cat.debug("-----------------------------login generalexception ejb11 "+userId);
      	re.printStackTrace();
      	new GeneralExceptionHandler();
        cat.debug(re.getMessage());
        ctx.setRollbackOnly();
        throw GeneralExceptionHandler.Handle(re);
      }catch(Exception fe){
      	// Any non-remote failure, including a failed create for one element, rolls back the
      	// elements already created and is reported as NoSuchUser.
      	cat.debug("-----------------------------login generalexception ejb12 " + userId);
      	fe.printStackTrace();
      	cat.debug(fe.getMessage());
        ctx.setRollbackOnly();
        throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 *Removes some permissions from the user. isCascadeDel is currently not used.
 @param userId,permissionList,isCascadeDel
 @return true if done. Otherwise, exception will be thrown.
 */
  public boolean revokeUserPermissions(String userId,ArrayList permissionList,boolean isCascadeDel)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // The profile lookup only makes an unknown user fail with NoSuchUser; its result is not
      // kept.
      currentProfileHome.findByPrimaryKey(userId);
      for(int i=0;i<permissionList.size();i++){
        PermissionView permView=(PermissionView)permissionList.get(i);
        // Each entry is located by the (permission id, user id) key; a permission the user does
        // not hold makes the finder throw, the rollback restores entries already removed, and
        // NoSuchUser is reported.
        SpecialPermissionPK spePermPK=new SpecialPermissionPK(permView.getPermId(),userId);
        SpecialPermission spePerm=currentSpecPermissionHome.findByPrimaryKey(spePermPK);
        spePerm.remove();
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb13");
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb14");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 * Assigns permission limit to the user's permission in a desired form.
 * @param userId,permissionList.
 * @return true if done. Otherwise, exception will be thrown.
 */ 
  public boolean limitUserPermission(String userId,ArrayList permissionList)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      //摸出这个用户的角色类型，从而也能判断出这个Profile是要赋权还是使用权限
      Profile profile=currentProfileHome.findByPrimaryKey(userId);
      // One LimitPermission is created per element, keyed by permission id and user id as
      // cancelUserPermLimit expects.
      for(int i=0;i<permissionList.size();i++){
        PermissionView permView=(PermissionView)permissionList.get(i);
        LimitPermView limitPermView=new LimitPermView();
        limitPermView.setPermId(permView.getPermId());
        limitPermView.setUserId(userId);
        // The limit type is a literal chosen from the user's type alone; getUserIndeedPermList
        // later removes a limited permission by id regardless of this value.
        if(profile.getUserInfor().getUserType().equals(SysAdminConstant.ManagerUser)){//用户的角色类型
          limitPermView.setLimitPermType("0");//用户是管理员角色
        }else{
            limitPermView.setLimitPermType("1");//用户是一般角色
        }
        limitPermView.setPermNum(limitPermView.getPermNum());
        currentLimitPermissionHome.create(limitPermView);
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb15 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb16 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 * Cancels the permission limits on the user's permissions.
 * @param userId,permissionList.
 * @return true if done. Otherwise, exception will be thrown.
 */ 
  public boolean cancelUserPermLimit(String userId,ArrayList permissionList)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Used only to fail with NoSuchUser for an unknown user before any limit is removed.
      currentProfileHome.findByPrimaryKey(userId);
      for(int i=0;i<permissionList.size();i++){
        PermissionView permView=(PermissionView)permissionList.get(i);
        // A permission without a limit for this user makes the finder throw, rolling back limits
        // already removed in this call.
        LimitPermissionPK limitPermPK=new LimitPermissionPK(permView.getPermId(),userId);
        LimitPermission limitPerm=currentLimitPermissionHome.findByPrimaryKey(limitPermPK);
        limitPerm.remove();
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb17 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb18 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
	  return true;
  }
/**
 * Assigns some roles to the specified user. 
 * If this user doesn't exist, exception will be thrown.
 * @param userId,roleList
 * @return true if done. Otherwise, exception will be thrown.
 */ 
  public boolean allocateUserRoles(String userId,ArrayList roleList)
        throws RemoteException,GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // The profile must exist; each role is then looked up by the id in its RoleView and attached
      // in list order.
      Profile profile=currentProfileHome.findByPrimaryKey(userId);
      for(int i=0;i<roleList.size();i++){
        RoleView roleView=(RoleView)roleList.get(i);
        // A missing role id makes the finder throw, rolling back roles already added in this call,
        // and the caller sees NoSuchUser.
        Role role=currentRoleHome.findByPrimaryKey(roleView.getRoleId());
          profile.addRole(role);
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb19 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb20 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 *Removes some roles from the specified user.
 * @param userId,roleList
 * @return true if done. Otherwise, exception will be thrown.
 */ 
  public boolean revokeUserRoles(String userId,ArrayList roleList)
        throws RemoteException,GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // The profile and every listed role must exist; any missing one rolls back the removals done
      // so far.
      Profile profile=currentProfileHome.findByPrimaryKey(userId);
      for(int i=0;i<roleList.size();i++){
        RoleView roleView=(RoleView)roleList.get(i);
        // Roles are resolved from their ids, so only the roleId of each RoleView matters.
        Role role=currentRoleHome.findByPrimaryKey(roleView.getRoleId());
        profile.removeRole(role);
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb21 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb22 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 * Gets detailed information about the specified user.
 * @param userId.
 * @return the user's UserView object. Otherwise, an exception will be thrown.
 */
    public UserView getUserInfor(String userId)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      // The view returned by the profile is the object filled in and returned below.
      UserView userView=prof.getUserInfor();

    	// A profile without an organization makes getDataPartId fail, which ends as NoSuchUser.
    	Org org1 = prof.getOrganization();
    	String dataPartId = org1.getDataPartId();
      userView.setUserDataPart(dataPartId);
      // The data partition is taken from the user's own organization and the view is always marked
      // non-global here.
      userView.setIsGlobalDataPart(false);
      DBConnectionMgr dbConn =null;
      Connection conn = null; 
      PreparedStatement ps=null;
      ResultSet rs=null;
      // The JDBC block enriches the view from DM_SWJG using the user's org id; when no row
      // matches, those fields keep whatever the profile supplied.
      try{
      	 dbConn = new DBConnectionMgr();
      	 conn = dbConn.getConnection();
          String sql="select MC_SWJG,SWJG_JB,BZ_SWJG,DM_SWJG_SJ from DM_SWJG where DM_SWJG = ?";
          ps=conn.prepareStatement(sql);
          ps.setString(1,userView.getOrgId());
          rs=ps.executeQuery();
          String mc_swjg=null,swjg_jb=null,bz_swjg=null,dm_swjg_sj=null;
          if(rs.next()){
          	mc_swjg=rs.getString("MC_SWJG");
            swjg_jb=rs.getString("SWJG_JB");
            bz_swjg=rs.getString("BZ_SWJG");
            dm_swjg_sj=rs.getString("DM_SWJG_SJ");
            // ID_JG is the org itself when BZ_SWJG is "1", otherwise the parent code DM_SWJG_SJ; a
            // null BZ_SWJG makes equals throw and ends as NoSuchUser.
            if(bz_swjg.equals("1")){
              userView.setID_JG(userView.getOrgId());
            }
            else{
              userView.setID_JG(dm_swjg_sj);
            }

          	userView.setID_SWJGBZ(bz_swjg);
            userView.setID_USERTYPE(swjg_jb);
            userView.setID_FATHERSWJG(dm_swjg_sj);
            // The child level is the next code after SWJG_JB for "01" and "02"; any other level,
            // including "03", maps to "04".
            if(swjg_jb.equals("01"))
              userView.setID_SONSWJGLEVEL("02");
            else if(swjg_jb.equals("02"))
              userView.setID_SONSWJGLEVEL("03");
            else
              userView.setID_SONSWJGLEVEL("04");
            // The superior code keeps a prefix of the org id: level "03" with org id "330102"
            // gives "3301"+"00" = "330100", level "02" gives "33"+"0000" = "330000", level "01"
            // gives "000000". Other levels set only the father level and leave ID_SUPERSWJG
            // unchanged; an org id shorter than the prefix makes substring throw.
            if(swjg_jb.equals("03")){
              userView.setID_FATHERSWJGLEVEL("02");
              userView.setID_SUPERSWJG(userView.getOrgId().substring(0,4)+"00");
            }
            else if(swjg_jb.equals("02")){
              userView.setID_FATHERSWJGLEVEL("01");
              userView.setID_SUPERSWJG(userView.getOrgId().substring(0,2)+"0000");
            }
            else if(swjg_jb.equals("01")){
              userView.setID_FATHERSWJGLEVEL("00");
              userView.setID_SUPERSWJG("000000");
            }
            else
              userView.setID_FATHERSWJGLEVEL("03");
            userView.setID_SWJGLEVEL(swjg_jb);
            userView.setMC_SWJG(mc_swjg);
          }//end if(rs.next())
      }catch(Exception eee){
      	// Inner failures are logged and rethrown to the outer catch, which reports them as
      	// NoSuchUser after rollback.
      	cat.debug("-----------------------------login generalexception ejb23 "+userId);
      	eee.printStackTrace();
      	throw eee;
      	
      }finally{
      	// Closes result set, statement and connection in reverse order of opening and ignores
      	// close errors, so the view is still returned if closing fails.
      	try {
      		if(rs!=null)
      		  rs.close();
          if(ps!=null)
            ps.close();
          if(conn!=null)
            conn.close();
        }catch(Exception e){}
      }
      // Reached only after the finally block has released the JDBC resources.
      return userView;
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb24 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb25 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
  }
/**
 * Gets detailed information about the specified organization.
 * @param userId.
 * @return an organization users belonged to.
 */
  public OrgView getUserOrg(String userId)
      throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // A missing user, or a profile whose organization is null, both end in the catch below and
      // are reported as NoSuchUser.
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      Org org1=prof.getOrganization();
      OrgView orgView=org1.getOrgInfor();
      return orgView;
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb26 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb27 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
  }
/**
 * Gets the data partition  that specified user is belonged to.
 * @param userId.
 * @return a dataPartition that users belonged to.
 */
  public DataPartView getUserDataPart(String userId)
      throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    // Null results from the profile, organization or partition lookups return this empty view
    // instead of an error, while finder exceptions still become NoSuchUser.
    DataPartView dataPartView=new DataPartView();
    try{
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      if(prof==null)
        return dataPartView;
      prof.getUserInfor().getOrgId();
      Org org1=prof.getOrganization();
      if(org1==null)
        return dataPartView;
      OrgView orgView=org1.getOrgInfor();
      // The partition id comes from the organization's view, then is resolved through the
      // data-partition home.
      String dataPartId=orgView.getDataPartId();
          DataPartition dataPart=currentDataPartHome.findByPrimaryKey(dataPartId);
      if(dataPart==null)
        return dataPartView;
      dataPartView=dataPart.getDataPartInfor();

    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb28 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb29 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return dataPartView;
  }
/**
 * Gets a list of RoleView about the specified user. 
 * @param userId.
 * @return RoleList of type a list of RoleView.
 */
   public ArrayList getUserRoles(String userId)
                        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    ArrayList arr=new ArrayList();

    try{
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      if(prof==null)
        return arr;
      // Roles marked deleted are skipped; the rest keep the order returned by getAllRoles.
      ArrayList temp=prof.getAllRoles();
      for(int i=0;i<temp.size();i++){
        Role role=(Role)temp.get(i);
        RoleView roleView=role.getRoleInfor();
 	      if(roleView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
 	        arr.add(((Role)temp.get(i)).getRoleInfor());
      }

    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb30 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb31 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return arr;
  }
/**
 * Gets a list of special permissions about the specified user. 
    * @param userId.
 * @return PermissionList of type a list of PermissionView.
 */
   public ArrayList getUserPermList(String userId)
                            throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    ArrayList returnList=new ArrayList();
    try{
      // A null profile yields an empty list, while a finder exception for an unknown id becomes
      // NoSuchUser.
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      if(prof==null)
        return returnList;
      // Only permissions granted directly to the user are listed; roles, defaults and limits are
      // not consulted, unlike getUserIndeedPermList.
      ArrayList arr=prof.getAllSpecialPermissions();//Entity
      if(arr==null)
        return returnList;
      for(int i=0;i<arr.size();i++){
        SpecialPermission specPermission=(SpecialPermission)arr.get(i);
        SpecPermView specPermView=specPermission.getSpecialPermInfor();//View
        // Each grant is joined with its Permission entity for name and group, the view's type is
        // overwritten with the type stored on the grant, and deleted permissions are dropped.
        Permission perm=currentPermissionHome.findByPrimaryKey(specPermView.getPermId());
        PermissionView permission=perm.getPermissionInfor();
        permission.setPermType(specPermView.getPermType());
        if(permission.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(permission);
      }//for
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb32 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb33 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return returnList;
  }
/**
 * Gets a list of permissions that are limited to one user. 
 * @param userId.
 * @return PermissionList of type a list of PermissionView.
 */
    public ArrayList getUserLimitPermList(String userId)
                              throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    ArrayList returnList=new ArrayList();
    try{
      Profile prof=currentProfileHome.findByPrimaryKey(userId);
      if(prof==null)
        return returnList;
      // Only the user's limits are listed, each joined with its Permission entity.
      ArrayList arr=prof.getAllLimitPermissions();//Entity
      for(int i=0;i<arr.size();i++){
        LimitPermission limitPermission=(LimitPermission)arr.get(i);
        LimitPermView limitPermView=limitPermission.getLimitPermissionInfor();//View
        Permission perm=currentPermissionHome.findByPrimaryKey(limitPermView.getPermId());
        PermissionView permView=perm.getPermissionInfor();

        // The type placed on each view is the limit type, so callers reading getPermType here see
        // limit types rather than grant types.
        permView.setPermType(limitPermView.getLimitPermType());
        if(permView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
          returnList.add(permView);
      }//for
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb34 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb35 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return returnList;
  }

  /**
   * Pairs a permission id with a type for use in HashSet and list lookups. equals and hashCode
   * look at the id only, so two entries with the same id and different types count as one:
   * HashSet.add keeps whichever was added first, and contains or remove match an entry whatever
   * its type. Both fields start as a single space, and permId must be non-null before hashing or
   * comparing, because equals and hashCode call methods on it.
   */
  class PermTypeId implements Serializable{
  	String permType;
  	String permId;
  	public PermTypeId(){
  		permType = " ";
  		permId = " ";
  	}
  	public String getPermId(){
  		return permId;
  	}
  	public void setPermId(String id){
  		permId = id;
  	}
  	public String getPermType(){
  		return permType;
  	}
  	public void setPermType(String type){
  		permType = type;
  	}
  	public boolean equals(Object o){
  		return o instanceof PermTypeId && permId.equals(((PermTypeId)o).permId);
  	}
  	public int hashCode(){
  		return permId.hashCode();
  	}
  }

/**
 * Gets the permission group list that is indeed held by the specific user. They
 * are classified according to permission's permission group type.
 * @param userId.
 * @return PermGroupList of type array list of PermGroupView .
 */
  public ArrayList getUserIndeedPermGroupList(String userId)
        throws RemoteException, GeneralException{
    // Has no init of its own; getUserIndeedPermList and classifyPermissions each run init.
    ArrayList returnList=new ArrayList();
    try{
    	// Only RemoteException is caught at this level, so GeneralExceptions from these two calls,
    	// already marked for rollback inside them, reach the caller unchanged.
    	ArrayList tmpPermList = getUserIndeedPermList(userId);
    	returnList = classifyPermissions(tmpPermList);
    }catch(RemoteException re){
      cat.debug("-----------------------------login generalexception ejb38 "+userId);
      re.printStackTrace();
      new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }
    return returnList;
  }

/**
 * Gets the permission group list that is accessible to the user. They are classified
 * accroding to permission's permission group type.
 * @param userId.
 * @return PermGroupList of type array list of PermGroupView .
 */
    public ArrayList getUserPermGroupList(String userId)
        throws RemoteException, GeneralException{
  	// Produces the same grouping as getUserIndeedPermGroupList; the init call here is repeated
  	// inside getUserIndeedPermList and classifyPermissions.
  	ArrayList returnList = new ArrayList();
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{

    	// The grouping is built from the effective permission list, not from getUserPermList, so
    	// role and default permissions are included and limited ones excluded.
    	ArrayList tmpPermList = getUserIndeedPermList(userId);
    	returnList = classifyPermissions(tmpPermList);
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb39 "+userId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
    	cat.debug(re.getMessage());
	    ctx.setRollbackOnly();
	    throw GeneralExceptionHandler.Handle(re);
    }
    return returnList;
  }
/**
 * Verify the user from login screen to check his name and password.
 * @param loggonName,password
 * @return true if all is ok, otherwise a GeneralException will be thrown.
 */
   public boolean verifyLogin(String loggonName,String password)
                      throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // A null profile makes getUserInfor throw; that and a FinderException are both reported as
      // NoSuchLogonUser, separately from the LoginError for a wrong password.
      Profile prof=currentProfileHome.findByLogonName(loggonName);
      UserView userView=prof.getUserInfor();
      // A deleted user is rejected with LoginError before the password is compared.
      if(userView.getIsDelete().equals(SysAdminConstant.AlreadyDeleteFlag)){
        cat.debug("such user has been deleted!");
        throw new GeneralException(SysAdminErrorConstant.LoginError);
      }
      String logName=userView.getLogonName();
      String pwd=userView.getUserPwd();
      // The stored logon name must equal the given one exactly, with case, and the given password
      // must equal the stored one; either mismatch gives LoginError.
      if((!logName.equals(loggonName))||(!password.equals(pwd)))
      {
        throw new GeneralException(SysAdminErrorConstant.LoginError);
      }
   }catch(RemoteException re){
   	 cat.debug("-----------------------------login generalexception ejb40 "+loggonName);
   	 re.printStackTrace();
   	 new GeneralExceptionHandler();
     cat.debug(re.getMessage());
     ctx.setRollbackOnly();
     throw GeneralExceptionHandler.Handle(re);
    }catch(GeneralException ge){
      // GeneralExceptions thrown above are rethrown with their LoginError code instead of being
      // turned into NoSuchLogonUser by the next catch.
      ctx.setRollbackOnly();
      throw ge;
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb41 "+loggonName);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchLogonUser);
    }
    return true;
  }
/**
 * Gets default manager role of an organization By the organization's identity.
 * @param Id. If found this role, returns this role's roleView object,
 * else, an empty RoleView.
 * @return an object of type RoleView
 */
   public RoleView getDefaultManager(String orgId)
                     throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    RoleView roleView=new RoleView();
    try{
      // A null organization returns the empty RoleView; a finder exception for an unknown org is
      // reported as NoSuchUser.
      Org org1=currentOrgHome.findByPrimaryKey(orgId);
      if(org1==null)
        return roleView;
      ArrayList roles=org1.getOrgRoles();
      for(int i=0;i<roles.size();i++){
        Role role=(Role)roles.get(i);
        RoleView tmpRoleView=role.getRoleInfor();
        // Matches by role name against ManagerRoleName and takes the first match in getOrgRoles
        // order, whereas createAdminUser selects manager roles by role type.
        if(tmpRoleView.getRoleName().equals(SysAdminConstant.ManagerRoleName)){
          roleView=tmpRoleView;
          break;
        }
      }
    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb42 "+orgId);
    	re.printStackTrace();
    	new GeneralExceptionHandler();
    	cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb43"+orgId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return roleView;
  }

  /**
   * Groups PermissionViews by permission group and returns a list of PermGroupView, each holding
   * its permissions. Every permission must exist as a Permission entity with a group, because the
   * group is read from the entity, not from the view.
   */
  private ArrayList classifyPermissions(ArrayList permViewList)
  								throws RemoteException, GeneralException{
  	try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    ArrayList returnList=new ArrayList();
    try{
	    	for(int i=0;i<permViewList.size();i++){
	    		PermissionView tmpPermView=(PermissionView)permViewList.get(i);
		      // The group is fetched through the Permission entity, so a view's own permGroupId is
		      // not used for grouping.
		      Permission perm=currentPermissionHome.findByPrimaryKey(tmpPermView.getPermId());
		      PermissionGroup permGrp=perm.getPermissionGroup();
		      PermGroupView permGrpView=permGrp.getPermGroupInfor();
		      String permGrpId=permGrpView.getPermGroupId();
		      boolean found=false;
		      // Linear search over the groups built so far: input A(g1), B(g2), C(g1) gives [g1
		      // with A and C, g2 with B], groups in order of first appearance and permissions in
		      // input order.
		      for(int j=0;j<returnList.size();j++){
		      	PermGroupView tmpGrpView=(PermGroupView)returnList.get(j);
		      	if(tmpGrpView.getPermGroupId().equals(permGrpId)){
		      		tmpGrpView.addPermission(tmpPermView);
		      		found=true;
		      		break;
		      	}
		      }
		      if(!found){
		      	// The group view fetched for the first permission of a group becomes that group's
		      	// bucket; group views fetched later for the same id are discarded.
		      	permGrpView.addPermission(tmpPermView);
		      	returnList.add(permGrpView);
		      }
				}
   	}catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb44");
    	re.printStackTrace();
    	new GeneralExceptionHandler();
    	cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(Exception fe){
    	// Non-remote failures are routed through GeneralExceptionHandler.Handle here, rather than
    	// mapped to NoSuchUser as in the public methods.
    	cat.debug("-----------------------------login generalexception ejb45");
    	fe.printStackTrace();
  		new GeneralExceptionHandler();
  		cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(fe);
    }
  	return returnList;
  }

/**
 * Gets the difference about permission lists between that the user A holds and that
 * the user B holds. In other words, the user B is deducted from the user A.
 * @param userAID,userBID.
 * @return permission lists accroding to permgroupId.
 */
	public ArrayList getAddedPermissionList(String userAID,String userBID)
				throws RemoteException,GeneralException{		
		ArrayList returnList = new ArrayList();
	  try{
	    init();
	  }catch(GeneralException ge){
	    ge.printStackTrace();
	    throw ge;
	  }
	  try{
	  	//统辖的权限列表
	  	ArrayList grantedPermListTemp = getUserIndeedPermList(userAID);
	  	// Starts from A's effective permissions and keeps only those whose type is not "0".
	  	ArrayList grantedPermList = new ArrayList();
	  	for(int i=0;i<grantedPermListTemp.size();i++){
	  		PermissionView grantedPermView = (PermissionView) grantedPermListTemp.get(i);
	  		if(!grantedPermView.getPermType().equals("0")){
	  			//只使用的权限
	  			grantedPermList.add(grantedPermView);
	  		}
	  	}
	    //被统辖的此用户拥有的权限列表
	    ArrayList tmpList = getUserPermList(userBID);
	    // B's side is only B's direct grants from getUserPermList, not B's roles or defaults;
	    // permissions are compared by id alone.
	    for(int i=0;i<tmpList.size();i++){
	    	String tempPermId = ((PermissionView) tmpList.get(i)).getPermId();
	    	for(int j=0;j<grantedPermList.size();j++){
	    		String grantedPermListId = ((PermissionView) grantedPermList.get(j)).getPermId();
	    		if(grantedPermListId.equals(tempPermId)){
	    			grantedPermList.remove(j);
	    		}
	    	}
	    }
	    for(int i=0;i<grantedPermList.size();i++){
	    	PermissionView tmpPermView = (PermissionView)grantedPermList.get(i);
	    	if(tmpPermView.getPermType().equals("0")){
	    		grantedPermList.remove(i);
	    	}
	    }    
	    // What remains of A's list is grouped by permission group; only RemoteException is caught
	    // here, so GeneralExceptions from the helpers pass through.
	    returnList = classifyPermissions(grantedPermList);

		}catch(RemoteException re){
			cat.debug("-----------------------------login generalexception ejb46");
			re.printStackTrace();
			new GeneralExceptionHandler();
			cat.debug(re.getMessage());
	    ctx.setRollbackOnly();
	    throw GeneralExceptionHandler.Handle(re);
		}
	  return returnList;
	}
/**
 * Gets the difference about role lists between that the user A holds and that
 * the user B holds. In other words, the user B is deducted from the user A.
 * @param userAID,userBID.
 * @return role lists accroding to roleId.
 */
	public ArrayList getAddedRolesList(String userAID,String userBID)
			throws RemoteException,GeneralException{
  	ArrayList returnList = new ArrayList();
	  try{
	    init();
	  }catch(GeneralException ge){
	    ge.printStackTrace();
	    throw ge;
	  }
	  try{
	  	// The candidate roles are those of A's organization, not the roles A holds.
	  	Profile profA = currentProfileHome.findByPrimaryKey(userAID);
	  	Org org1 = profA.getOrganization();
	  	ArrayList arr = org1.getOrgRoles();
	  	int iLocation = 0;
	  	boolean found = false;
	  	// Finds the first role of type ManagerRole; an organization without one gives an empty
	  	// result.
	  	for(int i=0;i<arr.size();i++){
	  		Role role = (Role)arr.get(i);
	  		RoleView roleView = role.getRoleInfor();
	  		if(roleView.getRoleType().equals(SysAdminConstant.ManagerRole)){
	  			iLocation = i;
	  			found = true;
	  			break;
	  		}
	  	}
	  	if(!found)
	  		return returnList;
	  	// remove(int) drops the manager role by its index, so it is never offered.
	  	arr.remove(iLocation);

	  	Profile profB = currentProfileHome.findByPrimaryKey(userBID);
	  	ArrayList ret = profB.getAllRoles();
	  	found = false;
	  	// If B already holds any ManagerRole-type role, the result is empty.
	  	for(int j=0;j<ret.size();j++){
	  		Role tmpRole = (Role)ret.get(j);
	  		if(tmpRole.getRoleInfor().getRoleType().equals(SysAdminConstant.ManagerRole))
	  			return returnList;
	  	}
	  	// B's roles are removed from the candidates using the Role objects' own equals;
	  	// remove(Object) is the overload chosen because ret.get returns Object.
	  	for(int i=0;i<ret.size();i++){
	  		if(arr.contains((Role)ret.get(i)))
	  			arr.remove(ret.get(i));
	  	}

	  	ArrayList returnArr = new ArrayList();
  		// Deleted roles are filtered out and the rest returned as RoleViews in organization order.
  		for(int i=0;i<arr.size();i++){
    		RoleView roleView = ((Role)arr.get(i)).getRoleInfor();
    		if(roleView.getIsDelete().equals(SysAdminConstant.NotDeleteFlag))
	        	returnArr.add(roleView);
    	}
    	return returnArr;
		}catch(RemoteException re){
			cat.debug("-----------------------------login generalexception ejb47");
			re.printStackTrace();
			new GeneralExceptionHandler();
			cat.debug(re.getMessage());
	    ctx.setRollbackOnly();
	    throw GeneralExceptionHandler.Handle(re);
		}catch(Exception fe){
			cat.debug("-----------------------------login generalexception ejb48");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
		}
	}
/**
 * Gets the difference about permissions of a role cluster belonged to A user,
 * that the user A holds and that the user B holds. In other words, the role cluster
 * belonged to B is deducted from the role cluster of the user A.
 * @param userId,roleId.
 * @return role permission lists accroding to permgroupId.
 */
	public ArrayList getAddedRolePermissionList(String userId,String roleId)
				throws RemoteException,GeneralException{
	  ArrayList returnList=new ArrayList();
	  try{
	    init();
	  }catch(GeneralException ge){
	    ge.printStackTrace();
	    throw ge;
	  }
	  try{
	  	//统辖的权限列表
	  	ArrayList grantedPermListTemp = getUserIndeedPermList(userId);
	  	// Like getAddedPermissionList, keeps only A's effective permissions whose type is not "0".
	  	ArrayList grantedPermList = new ArrayList();
	  	for(int i=0;i<grantedPermListTemp.size();i++){
	  		PermissionView rolePermView = (PermissionView) grantedPermListTemp.get(i);
	  		if(!rolePermView.getPermType().equals("0")){
	  			//只使用的权限
	  			grantedPermList.add(rolePermView);
	  		}
	  	}
	    // The role must exist; a finder failure is reported as NoSuchUser after rollback.
	    Role role=currentRoleHome.findByPrimaryKey(roleId);
	    ArrayList permListOfB = new ArrayList();
	    ArrayList rolePermList = role.getAllRolePermissions();
	    //被统辖的角色的权限列表
    for(int i=0;i<rolePermList.size();i++){
	    	// Each role permission is wrapped in a PermTypeId; only its id is used in the
	    	// comparison below.
	    	RolePermission rolePerm = (RolePermission)rolePermList.get(i);
	    	RolePermView rolePermView = rolePerm.getRolePermission();
    	String permId = rolePermView.getPermId();
    	String permType = rolePermView.getPermType();
    	PermTypeId tmpTypeId = new PermTypeId();
    	tmpTypeId.setPermId(permId);
    	tmpTypeId.setPermType(permType);
    	permListOfB.add(tmpTypeId);
    	}for(int i=0;i<permListOfB.size();i++){
	    	String tempId = ((PermTypeId) permListOfB.get(i)).getPermId();
	    	//判断是否在权限分配表中
	    	for(int j=0;j<grantedPermList.size();j++){
	    		if(((PermissionView) grantedPermList.get(j)).getPermId().equals(tempId))
	    			grantedPermList.remove(j);
	    	}
    	}

    	// The remaining views are copied into a fresh list that is then grouped by permission
    	// group.
    	ArrayList permViewList = new ArrayList();
		for(int i=0;i<grantedPermList.size();i++){
			PermissionView idType = (PermissionView) grantedPermList.get(i);
    		permViewList.add(idType);
    	}
    	returnList = classifyPermissions(permViewList);
		}catch(RemoteException re){
			cat.debug("-----------------------------login generalexception ejb49 "+userId);
			re.printStackTrace();
			new GeneralExceptionHandler();
			re.printStackTrace();
			cat.debug(re);
	    ctx.setRollbackOnly();
	    throw GeneralExceptionHandler.Handle(re);
		}catch(Exception fe){
			cat.debug("-----------------------------login generalexception ejb50 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
		}
	  return returnList;
	}
/**
 * Gets the difference about limit permission lists between that the user A holds and that
 * the user B holds. In other words, the user B is deducted from the user A.
 * @param userAID,userBID.
 * @return limit permission lists accroding to permgroupId.
 */
	public ArrayList getAddedLimitPermList(String userAID,String userBID)
				throws RemoteException,GeneralException{
	  ArrayList returnList=new ArrayList();
	  try{
	    init();
	  }catch(GeneralException ge){
	    ge.printStackTrace();
	    throw ge;
	  }
	  try{
	  	//统辖的权限列表
	  	ArrayList grantedPermListTemp = getUserIndeedPermList(userAID);
	  	// Keeps only A's effective permissions whose type equals OnlyGrantPermission.
	  	ArrayList grantedPermList = new ArrayList();
	  	for(int i=0;i<grantedPermListTemp.size();i++){
	  		PermissionView grantedPermView = (PermissionView) grantedPermListTemp.get(i);
	  		if(grantedPermView.getPermType().equals(SysAdminConstant.OnlyGrantPermission)){
	  			//只赋权的权限
	  			grantedPermList.add(grantedPermView);
	  		}
	  	}
	    // B's side is B's limit list, so a permission A can grant but B already has limited is not
	    // offered again.
	    ArrayList permListOfB = getUserLimitPermList(userBID);
	    cat.debug("the User B has permission "+" has "+permListOfB.size());
	    for(int i=0;i<permListOfB.size();i++){
	    	String tempPermId = ((PermissionView) permListOfB.get(i)).getPermId();
	    	for(int j=0;j<grantedPermList.size();j++){
	    		String grantedPermListId = ((PermissionView) grantedPermList.get(j)).getPermId();
	    		if(grantedPermListId.equals(tempPermId)){
	    			grantedPermList.remove(j);
	    		}
	    	}
	    }
	    for(int i=0;i<grantedPermList.size();i++){
	    	PermissionView tmpPermView = (PermissionView)grantedPermList.get(i);
	    	if(tmpPermView.getPermType().equals(SysAdminConstant.OnlyUsePermission)){
	    		grantedPermList.remove(i);
	    	}
	    }
	    // The remainder is grouped; only RemoteException is caught here, so GeneralExceptions from
	    // the helpers pass through.
	    returnList = classifyPermissions(grantedPermList);

		}catch(RemoteException re){
			cat.debug("-----------------------------login generalexception ejb51");
			re.printStackTrace();
			new GeneralExceptionHandler();
			cat.debug(re.getMessage());
	    ctx.setRollbackOnly();
	    throw GeneralExceptionHandler.Handle(re);
		}
	  return returnList;
	}
/**
 * Creates a admin manager user from UserView object information.
 * @param userView.
 * @return true if done. Otherwise, exception will be thrown.
*/
  public boolean createAdminUser(UserView userView)
        throws RemoteException, GeneralException{
  	boolean ret = false;
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Same id rule as createUser: a fresh identifier is drawn every time and replaces the user
      // id only when that id is null or blank.
      String UUID=idManager.getId(SysAdminConstant.Profile);
      if(userView.getUserId()==null||userView.getUserId().trim().equals("")){
        userView.setUserId(UUID);   //设置数据库的唯一标识
      }
      // The user type is forced to ManagerUser whatever the caller passed, so grantUserPermission
      // and limitUserPermission later treat this user as a manager.
      userView.setUserType(SysAdminConstant.ManagerUser);

      // Here any profile with the logon name, deleted or not, blocks creation, unlike createUser
      // which ignores deleted profiles.
      if(userView.getlogonName()!=null){
        try{
	        Profile prof=currentProfileHome.findByLogonName(userView.getlogonName());
	        if(prof!=null){
	          cat.debug("此登录用户已经存在");
	          throw new GeneralException(SysAdminErrorConstant.CreateLogonNameError);
	        }
      	}catch(GeneralException ge){
      		// The clash error must be rethrown before the catch-all below, which would otherwise
      		// treat it as a free name.
      		throw ge;
      	}catch(Exception fe){
      		// Any other finder failure is taken to mean no profile uses the name.
      		cat.debug("此创建的用户的登录名合法");
      	}
      }
      Profile profileEjb=currentProfileHome.create(userView);
      // The organization must exist; a missing one aborts and the rollback undoes the new profile.
      Org orgEjb=currentOrgHome.findByPrimaryKey(userView.getOrgId());
      profileEjb.setOrganization(orgEjb);
      // Every org role of type ManagerRole is attached, so an org with two such roles gives the
      // user both, and one with none leaves the user without a manager role and without an error.
      ArrayList roles=orgEjb.getOrgRoles();
      for(int i=0;i<roles.size();i++){
        if(((Role)roles.get(i)).getRoleInfor().getRoleType().equals(SysAdminConstant.ManagerRole))
          profileEjb.addRole((Role)roles.get(i));
      }

    }catch(RemoteException re){
    	cat.debug("-----------------------------login generalexception ejb52");
    	re.printStackTrace();
    	new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(GeneralException ge){
      ctx.setRollbackOnly();
      throw ge;
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb53");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return true;
  }
/**
 * Gets a set of the default permissions for the corresponding user type.
 * @param userType.
 * @return a arraylist of UserDefPermView
 */
  public ArrayList getUserDefPermList(String userType)
        throws RemoteException, GeneralException{
    ArrayList returnList=new ArrayList();
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Finder results are copied into a list and each entity converted to its view in iteration
      // order; any failure is reported as NoSuchUser after rollback.
      Collection col=currentUserDefPermHome.findByUserType(userType);
      ArrayList tmpList=collectionToArrayList(col);
      for(int i=0;i<tmpList.size();i++){
        UserDefPerm userDefPerm=(UserDefPerm)tmpList.get(i);
        UserDefPermView userDefPermView=userDefPerm.getUserDefPermInfor();
        returnList.add(userDefPermView);
      }//for
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb54");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
    return returnList;
  }
  /**
   * Copies the collection into a new ArrayList in iterator order; a null collection makes
   * iterator() throw.
   */
  private ArrayList collectionToArrayList(Collection col){
    ArrayList returnList=new ArrayList();
    Iterator iter=col.iterator();
    while(iter.hasNext()){
      Object ob=iter.next();
      returnList.add(ob);
    }
    return returnList;
  }
/**
 * Modifies the user's password.
 * @param userView,oldPwd,newPwd.
 * @return true if done. Otherwise, exception will be thrown.
 */
  public boolean modifyUserPwd(UserView userView,String oldPwd,String newPwd)
        throws RemoteException, GeneralException{
    try{
      init();
    }catch(GeneralException ge){
      ge.printStackTrace();
      throw ge;
    }
    try{
      // Only the user id is taken from userView; the stored record is re-read, so the other fields
      // of the caller's view are not written.
      Profile prof=currentProfileHome.findByPrimaryKey(userView.getUserId());
      UserView stored=prof.getUserInfor();
      String pwd=stored.getUserPwd();
      // A wrong old password raises UserPwdNotCorrect, rethrown with rollback by the
      // GeneralException catch; a null stored password makes equals throw and ends as NoSuchUser.
      if(!pwd.equals(oldPwd)){
        cat.debug("用户旧密码不符！");
        throw new GeneralException(SysAdminErrorConstant.UserPwdNotCorrect);
      }
      stored.setUserPwd(newPwd);
      // The stored view, changed only in its password, is written back through the profile entity.
      prof.changeUserInfor(stored);
      return true;
    }catch(RemoteException re){
      cat.debug("-----------------------------login generalexception ejb55");
      re.printStackTrace();
      new GeneralExceptionHandler();
      cat.debug(re.getMessage());
      ctx.setRollbackOnly();
      throw GeneralExceptionHandler.Handle(re);
    }catch(GeneralException ge){
      ctx.setRollbackOnly();
      throw ge;
    }catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb56");
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
    }
  }

  /**
   * Stand-alone entry that looks up the bean's remote home through HomeFactory, creates an
   * instance and fetches the effective permission list for one fixed user id; any failure is only
   * printed.
   */
  public static void main(String[] args)
  {
  	try{
	  	HomeFactory homeFactory=HomeFactory.getSingleton();
  	  UserMgrHome userMgrHome = (UserMgrHome)homeFactory.lookupHome("UserMgrHome","d:\\bea\\data.xml");
	    UserMgr userMgr = userMgrHome.create();

	    ArrayList tempList = userMgr.getUserIndeedPermList("124");
	    for(int i=0;i<tempList.size();i++){
	    	PermissionView view = (PermissionView)tempList.get(i);
	    }
	  }catch(Exception e)
	  {
	  	e.printStackTrace();
	  }

  }

/**
 * Gets a list of PermissionView representing the permissions that a user is indeed
 * held. It includes permissions getting directly by corresponding user, permissions
 * getting by the roles of the user and the default permissions of the user type,
 * less the permissions limited for the user. The Permission here has seveal attributes.
 * <table border="1" cellspacing="0" cellpadding="0" width="428">
 * <tr><td width="17%">PermType</td><td width="83%">Value</td></tr>
 * <tr><td width="17%">0</td><td width="83%">Use and grant</td></tr>
 * <tr><td width="17%">1</td><td width="83%">Use</td></tr>
 * </table>
 * @param userId.
 * @return PermissionList of type a arraylist of PermissionView
 */
   public ArrayList getUserIndeedPermList(String userId)
        throws RemoteException, GeneralException{
	  // returnArr is the result, while returnSet collects PermTypeId entries de-duplicated by
	  // permission id across all sources.
	  ArrayList returnArr=new ArrayList();
	  HashSet returnSet = new HashSet();
	  ArrayList returnPermList = new ArrayList();

	  DBConnectionMgr connectionMgr = null;
	  Connection conn = null;
	  PreparedStatement ps = null;
	  ResultSet rs = null;

	  try{
	    init();
	  }catch(GeneralException ge){
	    ge.printStackTrace();
	    throw ge;
	  }
	  // All queries below share one connection opened here and closed in the finally block.
	  try{
	  	connectionMgr  = new DBConnectionMgr();
	  	conn = connectionMgr.getConnection();

	  	// Direct grants are added first, so for a permission also reached through a role or
	  	// default the direct grant's type wins, because HashSet.add keeps the existing entry.
	  	String sqlL = "select PERM_TYPE,PERM_ID FROM SPECIALPERMISSION where USER_ID = ? ";
	  	ps = conn.prepareStatement(sqlL);
	  	ps.setString(1,userId);
	  	rs=ps.executeQuery();
	  	while(rs.next()){
	  		String id = rs.getString("PERM_ID");
	  		String type = rs.getString("PERM_TYPE");
	  		PermTypeId tmpTypeId = new PermTypeId();
	  		tmpTypeId.setPermId(id);
	  		tmpTypeId.setPermType(type);
	  		returnSet.add(tmpTypeId);
	  	}

	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	//取得用户类型
	  	String userType = "";
	  	// The user type drives the default-permission query below and stays empty when no PROFILE
	  	// row matches.
	  	sqlL = "select USER_TYPE FROM PROFILE where USER_ID = ? ";
	  	if(ps!=null)
	  		ps.close();
	  	ps = conn.prepareStatement(sqlL);
	  	ps.setString(1,userId);
	  	rs = ps.executeQuery();
	  	if(rs.next()){
	  		userType = rs.getString("USER_TYPE");
	  	}
	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	ArrayList specPermList = new ArrayList();
	  	sqlL = "select PERM_ID FROM SPECIALPERMISSION WHERE USER_ID = ? ";
	  	ps = conn.prepareStatement(sqlL);
	  	ps.setString(1,userId);
	  	rs = ps.executeQuery();
      String sp;
	  	while(rs.next()){
	  	  sp = rs.getString("PERM_ID");
	  	  specPermList.add(sp);
	  	}
	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	ArrayList roleList = new ArrayList();
	  	// Role ids are collected first so the role-permission query can reuse one prepared
	  	// statement across roles.
	  	sqlL = "SELECT ROLE_ID FROM USERROLE WHERE USER_ID = ? ";
	  	ps = conn.prepareStatement(sqlL);
	  	ps.setString(1,userId);
	  	rs = ps.executeQuery();
      String roleId;
	  	while(rs.next()){
	  	  sp = rs.getString("ROLE_ID");
	  	  roleList.add(sp);
		}
	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	// Roles are visited in USERROLE order; a permission already present from a direct grant or
	  	// an earlier role keeps its earlier type, e.g. direct P type "1" followed by role P type
	  	// "0" leaves P with "1".
	  	String sqlq = "SELECT PERM_TYPE,PERM_ID FROM ROLEPERMISSION WHERE ROLE_ID = ? ";
	  	ps = conn.prepareStatement(sqlq);
	  	for(int i=0;i<roleList.size();i++){
	  		roleId = (String)roleList.get(i);
	  		ps.setString(1,roleId);
	  		rs = ps.executeQuery();
	  		while(rs.next()){
	  			String id = rs.getString("PERM_ID");
	  			String type = rs.getString("PERM_TYPE");
	  			PermTypeId tmpTypeId = new PermTypeId();
	  			tmpTypeId.setPermId(id);
	  			tmpTypeId.setPermType(type);
	  			returnSet.add(tmpTypeId);

		    }
	  		if(rs!=null)
	  			rs.close();
		}
	  	if(ps!=null)
	  		ps.close();

	  	//读取用户默认权限
	  	sqlL = "SELECT PERM_ID,PERM_TYPE FROM USER_DEFAULT_PERMISSION WHERE USER_TYPE = ? ";
	  	ps = conn.prepareStatement(sqlL);
	  	// Defaults are added last, so they only contribute permissions not already present from a
	  	// direct grant or a role.
	  	ps.setString(1,userType);
	  	rs = ps.executeQuery();
	  	while(rs.next()){
	  		PermTypeId tmpTypeId0 = new PermTypeId();
	  		tmpTypeId0.setPermId(rs.getString("PERM_ID"));
	  		tmpTypeId0.setPermType(rs.getString("PERM_TYPE"));
	  		returnSet.add(tmpTypeId0);
		}
	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	//读取权限限制列表
	  	ArrayList tmpLimitPermIdList = new ArrayList();
	  	// Limit rows are gathered for the user; their LIMITPERM_TYPE is read but plays no part in
	  	// the removal below.
	  	sqlL = "SELECT PERM_ID,LIMITPERM_TYPE FROM LIMITPERMISSION WHERE USER_ID = ? ";
	  	ps = conn.prepareStatement(sqlL);
	  	ps.setString(1,userId);
	  	rs = ps.executeQuery();
	  	while(rs.next()){
	  		PermTypeId tmpTypeId1 = new PermTypeId();
	  		tmpTypeId1.setPermId(rs.getString("PERM_ID"));
	  		tmpTypeId1.setPermType(rs.getString("LIMITPERM_TYPE"));
	  		tmpLimitPermIdList.add(tmpTypeId1);
	  	}
	  	if(rs!=null)
	  		rs.close();
	  	if(ps!=null)
	  		ps.close();

	  	// A limit removes the permission whatever its type, because PermTypeId equality ignores
	  	// the type: a limit row (P, "1") removes an entry (P, "0").
	  	for(int i=0;i<tmpLimitPermIdList.size();i++){
	  		if(returnSet.contains(tmpLimitPermIdList.get(i)))
	  			returnSet.remove(tmpLimitPermIdList.get(i));
	  	}


    	String sql = "select PERM_ID,PERM_NAME,PERM_DESC,PERM_GROUP_ID,ISDELETE FROM PERMISSION WHERE PERM_ID = ? ";
    	ps = conn.prepareStatement(sql);

    	// The result follows HashSet iteration order, not the order of the sources.
    	Iterator iter = returnSet.iterator();
    	while(iter.hasNext()){
    		PermTypeId tmpPermId = (PermTypeId)iter.next();
    		ps.setString(1,tmpPermId.getPermId());
    		rs = ps.executeQuery();
    		while(rs.next()){
			    String id=rs.getString("PERM_ID");
			    String name=rs.getString("PERM_NAME");
			    rs.getString("PERM_DESC");
			    String grpid=rs.getString("PERM_GROUP_ID");
			    String des=rs.getString("PERM_DESC");
			    String isde=rs.getString("ISDELETE");
	        // Only rows whose ISDELETE equals NotDeleteFlag are returned; a null ISDELETE or a
	        // missing PERMISSION row drops the id without error.
	        if(isde!=null&&isde.equals(SysAdminConstant.NotDeleteFlag)){
			 	    PermissionView pv = new PermissionView();
			      pv.setIsDelete(isde);
	          pv.setPermDesc(des);
	          pv.setPermGroupId(grpid);
	          pv.setPermId(id);
	          pv.setPermName(name);
	          // The type on the view is the one kept in the set, i.e. from the first source that
	          // supplied the id.
	          pv.setPermType(tmpPermId.getPermType());
	          returnArr.add(pv);
			    }
			}
	  		if(rs!=null)
	  			rs.close();
		}
    	cat.debug("------"+userId+"login  OK!");

  	}catch(Exception fe){
    	cat.debug("-----------------------------login generalexception ejb37 "+userId);
    	fe.printStackTrace();
    	cat.debug(fe.getMessage());
      // Any SQL or lookup failure marks the transaction rollback-only and is reported as
      // NoSuchUser.
      ctx.setRollbackOnly();
      throw new GeneralException(SysAdminErrorConstant.NoSuchUser);
  	}
  	finally
  	{
  		// Releases the last result set, statement and connection, ignoring close errors, so a
  		// close failure never masks the result.
  		try {
  			if(rs!=null)
  			  rs.close();
        if(ps!=null)
        	ps.close();
        if(conn!=null)
        	conn.close();
    	}catch(Exception e){ }
  	}


    return returnArr;
  }
}
