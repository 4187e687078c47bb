/*
 * Chooses where to send the user after an error in a Struts action. A configured input path on the
 * mapping is returned as is. Otherwise the path part of an http or https Referer header is used,
 * unless it fails the character checks or points back at the failing action; in those cases the
 * global error forward is returned. A referer path that survives is prefixed with one "/.." per
 * module prefix segment.
 */
package cn.com.norsaren.xmdswz.system.frameext;

import cn.com.cylavan.frame.constant.WebConstant;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * <p>
 * Title: 工程复制系统
 * </p>
 * <p>
 * Description: 复制系统跳转路径处理类 如果是系统错误跳转到系统默认错误路径，否则跳转到forwardForm中配置的input路径
 * </p>
 */

public class ErrorForwardPathService {

	static Class serviceClass;

	/**
	 * The logger is created at class load, using the lazily cached Class object.
	 */
	private static Log log = LogFactory.getLog(serviceClass == null ? 
			(serviceClass = classForName("cn.com.norsaren.xmdswz.system.frameext.ErrorForwardPathService")) :	serviceClass);

	
	public ErrorForwardPathService() {
	}

	public String getErrorForwardPath(ActionMapping mapping, ActionForm form,HttpServletRequest req, HttpServletResponse resp) {
		String path = mapping.getPath();
		String modelPrefix = mapping.getModuleConfig().getPrefix();
		String forwardPath = mapping.getInput();
		if (forwardPath == null || "".equals(forwardPath.trim())) {
			String referer = req.getHeader("referer");
			if (referer != null) {
				referer = referer.trim();
				if (referer.toLowerCase().startsWith("http://")
						|| referer.toLowerCase().startsWith("https://")) {// 以http://开头说明是从页面发请求来的
					int idx = referer.indexOf("/", referer.indexOf("://") + 3); // 跳过协议和主机名取路径
					if (idx >= 0) {
						String refPath = referer.substring(idx);
						int q = refPath.indexOf('?');
						String pathPart = (q >= 0 ? refPath.substring(0, q) : refPath).toLowerCase();
						// Any "..", web-inf, meta-inf, percent sign or backslash in the lowercased
						// path rejects the referer.
						if (pathPart.indexOf("..") < 0 && pathPart.indexOf("web-inf") < 0
								&& pathPart.indexOf("meta-inf") < 0 && pathPart.indexOf('%') < 0
								&& pathPart.indexOf('\\') < 0) {
							forwardPath = refPath;
						} else {
							forwardPath = null; // 非法路径，转到系统默认错误路径
						}
					}
				}
			}
			// mapping.getPath() starts with a slash, so prefix /admin and path /save give
			// /admin//save, which collapses to /admin/save.
			String tmpPath = modelPrefix + "/" + path;
			tmpPath = tmpPath.replaceAll("//", "/");
			if (forwardPath == null || forwardPath.startsWith(tmpPath)) { // 是一样的说明url中有错误，而不是由后台转发的。
				forwardPath = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR).getPath();
				return forwardPath;
			} else {
				if (modelPrefix != null) {
					String[] part = modelPrefix.split("/");
					for (int ii = 0; ii < part.length; ii++) {
						if (part[ii].length() > 0) {
							// Each non-empty segment adds one level, so prefix /admin turns
							// /app/user/list.do into /../app/user/list.do, and the default empty
							// prefix adds none.
							forwardPath = "/.." + forwardPath;
						}

					}
				}
			}
		}
		log.debug("Forward Path: " + forwardPath);
		return forwardPath;
	}
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e); 
		}
	}

}
