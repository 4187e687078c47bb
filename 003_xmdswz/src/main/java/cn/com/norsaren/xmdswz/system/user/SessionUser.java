/*
 * Rebuilds the logged-in framework user as a UserInfo and writes it back under the same session
 * key. The conversion copies bean properties and seeds the user record from the logon name and
 * full name. That record is then replaced by the database row found for it, when one exists. Last,
 * the session's permission list becomes a role list of permission ids.
 */
package cn.com.norsaren.xmdswz.system.user;

import cn.com.cylavan.commons.dao.CommDao;
import cn.com.cylavan.commons.dao.FinderException;
import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.utility.SessionPrimyKey;
import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.system.db.DBManager;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 网站的登录不在本程序中，代之以：会话中已登录的用户(UserView)换成网站用户UserInfo，复制其属性；
 * userVO为WZ_USERINFO_NSR中其登录名的一行(没有时NSR_ID、LOGIN_ID取登录名，NSR_MC取姓名)，
 * 角色(可用的菜单项)为其权限(会话的userPermissions)
 */
public class SessionUser {

    private static Log log = LogFactory.getLog(SessionUser.class);

    public static void toUserInfo(HttpSession session) {
        Object user = session.getAttribute(WebConstant.userView);
        // Once a UserInfo is stored under the key, later calls skip the copy and the lookup. A
        // missing or differently typed attribute is left as it is.
        if (user instanceof UserView && !(user instanceof UserInfo)) {
            session.setAttribute(WebConstant.userView,
                    toUserInfo((UserView) user, (List) session.getAttribute(SessionPrimyKey.userPermissions)));
        }
    }

    static UserInfo toUserInfo(UserView user, List permissions) {
        UserInfo info = new UserInfo();
        try {
            // A failed copy is only logged, and the method goes on with whatever properties were
            // set.
            PropertyUtils.copyProperties(info, user);
        } catch (Exception ex) {
            log.error("", ex);
        }
        // findByPk below receives this seeded record, and the record stays as seeded if the lookup
        // finds nothing or fails.
        info.getUserVO().setString("NSR_ID", user.getLogonName());
        info.getUserVO().setString("NSR_MC", user.getUserFullName());
        info.getUserVO().setString("LOGIN_ID", user.getLogonName());
        DBManager db = null;
        Connection conn = null;
        try {
            db = new DBManager();
            conn = db.getConnOfWZ();
            // On success the whole record becomes the row read, so any seeded value the row lacks
            // is dropped.
            info.setUserVO(new CommDao(conn).findByPk(info.getUserVO()));
        } catch (FinderException ex) {
            // 不是纳税人：只有登录名与姓名
        } catch (Exception ex) {
            // Other failures, such as a failed connection, are logged, and the user keeps the
            // seeded record.
            log.error("", ex);
        } finally {
            if (db != null)
                db.closeConnection(conn);
        }
        ArrayList roles = new ArrayList();
        // A null permission list gives an empty role list. Each element is cast to PermissionView,
        // so any other type throws ClassCastException.
        for (int i = 0; permissions != null && i < permissions.size(); i++) {
            roles.add(((PermissionView) permissions.get(i)).getPermId());
        }
        info.setRoleList(roles);
        return info;
    }
}
