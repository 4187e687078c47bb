/*
 * Struts action base that puts a permission gate in front of the framework ActionBase's execute.
 * Subclasses override isHasPermission; when it returns false the request never reaches the parent,
 * and the user is sent to the mapping's ERROR forward with a global error message and a title
 * attribute.
 */
package cn.com.cylavan.struts.action;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 带操作权限检查的Action基类：isHasPermission通过后，按框架ActionBase的会话、登录检查调用performIt
 */
public abstract class ActionBase extends cn.com.cylavan.frame.action.ActionBase {

	public ActionForward execute(ActionMapping anActionMapping, ActionForm anActionForm,
			HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
			throws IOException, ServletException {
		if (!isHasPermission(anActionMapping, aHttpServletRequest)) {
			// The key msg.system.NoPermission must exist in the message resources and the mapping
			// must define an ERROR forward; otherwise no text shows, or findForward returns null.
			ActionErrors errs = new ActionErrors();
			errs.add(ActionErrors.GLOBAL_ERROR, new ActionError("msg.system.NoPermission"));
			saveErrors(aHttpServletRequest, errs);
			aHttpServletRequest.setAttribute("title", "没有权限");
			return anActionMapping.findForward("ERROR");
		}
		return super.execute(anActionMapping, anActionForm, aHttpServletRequest, aHttpServletResponse);
	}

	/**
	 * 当前用户能否执行本次请求，子类按操作权限重写，默认允许
	 */
	public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest) {
		return true;
	}
}
