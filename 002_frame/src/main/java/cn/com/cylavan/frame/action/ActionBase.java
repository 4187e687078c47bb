/*
 * Base Struts action that runs framework checks on every request before passing it to a subclass's
 * performIt. execute hands off to the final perform. perform first checks the duplicate-submit
 * token. If a session exists, it then drops form beans cached in the session when the user moves
 * to another action, enforces the session's "islogon" flag, and records the current action path
 * and switch flag. Across requests, state is shared through the session attributes
 * "currentaction", "canswitch" and "islogon". Every mapping must be an OurActionMapping, because
 * perform and the helper checks cast to it.
 */
package cn.com.cylavan.frame.action;

import cn.com.cylavan.frame.constant.SystemConfig;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionServlet;
import org.apache.struts.config.ModuleConfig;

/**
 * @description:
 *       abstract class for all other Action from which all other Action should extend.
 *       与framaction的区别在于 封闭了perform函数。此类中处理了session判断
 */
public abstract class ActionBase extends Action implements Serializable {

	/**
	 * Process the specified HTTP request, and create the corresponding HTTP
	 * response (or forward to another web component that will create it).
	 * Return an <code>ActionForward</code> instance describing where and how
	 * control should be forwarded, or <code>null</code> if the response has
	 * already been completed.
	 */
	public ActionForward execute(
		ActionMapping anActionMapping,
		ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,
		HttpServletResponse aHttpServletResponse)
		throws IOException, ServletException {
		// Struts calls execute, so routing it into the final perform makes the checks below run
		// first unless a subclass overrides execute itself.
		return perform(
			anActionMapping,
			anActionForm,
			aHttpServletRequest,
			aHttpServletResponse);
	}

	
	/**
	 * Process the specified HTTP request, and return the
	 * corresponding HTTP response ( or forward to another Web
	 * component that will create it).
	 *
	 */
	public final ActionForward perform(
		ActionMapping anActionMapping,
		ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,
		HttpServletResponse aHttpServletResponse)
		throws IOException, ServletException {
		//防止重复提交数据
		String token = aHttpServletRequest.getParameter("org.apache.struts.taglib.html.TOKEN");
		// Duplicate-submit detection applies only when the page posted the Struts token field;
		// requests without it skip straight to the session checks.
		if (token != null){
			// isTokenValid compares the posted token with the one held in the session, so posting
			// the same page twice fails once the token has been rotated.
			if (!isTokenValid(aHttpServletRequest)){
				ActionErrors errs = new ActionErrors();
				errs.add("declare_err", new ActionError("error.declare.wsdssb.doubleSubmit"));
				saveErrors(aHttpServletRequest, errs);
				aHttpServletRequest.setAttribute("title", "重复提交数据");
				// A new token is stored even on failure, so a page rendered after this error can
				// submit again.
				saveToken(aHttpServletRequest);
				return anActionMapping.findForward("ERROR");
				
			}
			// Rotating the token after a valid submit is what makes a second post of the same page
			// fail the check above.
			saveToken(aHttpServletRequest);
		}


		ActionForward actionForward = null;
		//		 检查系统状态:session是否有效
		ActionErrors actionErrors = new ActionErrors();
		// getSession(false) never creates a session, so null here means none exists yet or it has
		// expired.
		HttpSession session = aHttpServletRequest.getSession(false);
		if (session == null) {
			// Without a session, a mapping with requireSession false goes straight to performIt,
			// skipping form release, the login check and the session bookkeeping.
			if (isRequireSession(anActionMapping, aHttpServletRequest)) {
				// 错误信息
				actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("msg.system.InvalidSession"));
				actionForward = anActionMapping.findForward("INVALID_SESSION");
				saveErrors(aHttpServletRequest, actionErrors);
				aHttpServletRequest.setAttribute("title", "会话失效");
				return actionForward;
			}
		} else {   // session!=null
			//是否需要释放SESSION中的formbean
			String currentPath = (String) session.getAttribute("currentaction");
			String newPath = anActionMapping.getPath();
			String newswitch = "false";
			// Throws ClassCastException if the configured mapping class is not OurActionMapping.
			if (((OurActionMapping) anActionMapping).getCanSwitch())
				newswitch = "true";
			String currentswitch = (String) session.getAttribute("canswitch");
			// A menu action (serviceId starting with "menu") with canSwitch true clears every
			// session attribute ending in FORM except the new action's own form; this needs a
			// previous action recorded in the session.
			if (newswitch != null && newswitch.equals("true") && currentPath != null && isMenu(anActionMapping, aHttpServletRequest)) {
				//是menu调用,释放session中所有formbean
				releaseAll(aHttpServletRequest, anActionForm, newPath, currentPath);
			} else {
				// For a non-menu action, only the previous action's form is dropped, and only when
				// the path changed; e.g. "/a" to "/b" removes the form of "/a" unless "/b" uses
				// the same form name.
				if (newswitch != null && newswitch.equals("true") && currentPath != null && !currentPath.equals(newPath)) {
					//切换到其他action,释放当前的formbean
					release(anActionMapping, anActionForm, aHttpServletRequest, aHttpServletResponse, newPath, currentPath);
				}
			}

			//检查是否要求用户登录并检查用户登录状态		
			if (isRequireLogon(anActionMapping, aHttpServletRequest)) {
				// Login requires the session attribute "islogon" to hold Boolean TRUE; a missing
				// value or FALSE sends the request to the LOGON forward.
				Boolean isLogon = null;
				isLogon = (Boolean) session.getAttribute("islogon");
				if (isLogon == null || !isLogon.booleanValue()) {
					// 用户未登录
					// 错误信息
					actionErrors.add(ActionErrors.GLOBAL_ERROR, new ActionError("msg.system.NoLogon"));
					actionForward = anActionMapping.findForward("LOGON");
					saveErrors(aHttpServletRequest, actionErrors);
					aHttpServletRequest.setAttribute("title", "需要登录");
					return actionForward;
				}
			}
			//交易环境正常
			//保存现在的currentaction和canswitch
			session.removeAttribute("currentaction");
			// The path is recorded only after every check has passed, so a rejected request leaves
			// the last successful action as the basis for the next release decision.
			session.setAttribute("currentaction", anActionMapping.getPath());
			// The flag is stored as the string "true" or "false", matching the form in which it is
			// read back from the session above.
			boolean canswitch = ((OurActionMapping) anActionMapping).getCanSwitch();
			if (canswitch)
				session.setAttribute("canswitch", "true");
			else
				session.setAttribute("canswitch", "false");
		}

		// 调用到具体的performIt 处理点击事件
		return performIt(anActionMapping, anActionForm, aHttpServletRequest, aHttpServletResponse);
	}

	
	/**
	 * 默认实现，返回null
	 */
	public ActionForward continueAction(
		ActionMapping anActionMapping,
		ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,
		HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException {
		// Returning null from a Struts action means the response is already complete; subclasses
		// override to forward somewhere.
		return null;
	}
	
	
	/**
	 * 两个action是否可以切换
	 */
	public boolean isCanSwitch(ActionMapping newActionMapping, ActionMapping currentActionMapping) {
		// The same path or the same action class always allows a switch; otherwise the current
		// mapping's canSwitch flag decides.
		if (newActionMapping.getPath().equals(currentActionMapping.getPath()))
			return true;
		if (newActionMapping.getType().equals(currentActionMapping.getType()))
			return true;
		OurActionMapping ourActionMapping = null;
		ourActionMapping = (OurActionMapping) currentActionMapping;
		return ourActionMapping.getCanSwitch();
	}

	
	/**
	 * IS require logon
	 */
	public boolean isRequireLogon(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest) {
		// Mappings default to requireLogon true unless configured otherwise.
		OurActionMapping ourActionMapping = (OurActionMapping) anActionMapping;
		return ourActionMapping.getRequireLogon();
	}

	
	/**
	 * 由子类实现的具体处理
	 */
	public abstract ActionForward performIt(
		ActionMapping anActionMapping,
		ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,
		HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException;

	
	/**
	 * 该action是否要求有效的session
	 * 
	 */
	public boolean isRequireSession(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest) {
		// Mappings default to requireSession true unless configured otherwise.
		OurActionMapping ourActionMapping = (OurActionMapping) anActionMapping;
		return ourActionMapping.getRequireSession();
	}

	
	/**
	 * 该action的serviceId是否以menu开头
	 */
	public boolean isMenu(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest) {
		OurActionMapping ourActionMapping = (OurActionMapping) anActionMapping;
		String serviceId = ourActionMapping.getServiceId();
		// A null serviceId gives false; "menuMain" gives true, while "mainmenu" does not.
		if (serviceId != null && serviceId.startsWith("menu"))
			return true;
		return false;
	}

	
	/**
	 * 找到指定的formname
	 */
	public String searchFormName(HttpServletRequest aHttpServletRequest, String path) {
		// Falls back to "1.0" when reading the property throws; a null result also leads to the
		// non-1.2 branch below.
		String struts_ver = "1.0";
		try {
			struts_ver = SystemConfig.getProperty("struts_ver");
		} catch (Exception kk) {
			struts_ver = "1.0";
		}
		String formname = "";
		// Under "1.2", reflection calls findActionConfig(String) on the module config and then
		// getAttribute() on the result, yielding the form bean's attribute name; any failure
		// prints a trace and leaves "".
		if (struts_ver != null && struts_ver.equals("1.2")) {
			// The module config is looked up on the request first, then on the servlet context.
			Object config = aHttpServletRequest.getAttribute("org.apache.struts.action.MODULE");
			if (config == null)
				config = this.getServlet().getServletContext().getAttribute("org.apache.struts.action.MODULE");
			String method1 = "findActionConfig";
			String method2 = "getAttribute";
			try {
				String tempttt = path;
				Class[] tempClass = new Class[1];
				tempClass[0] = tempttt.getClass();
				Method myMethod1 = config.getClass().getMethod(method1, tempClass);
				Object[] tempObject = new Object[1];
				tempObject[0] = path;
				Object pp = myMethod1.invoke(config, tempObject);

				// An unmapped path makes pp null, and the resulting exception is caught above, so
				// the method returns "".
				Method myMethod2 = pp.getClass().getMethod(method2, null);
				formname = (String) myMethod2.invoke(pp, null);
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		} else {
			// Here the module config is read from the servlet context under Globals.MODULE_KEY;
			// exceptions in this branch are not caught and reach the caller.
			ActionServlet servlet = this.getServlet();
			ActionMapping mapping = (ActionMapping) ((ModuleConfig) servlet.getServletContext().getAttribute(Globals.MODULE_KEY)).findActionConfig(path);
			formname = mapping.getAttribute();
		}
		return formname;
	}

	
	/**
	 * 释放formbean
	 */
	public void release(
		ActionMapping anActionMapping,
		ActionForm anActionForm,
		HttpServletRequest aHttpServletRequest,
		HttpServletResponse aHttpServletResponse,
		String newPath,
		String currentPath) {
		// Staying on the same path keeps the form in place.
		if (newPath != null && currentPath != null && newPath.equals(currentPath))
			return;
		HttpSession session = aHttpServletRequest.getSession(false);
		if (session == null)
			return;
		String newform;
		newform = searchFormName(aHttpServletRequest, newPath);
		String currentform = searchFormName(aHttpServletRequest, currentPath);
		// Two actions sharing one form name keep it, so data carries over between them.
		if (newform != null && currentform != null && newform.equals(currentform))
			return;
		// Only the previous action's form attribute is removed; other session attributes stay.
		session.removeAttribute(currentform);

	}

	
	/**
	 * release 所有的form
	 */
	public void releaseAll(
		HttpServletRequest aHttpServletRequest,
		ActionForm anActionForm,
		String newPath,
		String currentPath) {
		// Called from perform only after the session was found non-null.
		HttpSession session = aHttpServletRequest.getSession(false);
		Enumeration attributeNames;
		attributeNames = session.getAttributeNames();
		String newform = searchFormName(aHttpServletRequest, newPath);
		while (attributeNames.hasMoreElements()) {
			final String attributeName = (String) attributeNames.nextElement();
			// The suffix test ignores case, so "userForm" and "ORDERFORM" are removed unless they
			// equal the new form name, while "islogon" or "currentaction" remain.
			if (attributeName.toUpperCase().endsWith("FORM") && !attributeName.equals(newform))
				session.removeAttribute(attributeName);
		}
	}

}
