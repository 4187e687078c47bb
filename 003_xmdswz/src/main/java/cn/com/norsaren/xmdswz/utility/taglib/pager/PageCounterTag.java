/*
 * Custom JSP tag that records page visits and writes visitor counts into the page as HTML.
 * doStartTag may first call PageCounter.doUpdateData once per session. Depending on functionType,
 * it then records the logged-in user's visit with doInsertData, calls showCountData, or does both.
 * showCountData fetches counts through doSearchData and renders them either as text in a font
 * element or as digit images. The boolean show* attributes choose which counts are fetched and
 * shown, and currentPageId names the page for both recording and lookup.
 */
package cn.com.norsaren.xmdswz.utility.taglib.pager;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.cylavan.frame.constant.WebConstant;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.norsaren.xmdswz.system.frameext.UniversalException;
import cn.com.norsaren.xmdswz.system.user.UserInfo;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import org.apache.log4j.Logger;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.bean.WriteTag;

public class PageCounterTag extends WriteTag {
  // 要显示的值
  private boolean showOnlineSessions = false;
  private boolean showActiveSessions = false;
  private boolean showThisPageSessions = false;
  private boolean showAccessCount = false;

  // 显示的样式
  private boolean showWithPic = false; //是否图形化显示
  /**
   * Page key passed to both doInsertData and doSearchData; it stays null when the tag attribute is
   * not set.
   */
  private String currentPageId = null;
  private String fontStyle = null;
  /**
   * Chooses the work done: "show" only displays counts, "add" only records the visit, and any
   * other value, including null, does both.
   */
  private String functionType = null;

  private Logger log = Logger.getLogger(PageCounterTag.class);

  public PageCounterTag() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
public int doStartTag() throws JspException {
    try {
      PageCounter pc = new PageCounter();

      HttpServletRequest req = (HttpServletRequest)this.pageContext.getRequest();

      // 检测是否修改访问数据，OLD_SESSION在会话结束时命名失效
      if (!"true".equals(req.getSession().getAttribute("OLD_SESSION"))) {
        // OLD_SESSION is set only after an update. With showAccessCount false the session stays
        // unmarked, so a later tag with showAccessCount true still performs the one update for
        // that session.
        if (this.showAccessCount) {
          pc.doUpdateData();
          req.getSession().setAttribute("OLD_SESSION", "true");
        }
      }

      if (!"show".equals(functionType)) {
        // A null scope makes the Struts lookup search every scope. If no user is found in any
        // scope, the visit is treated as anonymous and is not recorded.
        UserView userview = (UserView)TagUtils.getInstance().lookup(pageContext,
            WebConstant.userView, null);
        log.debug("userview is: " + userview);
        if (userview != null) {
          // The stored view is expected to be a UserInfo, whose user VO supplies LOGIN_ID; the
          // client address comes from the request.
          UserInfo userinfo = (UserInfo)userview;
          log.debug("userinfo is: " + userinfo);
          ValueObject userVO = userinfo.getUserVO();
          String login_id = userVO.getString("LOGIN_ID");
          String khd_ip = req.getRemoteAddr();
          pc.doInsertData(login_id, khd_ip, this.currentPageId);

        }
      }

      if (!"add".equals(functionType)) {
        showCountData();
      }
    } catch (UniversalException ex) {
      // A counter failure is only logged at debug level, so the page still renders. Every later
      // step of this call, including display, is skipped.
      log.debug("", ex);
    }

    // The tag body is never evaluated; all output comes from showCountData.
    return SKIP_BODY;
  }

  /**
   * 查询计数数据并输出到页面
   *
   * @throws JspException
   */
  public void showCountData() throws JspException {
    StringBuffer output = new StringBuffer("");
    PageCounter pc = new PageCounter();
    // 得到显示所需的数据
    try {
      HashMap map = pc.doSearchData(currentPageId, this.showOnlineSessions,
          this.showActiveSessions, this.showThisPageSessions,
          this.showAccessCount);
      String onlineCount = (String)map.get("onlineCount");
      String activeCount = (String)map.get("activeCount");
      String thispageCount = (String)map.get("thispageCount");
      String accessCount = (String)map.get("accessCount");
      // 开始显示
      if (this.showWithPic) { // 如果要显示图形化数据
        // Picture mode renders only the access count; with showAccessCount false it writes an
        // empty string.
        if (showAccessCount) {
          output.append("<div>");
          output.append("<IMG border=0 src=\"/images/counter/left.gif\">");
          // Each character becomes its own image: an accessCount of "305" yields left.gif, 3.gif,
          // 0.gif, 5.gif, right.gif.
          for (int i = 0; i < accessCount.length(); i++) {
            String num = accessCount.substring(i, i + 1);
            output.append("<IMG border=0 src=\"/images/counter/" + num +
                ".gif\">");
          }
          output.append("<IMG border=0 src=\"/images/counter/right.gif\">");
          output.append("</div>");
        }
      }
      else {
        output.append("<font");
        // A null or empty fontStyle falls back to font-size:12.
        if (fontStyle != null && (!"".equals(fontStyle))) {
          output.append(" style=\"" + fontStyle + "\">");
        }
        else {
          output.append(" style=\"font-size:12\">");
        }
        // Segments always appear in the order online, active, this page, access, each followed by
        // a space.
        if (showOnlineSessions) {
          output.append("当前在线办税" + onlineCount + "人 ");
        }
        if (showActiveSessions) {
          output.append("当前在线" + activeCount + "人 ");
        }
        if (showThisPageSessions) {
          output.append("本页在线" + thispageCount + "人 ");
        }
        if (showAccessCount) {
          output.append("您是第" + accessCount + "位访问者 ");
        }
        output.append("</font>");
      }

      TagUtils.getInstance().write(pageContext, output.toString());
    } catch (UniversalException ex) {
      log.debug("", ex);
      // The failure message goes into an HTML comment, so the page renders without the counter
      // while the cause stays visible in the page source.
      output.append("<!--" + ex.getMessage() + "-->");
      TagUtils.getInstance().write(pageContext, output.toString());
    }
  }

  public boolean isShowActiveSessions() {
    return showActiveSessions;
  }

  public boolean isShowOnlineSessions() {
    return showOnlineSessions;
  }

  public boolean isShowThisPageSessions() {
    return showThisPageSessions;
  }

  public String getCurrentPageId() {
    return currentPageId;
  }

  public String getFontStyle() {
    return fontStyle;
  }

  public String getFunctionType() {
    return functionType;
  }

  public boolean isShowAccessCount() {
    return showAccessCount;
  }

  public boolean isShowWithPic() {
    return showWithPic;
  }

  public void setShowThisPageSessions(boolean showThisPageSessions) {
    this.showThisPageSessions = showThisPageSessions;
  }

  public void setShowOnlineSessions(boolean showOnlineSessions) {
    this.showOnlineSessions = showOnlineSessions;
  }

  public void setShowActiveSessions(boolean showActiveSessions) {
    this.showActiveSessions = showActiveSessions;
  }

  public void setCurrentPageId(String currentPageId) {
    this.currentPageId = currentPageId;
  }

  public void setFontStyle(String fontStyle) {
    this.fontStyle = fontStyle;
  }

  public void setFunctionType(String functionType) {
    this.functionType = functionType;
  }

  public void setShowAccessCount(boolean showAccessCount) {
    this.showAccessCount = showAccessCount;
  }

  public void setShowWithPic(boolean showWithPic) {
    this.showWithPic = showWithPic;
  }

  private void jbInit() throws Exception {
  }
}
