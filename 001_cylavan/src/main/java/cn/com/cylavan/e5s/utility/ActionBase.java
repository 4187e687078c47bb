package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.Collection;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * <p>Title: ActionBase</p>
 * <p>Description: construct class for Action</p>
 */
abstract public class ActionBase extends cn.com.cylavan.struts.action.ActionBase {
  protected transient Category cat = Category.getInstance(this.
      getClass());

  /**
   * to execute Command.
   * @param command a command need to execute
   * @param request HttpServletRequest
   * @throws GeneralException
   */
  public void execute(CommandBase command, HttpServletRequest request) throws
      GeneralException {
    // getSession(false) never creates a session. Without one the command runs with a null user
    // view, and audit() then records UNKNOWN.
    HttpSession session = request.getSession(false);
    UserView user = null;

    if (session != null) {
      user = (UserView) session.getAttribute(
          WebConstant.userView);
    }
    command.setUserView(user);
    try {
      command.execute();
      command.audit();
    }
    catch (GeneralException ex) {
      // A GeneralException is rethrown as is, so it is not wrapped a second time. Any other
      // exception is converted by GeneralExceptionHandler.
      throw ex;
    }
    catch (Exception ex) {
      throw GeneralExceptionHandler.Handle(ex);
    }
  }

  public Collection getCodes(String codeType) {
    HttpServlet servlet=this.getServlet();
    CodeTable codeTable= (CodeTable) servlet.getServletContext().
        getAttribute(WebConstant.codeTable);
    // The table is cached in the servlet context. The first caller fills it from CodeManager,
    // which hands back its one static table, so every later call reuses that instance; while it
    // is empty (a failed load) it is asked for again.
    if (codeTable == null || codeTable.getCode().isEmpty()) {
      codeTable= CodeManager.getCodeTable();
      servlet.getServletContext().setAttribute(
          WebConstant.codeTable, codeTable);
    }
    Collection c = codeTable.getCodes(codeType);
    return c;
  }

}
