/*
 * Struts form holding the login name, password and chosen subsystem action for the login page.
 */
package cn.com.cylavan.e5s.admin.action;

import org.apache.struts.action.ActionForm;

public class LogonForm extends ActionForm
{

    private String logonName;

    private String password;

    private String selectAction;

    public void setLogonName(String logonName)
    {
        this.logonName = logonName;
    }

    public String getLogonName()
    {
        return this.logonName;
    }

    public void setPassword(String password)
    {
        // Stored trimmed, so a password made only of blanks becomes "" and LogonAction rejects it
        // as missing.
        this.password = password.trim();
    }

    public String getPassword()
    {
        // 未提交密码时返回null, 由调用方判断
        return this.password == null ? null : this.password.trim();
    }

    public void setSelectAction(String selectAction)
    {
        this.selectAction = selectAction;
    }

    public String getSelectAction()
    {
        return this.selectAction;
    }
}
