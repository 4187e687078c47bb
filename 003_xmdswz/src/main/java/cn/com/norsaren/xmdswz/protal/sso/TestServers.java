package cn.com.norsaren.xmdswz.protal.sso;

/**
 * 单点登录的测试服务器集合(监控按此类型识别)
 */
public class TestServers {
}
