/*
 * Handles the login page and the main-page entry, choosing behaviour by whether the mapping path
 * ends in "Logon" or "Main". A login submission checks name and password, then runs a chain of
 * commands. The user id found from name and password feeds the user view, and that view feeds the
 * permission, page-count and new-code lookups. Each result is stored as a session attribute for
 * later requests. Reset and first display clear the form and show the login page again. Any
 * exception becomes a global Struts error sent to the global error forward.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.GetUserByNameCmd;
import cn.com.cylavan.e5s.admin.command.GetUserIndeedPermCmd;
import cn.com.cylavan.e5s.admin.command.GetUserNewDmCmd;
import cn.com.cylavan.e5s.admin.command.GetUserPageCountCmd;
import cn.com.cylavan.e5s.admin.command.GetUserViewCmd;
import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.exception.GeneralExceptionHandler;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.SessionPrimyKey;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.valueobject.UserView;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * 系统登录Action
 */
public class LogonAction extends ActionBase
{
	
	public void release(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse)
	{
	    
	}
	
	public ActionForward performIt(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws ServletException, IOException
	{
		ActionErrors errors;
        errors = new ActionErrors();
		ActionForward forward = null;
		String methodName = actionMapping.getPath();
		LogonForm logonForm = (LogonForm)actionForm;
		HttpSession session = httpServletRequest.getSession();
        ActionErrors errs = new ActionErrors();
        // Set on every request to this action, before the license check, so the session shows a
        // new operation even when the request later fails.
        session.setAttribute( "currentOper", "New" );       //新建操作
        
		try
		{
			// 初始化
			String license = SystemConfig.getLicense();
			// With no license value or the value "1", the session id is registered with
			// SystemConfig; a result of 0 stops the request with a GeneralException, which the
			// first catch turns into the global error page.
			if(license == null || license.trim().equals("1"))
			{	int licensebz = SystemConfig.setSessionMap(session.getId()) ;
				if (licensebz == 0)
				{
		            throw new GeneralException("","测试版用户数受限，请等待......","","");
				}
			}
			
            String user_id = "";
            // login操作
            if (methodName.endsWith( "Logon" ))
            {
            	// The submit button name decides the branch: "logon" logs in, "reset" clears the
            	// fields, and anything else, such as a first visit, prepares a blank login page.
            	if(httpServletRequest.getParameter("logon") != null )
    			{
                    // The name is checked before the password, so a form with both empty reports
                    // only the missing name. LogonForm trims the password, so one made only of
                    // blanks also counts as empty.
                    if ((logonForm.getLogonName() == null) || (logonForm.getLogonName().equals("")))
                    {
                        throw new GeneralException( "admin.error.userLogonNameIsNull" );
                    }
                    else if ((logonForm.getPassword() == null) || (logonForm.getPassword().equals("")))
                    {
                        throw new GeneralException( "admin.error.userPwdIsNull" );
                    }
                    
    	            // A missing qryurl property is stored as an empty string, so pages reading
    	            // this session attribute get "" rather than null.
    	            String qryurl = SystemConfig.getProperty("qryurl") ;
    	            if (qryurl == null) qryurl = "";
    	            
                    // Name and password go into the session before the user lookup, so they are
                    // present there even if the lookup then throws.
                    session.setAttribute(WebConstant.logonName , logonForm.getLogonName());
					session.setAttribute(WebConstant.password , logonForm.getPassword());
                    session.setAttribute("qryurl" , qryurl);
    				
                    // 获取用户Id
    				GetUserByNameCmd cmd = new GetUserByNameCmd();
                    cmd.setUserName( logonForm.getLogonName() );
                    cmd.setUserPass( logonForm.getPassword() );
                    // The user id is resolved first, through the inherited execute with the
                    // request, because every later command depends on it or on the view built from
                    // it.
                    execute( cmd, httpServletRequest );
                    user_id = cmd.getUserId();
                    session.setAttribute( WebConstant.userId, user_id );
    				session.setAttribute( WebConstant.isLogon,new Boolean( true ) );
                    
                    // 取用户
    				GetUserViewCmd getUserViewCmd = new GetUserViewCmd();
    				getUserViewCmd.setUserId( user_id );
    				// Builds the full user view for that id; the view is kept in the session and
    				// passed to the three commands below.
    				execute( getUserViewCmd, httpServletRequest );
    				UserView userView = getUserViewCmd.getUserView();
                    cat.debug("-ebis.jar ---------------------------");
                    
                    cat.debug("----this.getUserId-"+userView.getUserId());
                    cat.debug("----this.getID_SWJGLEVEL-"+userView.getID_SWJGLEVEL());
                    cat.debug("----this.ID_FATHERSWJG-"+userView.getID_FATHERSWJG());
                    cat.debug("----getLogonName-"+userView.getLogonName());
                    cat.debug("----getUserFullName-"+userView.getUserFullName());
                    cat.debug("----getDataPermission-"+userView.getDataPermission());
                    cat.debug("----getOrgId-"+userView.getOrgId());
                    cat.debug("----getMC_SWJG-"+userView.getMC_SWJG());
                    cat.debug("----getUserDataPart-"+userView.getUserDataPart());
                    cat.debug("------------------------------------");
    				session.setAttribute( WebConstant.userView, userView );
    
                    // 获取用户权限
                    GetUserIndeedPermCmd getUserIndeedPermCmd = new GetUserIndeedPermCmd();
                    getUserIndeedPermCmd.setUserView( userView );
                    // These three commands are run by calling execute on the command directly, not
                    // through the inherited execute with the request.
                    getUserIndeedPermCmd.execute();
                    session.setAttribute( SessionPrimyKey.userPermissions, getUserIndeedPermCmd.getPermissions() );
                    
                    //获取当前用户pageCount参数
                    GetUserPageCountCmd guPageCountCmd = new GetUserPageCountCmd();
                    guPageCountCmd.setUserView(userView);
                    guPageCountCmd.execute();
                    session.setAttribute( "user_pageCount" ,guPageCountCmd.getUser_pagecnt());
                    
                    //获取系统最大新用户代码、最大新组织(部门)代码
                    GetUserNewDmCmd guNewDmCmd = new GetUserNewDmCmd();
                    guNewDmCmd.setUserView(userView);
                    guNewDmCmd.execute();
                    session.setAttribute( "newUserId" ,guNewDmCmd.getNewUserId());
                    session.setAttribute( "newOrgId" ,guNewDmCmd.getNewOrgId());
                    
                    
                    forward = actionMapping.findForward( "Main" );
    			}
                else if(httpServletRequest.getParameter("reset") != null )
                {
                    forward = actionMapping.findForward( "userLogon" );
                    logonForm.setLogonName("");
                    logonForm.setPassword("");
                }
                else
                {
                    // The subsystem comes from the logonAction parameter; when that is absent, the
                    // value held in the session is used, e.g. no parameter and a stored "admin"
                    // gives "admin".
                    logonForm.setSelectAction(httpServletRequest.getParameter( "logonAction"));
                    if (logonForm.getSelectAction() == null)
                    {
                        logonForm.setSelectAction((String) session.getAttribute(WebConstant.subSystem)) ;
                        session.setAttribute(WebConstant.subSystem,logonForm.getSelectAction());
                    }
                    logonForm.setLogonName("");
                    logonForm.setPassword("");
                    forward = actionMapping.findForward( "userLogon" );
                }
                // Stored after each Logon-path branch that did not throw.
                session.setAttribute( "LogonForm", logonForm );
            }
            else if (methodName.endsWith( "Main" ))
            {
                // A logonAction value picks the forward named value plus "Success", e.g. "admin"
                // gives "adminSuccess"; without it the Main forward is used.
                String methodPath = httpServletRequest.getParameter( "logonAction");
                if (methodPath != null )
                {
                    forward = actionMapping.findForward(methodPath + "Success");
                }
                else if(forward == null )
                {
                    forward = actionMapping.findForward( "Main" );
                }
            }
		}
		catch (GeneralException generr)
		{
            cat.debug("-----------------------------login generalexception action");

            generr.printStackTrace();
            // The description goes to the request attribute errordesc and the code becomes a
            // global ActionError, both for the error page.
            httpServletRequest.setAttribute("errordesc",generr.getErrorDescription());
            errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(generr.getErrorCode()));
            if (!errs.isEmpty()) saveErrors( httpServletRequest, errs );
            forward = actionMapping.findForward( WebConstant.FORWARD_GLOBAL_ERROR );

		}
        catch (Exception excp)
        {
            cat.debug("-----------------------------login exception action");

            excp.printStackTrace();
            GeneralExceptionHandler ExHandler = new GeneralExceptionHandler();
            // Other exceptions pass through GeneralExceptionHandler and only its description is
            // kept, rewrapped so the error page receives the same two values as in the catch
            // above.
            GeneralException generr = new GeneralException("",ExHandler.Handle( excp ).getErrorDescription(),"","");
            httpServletRequest.setAttribute("errordesc",generr.getErrorDescription());
            errs.add(ActionErrors.GLOBAL_ERROR, new ActionError(generr.getErrorCode()));
            if (!errs.isEmpty()) saveErrors( httpServletRequest, errs );
            forward = actionMapping.findForward( WebConstant.FORWARD_GLOBAL_ERROR );

        }
		// Null when the path ends in neither Logon nor Main.
		return forward;
	}
}
