/*
 * Works out which protocol, host and port a request should use for a menu item, and the URL to
 * redirect it to. The protocol comes from a marker header rather than the servlet scheme, the host
 * from the Host header and the port from the request URL. getBaseURL combines these and lets the
 * menu item's SERVER_URL entry for the same protocol override the port. isNeedRedirect and
 * getRedirectURL each rebuild the base URL from the same request and menu item, and the redirect
 * keeps the request URI and query string.
 */
package cn.com.norsaren.xmdswz.utility;

import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RequestURLUtil {

  private static Log log = LogFactory.getLog(RequestURLUtil.class);
  
  private final static String PROTOCOL_FLAG_KEY_IN_HEADER="thatishttps";
  
  /**
   * 判断该请求是否为HTTPS请求，判断方法是检测requset header中是否含有PROTOCOL_FLAG_KEY_IN_HEADER属性，有则表示是HTTPS请求否则是HTTP请求
   * @param req HttpServletRequest
   * @return boolean
   */
  public boolean isHTTPS(HttpServletRequest req) {
    String temp = req.getHeader(PROTOCOL_FLAG_KEY_IN_HEADER);
    Enumeration enu = req.getHeaderNames();
    log.debug("Header中 "+PROTOCOL_FLAG_KEY_IN_HEADER+" 标志值： ");
    log.debug(temp==null?"空":temp);
    // A non-empty header value is enough. Otherwise the header names are scanned
    // case-insensitively, so the header still counts as HTTPS when it is present with an empty
    // value.
    if (!StringUtil.isEmpty(temp)) {
      return true;
    }
    while (enu.hasMoreElements()) {
      String headerName = (String) enu.nextElement();
      if(PROTOCOL_FLAG_KEY_IN_HEADER.equalsIgnoreCase(headerName)){
        log.debug("发现“"+PROTOCOL_FLAG_KEY_IN_HEADER+"”header 属性名称。 ");
        return true;
      }
    }
    return false;
  }
  
  public String getRequestProtocol(HttpServletRequest req) {
    if (isHTTPS(req)) {
      return "https";
    }
    return "http";
  }
  
  public String getRealProtocol(HttpServletRequest req) {
    return req.getScheme().toLowerCase();
  }

  public String getRealPort(HttpServletRequest req) {
    return String.valueOf(req.getServerPort());
  }

  public String getRequestHost(HttpServletRequest req) {
    String host ;
    host = req.getHeader("Host");
    if(StringUtil.isEmpty(host)){
      //应该是不会出现此错误
      host = "www.portal.example";
    }
    // Any port suffix is dropped, so "host:8080" gives "host".
    String[] temp = host.split(":");
    host = temp[0];
    return host;
  }

  public String getRequestPort(HttpServletRequest req) {
    String port = "80";
    String url = req.getRequestURL().toString();
    url = url.toLowerCase();
    if (url.startsWith("http://")) {
      url = url.substring(6);
    }else if (url.startsWith("https://")) {
      url = url.substring(7);
      port = "443";
    }
    String[] temp = url.split(":");
    if(temp.length>1){
      String[] temp1 = temp[1].split("/");
      port = temp1[0];
    }
    if(StringUtil.isEmpty(port)){
      //应该是不会出现此错误
      port = "80";
    }
    return port;
  }
  
  
  public String[] findMatchedProtocolAndPort(String definedURL,
                                              String realProtocol,
                                              String realPort,
                                              String requestProtocol,
                                              String requestPort) {
    String[] temp = {requestProtocol,requestPort}; //默认为请求的协议、端口
    log.debug(new StringBuffer("数据库中定义的该服务的服务器是：").append(definedURL).toString());
    log.info(new StringBuffer("requestProtocol: ").append(requestProtocol).append(", requestPort: ").append(requestPort).toString());
    if(!StringUtil.isEmpty(definedURL)){
      // definedURL is a comma-separated list of protocol:port pairs, and the first pair whose
      // protocol matches the request's, ignoring case, supplies both values. With
      // "http:8080,https:8443" and an https request the result is {"https", "8443"}. With no
      // match, or an empty list, the request's own protocol and port are kept.
      String[] temp1 = definedURL.split(",");
      for (int ii=0;ii<temp1.length;ii++){
        String[] temp2 = temp1[ii].split(":");
        if(requestProtocol.equalsIgnoreCase(temp2[0])){
          //找到与请求的协议相同的配置，直接选中该条配置
          temp[0] = temp2[0];
          temp[1] = temp2[1];
          log.debug("在配置信息中找到与请求的协议相同的配置，系统将使用该配置中的端口。");
          break;
        }
      }//遍历多条配置记录
    }
    log.info(new StringBuffer("protocol: ").append(temp[0]).append(", port: ").append(temp[1]).toString());
    return temp;
  }
  
  public String getURLFromMenuItem(Map menuItem){
    if(menuItem ==null || menuItem.size() < 1){
      return "";
    }
    String MENU_ITEM_URL = (String) menuItem.get("MENU_ITEM_URL");
    String SERVER_URL = (String) menuItem.get("SERVER_URL");
    if(!StringUtil.isEmpty(SERVER_URL)){
      SERVER_URL=SERVER_URL.trim();
    }
    // SERVER_URL is trimmed when non-empty, and each "::" becomes a single colon, so "https::8443"
    // turns into "https:8443".
    SERVER_URL = StringUtil.replace(SERVER_URL, "::", ":");
    return SERVER_URL;
  }

  public String getBaseURL(HttpServletRequest req, Map menuItem){
    String reqProtocol = getRequestProtocol(req);//当前请求协议
    String reqHost = getRequestHost(req);//当前请求主机
    String reqPort = getRequestPort(req);//当前请求端口号
    String realProtocol = getRealProtocol(req);//真实协议
    String realPort = getRealPort(req);//真实端口号

    String definedURL = getURLFromMenuItem(menuItem);
    String[] temp = findMatchedProtocolAndPort(definedURL,realProtocol,realPort,reqProtocol,reqPort);
    StringBuffer baseURL = new StringBuffer(temp[0]).append("://").append(reqHost).append(":").append(temp[1]).append("/");
    return baseURL.toString();
  }

  public boolean isNeedRedirect(HttpServletRequest req, Map menuItem) {
    String reqURL = req.getRequestURL().toString();
    String baseURL = getBaseURL(req, menuItem).toLowerCase();
    log.info(new StringBuffer("Request URL: ").append(reqURL).append(", Base URL: ").append(baseURL).toString());
    String reqProtocol = getRequestProtocol(req);
    // Returns false when the lower-cased base URL contains the text of the request protocol, and
    // true otherwise.
    if ((reqProtocol.equalsIgnoreCase("https") && baseURL.toLowerCase().indexOf("https") >= 0) ||
        (reqProtocol.equalsIgnoreCase("http") && baseURL.toLowerCase().indexOf("http") >= 0)){
      return false;
    }
    return true;
  }


  public String getRedirectURL(HttpServletRequest req, Map menuItem){
    String baseURL = getBaseURL(req, menuItem).toLowerCase();
    String uri = req.getRequestURI();
    String redirectURL = new StringBuffer(baseURL).append(uri).toString();
    // 合并重复的斜杠，但保留协议后的"://"
    redirectURL=StringUtil.replace(redirectURL,"://","@*@");
    redirectURL=StringUtil.replace(redirectURL,"//","/");
    redirectURL=StringUtil.replace(redirectURL,"@*@","://");
    // The query string is appended after the slashes are merged, so any slashes inside it are left
    // alone.
    String query = req.getQueryString();
    if (query != null) {
      redirectURL = redirectURL + "?" + query;
    }
    return redirectURL;
  }

}
