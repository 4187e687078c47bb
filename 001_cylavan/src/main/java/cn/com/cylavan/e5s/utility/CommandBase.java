package cn.com.cylavan.e5s.utility;

import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.valueobject.AuditView;
import cn.com.cylavan.frame.valueobject.UserView;

import java.util.Date;

/**
 * <p>Title: CommandBase</p>
 * <p>Description: construct class for command</p>
 */

abstract public class CommandBase
extends cn.com.cylavan.struts.command.CommandBase {
  /**
   * ActionBase.execute sets this before execute() runs. It stays null when the request has no
   * session.
   */
  private UserView user = null;

  /**
   * execute method needed to be override by subClass
   * @throws GeneralException
   */
  abstract public void execute() throws GeneralException;

  /**
   * set the object of userView
   * @param user the object of userView
   */
  public void setUserView(UserView user) {
    this.user = user;
  }

  /**
   * get the object of userView
   * @return the object of userView
   */
  public UserView getUserView() {
    return this.user;
  }

  /**
   * audit the command
   */
  final public void audit() {
	// audit is final, so subclasses shape the record only through the command name, module name,
	// description and audit level.
	AuditView auditView = new AuditView();
	auditView.setCommandName(getCommandName());
	auditView.setModuleName(getModuleName());
	auditView.setDescription(getDescription());
	// without a user view, data part and operator are recorded as UNKNOWN
	if(getUserView()==null)
		auditView.setDataPartID("UNKNOWN");
	else
		auditView.setDataPartID(getUserView().getUserDataPart());
	if(getUserView()==null)
		auditView.setOperator("UNKNOWN");
	else
		auditView.setOperator(this.getUserView().getlogonName());

	// The time recorded is when audit() is called, not when the command started.
	auditView.setOperateTime(new Date(System.currentTimeMillis()));

	// Nothing is stored when the level is below the configured level, and storage failures are
	// only logged.
	AuditInformationUtility.addAuditInformation(auditView, getAuditLevel());

	return;
  }

  /**
   * get the description of auditInformation
   * @return  the description of auditInformation
   */
  public String getDescription() {
    // By default the audit record has an empty description.
    return "";
  }

  /**
   * get the module name
   * @return the module name
   */
  abstract public String getModuleName();

  /**
   * get the command name
   * @return the command name
   */
  abstract public String getCommandName();

  /**
   * get the audit level
   * @return the audit level
   */
  abstract public int getAuditLevel();

}
