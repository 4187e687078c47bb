package cn.com.norsaren.xmdswz.utility.taglib.test;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.commons.dao.FinderException;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.utility.SessionPrimyKey;
import cn.com.cylavan.frame.action.FrameAction;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 标签演示页(TagForm)。网站的登录不在本程序中，代之以：已登录的用户在此页成为网站用户(UserInfo)，
 * 其userVO为WZ_USERINFO_NSR中登录名的一行(没有时只有LOGIN_ID)，角色(可用的菜单项)为其权限
 */
public class TagAction extends FrameAction {

	public ActionForward performIt(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		HttpSession session = request.getSession();
		Object user = session.getAttribute(WebConstant.userView);
		if (user instanceof UserView && !(user instanceof UserInfo)) {
			session.setAttribute(WebConstant.userView,
					toUserInfo((UserView) user, (List) session.getAttribute(SessionPrimyKey.userPermissions)));
		}
		return super.performIt(mapping, form, request, response);
	}

	private UserInfo toUserInfo(UserView user, List permissions) throws ServletException {
		DBManager db = null;
		Connection conn = null;
		try {
			UserInfo info = new UserInfo();
			PropertyUtils.copyProperties(info, user);
			ValueObject vo = new ValueObject("WZ_USERINFO_NSR");
			vo.setString("LOGIN_ID", user.getLogonName());
			db = new DBManager();
			conn = db.getConnOfWZ();
			try {
				vo = new CommDao(conn).findByPk(vo);
			} catch (FinderException ex) {
				// 不是纳税人：只有登录名
			}
			info.setUserVO(vo);
			ArrayList roles = new ArrayList();
			for (int i = 0; permissions != null && i < permissions.size(); i++) {
				roles.add(((PermissionView) permissions.get(i)).getPermId());
			}
			info.setRoleList(roles);
			return info;
		} catch (Exception ex) {
			throw new ServletException(ex);
		} finally {
			if (db != null)
				db.closeConnection(conn);
		}
	}
}
