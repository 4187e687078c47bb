/*
 * Extends the Struts Tiles request processor so that each request hands servlet objects and hooks
 * to forms through reflection. Before the form is populated from request parameters,
 * processPopulate passes the request, the response, the client IP and the web server IP to setter
 * methods found by name on the form, and then runs its formPreprocess hook. After the action runs,
 * processActionPerform calls formPostprocess and processDownload, and drops the forward when a
 * download was written. Methods are looked up only when the form is a BaseForm, and other forms
 * pass through unchanged. The session attribute currentPath is shared by processForward and
 * processForwardConfig to record the page path of the request.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ForwardConfig;
import org.apache.struts.tiles.TilesRequestProcessor;

/**
 * <p>Title: 工程复制系统</p>
 * <p>Description: 复制系统控制器处理</p>
 */

public class BaseRequestProcessor extends TilesRequestProcessor {
	public BaseRequestProcessor() {
	}
	
	/**
	 * 覆盖父类方法,处理填充Form
	 */
	protected void processPopulate(HttpServletRequest request, HttpServletResponse response, ActionForm form, ActionMapping mapping)
			throws ServletException {
		// A request whose mapping has no form skips all hooks, including the superclass
		// population.
		if(form == null) {
			return;
		}
		boolean debugEnabled = log.isDebugEnabled();
		if(debugEnabled) {
			log.debug("往Form中Set request: " + System.currentTimeMillis());
		}
		setFormRequest(form, request);
		if(debugEnabled) {
			log.debug("往Form中Set response: " + System.currentTimeMillis());
		}
		setFormResponse(form, response);
		if(debugEnabled) {
			log.debug("取客户端和WEB服务器端IP: " + System.currentTimeMillis());
		}
		getClientAndServerIP(form, request);
		if(debugEnabled) {
			log.debug("执行formPreprocess: " + System.currentTimeMillis());
		}
		processFormPreprocess(form, request, response);
		if(debugEnabled) {
			log.debug("执行processPopulate: " + System.currentTimeMillis());
		}
		// The hooks run before this call, so the superclass reset and parameter copy happen after
		// setRequest, setResponse, the IP setters and formPreprocess.
		super.processPopulate(request, response, form, mapping);
		if(debugEnabled) {
			log.debug("执行processPopulate结束: " + System.currentTimeMillis());
		}
	}
	/**
	 * 覆盖父类方法,生成ActionForward
	 */
	protected ActionForward processActionPerform(HttpServletRequest request, HttpServletResponse response, Action action, ActionForm form, ActionMapping mapping)
			throws IOException, ServletException {
		// The action runs first, so the post hooks see the form after execute has returned.
		ActionForward forward = super.processActionPerform(request, response, action, form, mapping);		
		boolean debugEnabled = log.isDebugEnabled();
		if(debugEnabled) {
			log.debug("执行formPostprocess: " + System.currentTimeMillis());
		}
		processFormPostprocess(form, request, response);
		if(debugEnabled) {
			log.debug("执行processDownload: " + System.currentTimeMillis());
		}
		boolean isSucc = processDownload(form, request, response);
		if(debugEnabled) {
			log.debug("执行processDownload结束: " + System.currentTimeMillis());
		}
		// 已下载时不再跳转
		if(isSucc){
			// A null forward makes processForwardConfig return early, so nothing is forwarded over
			// a response the form has already written.
			forward = null;
		}
		return forward;
	}
	/**
	 * 覆盖父类方法
	 */	
	protected boolean processForward(HttpServletRequest request, HttpServletResponse response, ActionMapping mapping)
			throws IOException, ServletException {
		// Returning true lets Struts continue processing when there is no mapping.
		if(mapping == null){
			return true;
		}
		// Records the mapping's forward attribute. Struts calls this before the action runs, so
		// when the mapping has no forward this stores null, which removes currentPath and lets
		// processForwardConfig fill it later with the action's forward path.
		request.getSession().setAttribute("currentPath", mapping.getForward());
		return super.processForward(request, response, mapping);
	}
	/**
	 * 覆盖父类方法
	 */	
	protected void processForwardConfig(HttpServletRequest request, HttpServletResponse response, ForwardConfig forward)
			throws IOException, ServletException {
		if(forward == null){
			return ;
		}
		String tmpPath = (String)request.getSession().getAttribute("currentPath");
		// Fills currentPath only when processForward left it unset, so a mapping forward attribute
		// takes precedence over the forward returned by the action.
		if(tmpPath == null ||"".equals(tmpPath)){
			request.getSession().setAttribute("currentPath", forward.getPath());
		}
		super.processForwardConfig(request, response, forward);
	}
	/**
	 * 往Form中Set request
	 * @param form
	 * @param request
	 */
	protected void setFormRequest(ActionForm form, HttpServletRequest request) throws ServletException{
		if(form == null) {
			return;
		}
		String methodName = "setRequest";
		// The parameter type is cached lazily in a static field and reused by later calls and by
		// the other hook methods.
		Class[] argClass = {(requestClass == null ? (requestClass = classForName("javax.servlet.http.HttpServletRequest")) :  requestClass)}; 
		Object[] args = {request};
		try{
			// Non-BaseForm forms are left alone. A missing or failing public
			// setRequest(HttpServletRequest) is logged and the request continues.
			if(form instanceof BaseForm) {
				Method myMethod = ((BaseForm)form).getClass().getMethod(methodName, argClass);
				myMethod.invoke(((BaseForm)form), args);
			}
		}catch(NoSuchMethodException ex){
			log.error("", ex);
		}catch(InvocationTargetException ex){
			log.error("", ex);
		}catch(IllegalAccessException ex){
			log.error("", ex);
		}
	}
	/**
	 * 往Form中Set response
	 * @param form
	 * @param response
	 */
	protected void setFormResponse(ActionForm form, HttpServletResponse response) throws ServletException{
		if(form == null) {
			return;
		}
		String methodName = "setResponse";
		Class[] argClass = {(responseClass == null ? (responseClass = classForName("javax.servlet.http.HttpServletResponse")) :  responseClass)}; 
		Object[] args = {response};
		try{
			// Uses the same lookup as setFormRequest, here with setResponse(HttpServletResponse)
			// on the form's runtime class.
			if(form instanceof BaseForm) {
				Method myMethod = form.getClass().getMethod(methodName, argClass);
				myMethod.invoke(((BaseForm)form), args);
			}
		}catch(NoSuchMethodException ex){
			log.error("", ex);
		}catch(InvocationTargetException ex){
			log.error("", ex);
		}catch(IllegalAccessException ex){
			log.error("", ex);
		}
	}
	/**
	 * 执行Form的下载处理
	 * @param form
	 * @param request
	 * @param response
	 * @return 是否已下载
	 * @throws IOException
	 * @throws ServletException
	 */
	public boolean processDownload(ActionForm form, HttpServletRequest request, HttpServletResponse response)throws IOException,
			ServletException {
		// Stays false for a null or non-BaseForm form and whenever the reflective call fails, so
		// the normal forward is kept in those cases.
		boolean hasDownload = false;
		if(form == null) {
			return hasDownload;
		}
		String methodName = "processDownload";
		Method myMethod = null;
		Class[] argClass = {(responseClass == null ? (responseClass = classForName("javax.servlet.http.HttpServletResponse")) :  responseClass)}; 
		Object[] args = {response};
		try{
			if(form instanceof BaseForm) {
				myMethod = form.getClass().getMethod(methodName, argClass);
				// The form's processDownload(HttpServletResponse) reports through its Boolean
				// result whether it wrote the response itself.
				Boolean isSucc = (Boolean)myMethod.invoke(form, args);
				hasDownload = isSucc.booleanValue();
			}
		}catch(NoSuchMethodException ex){
			log.error("", ex);
			hasDownload = false;
		}catch(InvocationTargetException ex){
			log.error("", ex);
			hasDownload = false;
		}catch(IllegalAccessException ex){
			log.error("", ex);
			hasDownload = false;
		}
		return hasDownload;
	}
	
	/**
	 * 执行Form预处理
	 * @param form
	 * @param request
	 * @param response
	 */
	protected void processFormPreprocess(ActionForm form, HttpServletRequest request, HttpServletResponse response){
		if(form == null) {
			return;
		}
		String methodName = "formPreprocess";
		Method myMethod = null;
		Class[] argClass = {(requestClass == null ? (requestClass = classForName("javax.servlet.http.HttpServletRequest")) :  requestClass)
					,(responseClass == null ? (responseClass = classForName("javax.servlet.http.HttpServletResponse")) :  responseClass)}; 
		Object[] args = {request, response};
		try{
			if(form instanceof BaseForm) {
				myMethod = form.getClass().getMethod(methodName, argClass);
				myMethod.invoke(form, args);
			}
		}catch(NoSuchMethodException ex){
			log.error("", ex);
		}catch(InvocationTargetException ex){
			log.error("", ex);
			// Unlike the other hooks, an exception thrown inside formPreprocess is rethrown
			// unchecked with its original cause, which aborts the request before population.
			throw new RuntimeException(ex.getTargetException());
		}catch(IllegalAccessException ex){
			log.error("", ex);
		}
	}
	
	/**
	 * 处理Form后处理
	 * @param form
	 * @param request
	 * @param response
	 */
	protected void processFormPostprocess(ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		if(form == null) {
			return;
		}
		String methodName = "formPostprocess";
		Method myMethod = null;
		Class[] argClass = {(requestClass == null ? (requestClass = classForName("javax.servlet.http.HttpServletRequest")) :  requestClass)
				,(responseClass == null ? (responseClass = classForName("javax.servlet.http.HttpServletResponse")) :  responseClass)}; 
	Object[] args = {request, response};
	try{
		if(form instanceof BaseForm) {
			myMethod = form.getClass().getMethod(methodName, argClass);
			// Failures here are only logged, so the forward from the action still applies.
			myMethod.invoke(form, args);
		}
	}catch(NoSuchMethodException ex){
		log.error("", ex);
	}catch(InvocationTargetException ex){
		log.error("", ex);
	}catch(IllegalAccessException ex){
		log.error("", ex);
	}
}
/**
 * Prints the runtime class of the object and, for each declared method, its name followed by one
 * line per parameter type.
 */
private void printAllMethod(Object object){
	System.out.println("Object: " + object.getClass());
	Method[] methods = object.getClass().getDeclaredMethods();
	for(int i=0; i<methods.length; i++){
		System.out.println(methods[i].getName());
		Class[] paramTypes = methods[i].getParameterTypes();
		for(int jj = 0; jj < paramTypes.length ; jj++){
			System.out.println(paramTypes[jj]);
		}
	}
}
/**
 * 取客户端和WEB服务器IP
 * @param form
 * @param request
 */
	protected void getClientAndServerIP(ActionForm form, HttpServletRequest request) {
		String headerName = "Client-IP";
		String clientIP = null;

		String methodName = "setClientIP";
		Method myMethod = null;
		Class[] argClass = { (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) };
		Object[] args = null;
		// Without a request no client IP is set, but the server IP below is still looked up.
		if (request != null) {
			clientIP = request.getHeader(headerName);
			if (StringUtils.isEmpty(clientIP)) {
				clientIP = request.getRemoteAddr();
			}
			args = new Object[] { clientIP };
			try {
				if (form instanceof BaseForm) {
					myMethod = form.getClass().getMethod(methodName, argClass);
					myMethod.invoke(form, args);
				}
			} catch (NoSuchMethodException ex) {
				log.error("", ex);
			} catch (InvocationTargetException ex) {
				log.error("", ex);
			} catch (IllegalAccessException ex) {
				log.error("", ex);
			}
		}

		methodName = "setWebServerIP";
		String webServerIP = "";
		try {
			// UnknownHostException is an IOException, so a failed host lookup skips setWebServerIP
			// and is only logged.
			webServerIP = InetAddress.getLocalHost().getHostAddress();
			args = new Object[] { webServerIP };
			try {
				if (form instanceof BaseForm) {
					myMethod = form.getClass().getMethod(methodName, argClass);
					myMethod.invoke(form, args);
				}
			} catch (NoSuchMethodException ex) {
				log.error("", ex);
			} catch (InvocationTargetException ex) {
				log.error("", ex);
			} catch (IllegalAccessException ex) {
				log.error("", ex);
			}
		} catch (IOException ex) {
			log.error("", ex);
		}

	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns a ClassNotFoundException into an Error that keeps the original as its cause,
			// so callers need no checked handler.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); 
		}
	}

	/**
	 * These lazily filled Class objects are shared by every instance and stay null until first
	 * needed.
	 */
	static Class stringClass;

	static Class requestClass;

	static Class responseClass;

}
