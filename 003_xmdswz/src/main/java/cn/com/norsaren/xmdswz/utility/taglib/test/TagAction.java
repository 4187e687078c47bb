/*
 * Struts action for the tag demo page: it swaps the session's user for the form the page's tags
 * read, then hands the request to FrameAction's normal handling.
 */
package cn.com.norsaren.xmdswz.utility.taglib.test;

import cn.com.cylavan.frame.action.FrameAction;
import cn.com.norsaren.xmdswz.system.user.SessionUser;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 标签演示页(TagForm)：页上的标签读网站用户(UserInfo)，故先把会话中的用户换成它(SessionUser)
 */
public class TagAction extends FrameAction {

	public ActionForward performIt(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Runs before super.performIt so the converted user is already in the session when the
		// forwarded page renders.
		SessionUser.toUserInfo(request.getSession());
		return super.performIt(mapping, form, request, response);
	}
}
