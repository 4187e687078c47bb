/*
 * Struts action mapping extended with per-action settings that ActionBase reads. The settings
 * cover whether login and a session are required and whether moving away releases the cached form.
 * They also include a service id whose "menu" prefix marks menu actions, and a permissions string.
 * requireLogon, requireSession and canSwitch default to true; serviceId and permissions default to
 * null.
 */
package cn.com.cylavan.frame.action;

import org.apache.struts.action.ActionMapping;

/**
 * @description:
 * 		overwrite ActionMapping property
 */
public class OurActionMapping extends ActionMapping  {
/** 
 * @description: 
 * 	 require logon 为TRUE需要登录,FALSE不需要登录
 */
	private boolean requireLogon=true;
	
	/**
	 * ActionBase.isMenu tests this for a "menu" prefix; null means not a menu action.
	 */
	private String serviceId=null;

/** 
 * @description: 
 * 	  canswitch 为加载时指定，true可以切换到任何action,false仅可切换到当前指定的action(canswitch为true)
 */
	private boolean canSwitch=true;	

	private String permissions=null;
	
	/**
	 * When false, ActionBase lets this action run even with no session.
	 */
	private boolean requireSession=true;
	

	public boolean getRequireLogon(){
		return this.requireLogon;
	}
	
	
	public void setRequireLogon(boolean aRequireLogon) {
		this.requireLogon = aRequireLogon;
	}

	public boolean getCanSwitch() {
		return canSwitch;
	}
	
	
	public String getPermissions() {
		return permissions;
	}
	
	
	public boolean getRequireSession() {
		return requireSession;
	}

	
	public String getServiceId() {
		return serviceId;
	}	
	
	
	public void setCanSwitch(boolean aCanSwitch) {
		this.canSwitch = aCanSwitch;
	}
	
	
	public void setPermissions(String aPermissions) {
		this.permissions = aPermissions;
	}
	
	
	public void setRequireSession(boolean aRequireSession) {
		this.requireSession = aRequireSession;
	}

	
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}


}
