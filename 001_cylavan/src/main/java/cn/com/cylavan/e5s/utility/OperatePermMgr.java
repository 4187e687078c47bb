package cn.com.cylavan.e5s.utility;

/**
 * Hands out the operation-permission checker the actions use.
 */
public class OperatePermMgr
{
  private static OperatePermission operatePerm = new OperatePermission();

  public static OperatePermission getOperatePerm()
  {
    return operatePerm;
  }
}
