/*
 * Lets the logged-in user edit their own profile and password, branching first on the mapping path
 * and then on which button parameter is present. Each command takes its user id from the session,
 * not from the form. Profile save runs ModifyUserCmd, and display loads the user view into
 * SelfDetailForm. Password save checks the two new entries before running ModifySelfPasswordCmd.
 * Success paths set a title and return URL for the shared success page, and a GeneralException
 * becomes a global error that sends the user back to the mapping's input page.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.GetUserViewCmd;
import cn.com.cylavan.e5s.admin.command.ModifySelfPasswordCmd;
import cn.com.cylavan.e5s.admin.command.ModifyUserCmd;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class SelfDetailAction extends ActionBase
{
	public SelfDetailAction()
	{
	}

	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm, HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
	{
		Category	cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.SelfDetailAction");
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String path = anActionMapping.getPath();
		SelfDetailForm uf = (SelfDetailForm)anActionForm;
		HttpSession session=aHttpServletRequest.getSession(false);
		ActionErrors actionerrors = new ActionErrors();
		try
		{
			if(path.endsWith("selfDetailModify"))
			{
				if(aHttpServletRequest.getParameter("save")!=null)		//save
				{
					ModifyUserCmd  cmd=new ModifyUserCmd();
					// The session's user id overwrites the submitted one, so the update targets
					// the logged-in user whatever the form posted.
					uf.getSelfDetail().setUserId((String)session.getAttribute(WebConstant.userId));
					cmd.setUserDetail(uf.getSelfDetail());
					execute(cmd,aHttpServletRequest);
					forward=anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
					aHttpServletRequest.setAttribute(WebConstant.title,"个人信息修改成功");
					aHttpServletRequest.setAttribute(WebConstant.RETURN_URL,"/admin/selfDetailModify.do");
				}
				else if(aHttpServletRequest.getParameter("return")!=null)	//return
				{
					forward = anActionMapping.findForward("return");
				}
				else						//display page
				{
					GetUserViewCmd  cmd=new GetUserViewCmd();
					cmd.setUserId((String)session.getAttribute(WebConstant.userId));
					execute(cmd,aHttpServletRequest);
					uf.setSelfDetail(cmd.getUserView());
					forward=anActionMapping.findForward("selfDetailModify");
				}
			}
			else if(path.endsWith("selfPasswordModify"))
			{
				
				if(aHttpServletRequest.getParameter("save")!=null)
				{
					// The checks run in order. A missing field, or a new password that is blank
					// after trimming, fails first; a mismatch fails second. Example: new "abc"
					// with retry "abd" fails the second check, and new "   " fails the first.
					if(uf.getNewPassword()==null||uf.getRetryNewPassword()==null||uf.getNewPassword().trim().equals(""))
					{
						throw new GeneralException("adminerror.newPwdIsNull");
					}			
					// The comparison uses the untrimmed values, so "abc " and "abc" count as
					// different.
					if(!uf.getNewPassword().equals(uf.getRetryNewPassword()))
					{
						throw new GeneralException("admin.error.newPwdNotSame");
					}

					ModifySelfPasswordCmd  cmd=new ModifySelfPasswordCmd();
					cmd.setUserId((String)session.getAttribute(WebConstant.userId));
					cmd.setOldPassword(uf.getOldPassword());
					cmd.setNewPassword(uf.getNewPassword());
					execute(cmd,aHttpServletRequest);
					forward=anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
					aHttpServletRequest.setAttribute(WebConstant.title,"密码修改成功");
					// Only the password success page gets a description attribute.
					aHttpServletRequest.setAttribute(WebConstant.description,"您的密码已修改成功，下次请用新密码登陆");
					aHttpServletRequest.setAttribute(WebConstant.RETURN_URL,"/admin/selfPasswordModify.do");

				}
				else if(aHttpServletRequest.getParameter("cancel")!=null)
					forward=anActionMapping.findForward("return");
				else
				{
					forward=anActionMapping.findForward("selfPasswordModify");
				}
			}
			// If the path matches neither suffix, forward is still null here and null is returned.
			session.setAttribute("userManageForm", uf);
			return forward;
		}
		catch(GeneralException gex)
		{
			actionerrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getErrorCode()));
            saveErrors(aHttpServletRequest, actionerrors);
            forward = new ActionForward();
			// The error forward is built from the mapping's input path rather than from a named
			// forward.
			forward.setPath(anActionMapping.getInput());
            return forward;
		}
	}

	public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest)
	{
		return true;
	}
}
