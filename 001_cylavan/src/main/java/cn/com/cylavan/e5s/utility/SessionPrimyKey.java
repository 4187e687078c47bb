package cn.com.cylavan.e5s.utility;

/**
 * Names of the session attributes kept for a logged-on user.
 */
public final class SessionPrimyKey
{
  /**
   * The user's effective permissions, a list of PermissionView set at logon.
   */
  public static String userPermissions = "userPermissions";
}
