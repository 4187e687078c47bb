package cn.com.norsaren.xmdswz.protal.sso;

/**
 * 经单点登录登录的用户(网站的用户信息实现它)
 */
public interface SSOUser {
}
