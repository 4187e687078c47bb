package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.e5s.admin.valueobject.PermissionView;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.frame.constant.SysAdminErrorConstant;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Checks an operation against the effective permissions stored in the session at logon.
 */
public class OperatePermission
{
  /**
   * True when the logged-on user holds the permission whose id is the operation code, such as
   * "admin.viewUser". Without a logon session a GeneralException is thrown.
   */
  public boolean checkOperatePerm(String operation, HttpServletRequest request) throws GeneralException
  {
    HttpSession session = request.getSession(false);
    List permissions = session == null ? null : (List) session.getAttribute(SessionPrimyKey.userPermissions);
    if (permissions == null)
      throw new GeneralException(SysAdminErrorConstant.HasNoPermission);
    for (int i = 0; i < permissions.size(); i++)
    {
      if (operation.equals(((PermissionView) permissions.get(i)).getPermId()))
        return true;
    }
    return false;
  }
}
