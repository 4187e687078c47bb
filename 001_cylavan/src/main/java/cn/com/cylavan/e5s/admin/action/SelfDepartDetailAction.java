/*
 * Lets the logged-in user view and edit their own department through a Struts action that branches
 * on the request's button parameters. performIt acts only on paths ending in
 * selfDepartDetailModify. Save loads the user's department, pins the submitted view to its id and
 * runs the modify command. Return forwards back, and any other request loads the department into
 * SelfDepartDetailForm for display. The form is then stored in the session under userManageForm,
 * while a GeneralException reports its error code and forwards to userDetail.
 */
package cn.com.cylavan.e5s.admin.action;

import cn.com.cylavan.e5s.admin.command.GetUserDepartmentCmd;
import cn.com.cylavan.e5s.admin.command.ModifyDepartCmd;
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

public class SelfDepartDetailAction extends ActionBase
{
	public SelfDepartDetailAction()
	{
	}

	public ActionForward performIt(ActionMapping anActionMapping, ActionForm anActionForm, HttpServletRequest aHttpServletRequest, HttpServletResponse aHttpServletResponse)
		throws ServletException, IOException
	{
		Category	cat = Category.getInstance("cn.com.cylavan.e5s.admin.command.SelfDepartDetailAction");
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String path = anActionMapping.getPath();
		SelfDepartDetailForm uf = (SelfDepartDetailForm)anActionForm;
		HttpSession session=aHttpServletRequest.getSession(false);
		ActionErrors actionerrors = new ActionErrors();
		try
		{
			// Any other path leaves forward null, so null is returned after the form is stored in
			// the session.
			if(path.endsWith("selfDepartDetailModify"))
			{
				if(aHttpServletRequest.getParameter("save")!=null)		//click save button
				{
					ModifyDepartCmd  cmd=new ModifyDepartCmd();
					// The user's own department is fetched first so its id can overwrite the org
					// id of the submitted view; whatever org id the form posted is replaced before
					// ModifyDepartCmd runs.
					GetUserDepartmentCmd  ownCmd=new GetUserDepartmentCmd();
					execute(ownCmd,aHttpServletRequest);
					uf.getDepartmentView().getOrgView().setOrgId(ownCmd.getDepartment().getDepartmentId());
					cmd.setDepartment(uf.getDepartmentView());
					execute(cmd,aHttpServletRequest);
					
					forward=anActionMapping.findForward(WebConstant.FORWARD_GLOBAL_SUCCESS);
					// The shared success page reads this title and the return URL below from
					// request attributes.
					aHttpServletRequest.setAttribute(WebConstant.title,"本机构信息修改成功");
					aHttpServletRequest.setAttribute(WebConstant.RETURN_URL,"/admin/selfDepartDetailModify.do");
				}
				else if(aHttpServletRequest.getParameter("return")!=null)	//click return button
				{
					forward = anActionMapping.findForward("return");
				}
				else						//display page
				{
					GetUserDepartmentCmd  cmd=new GetUserDepartmentCmd();
					execute(cmd,aHttpServletRequest);
					uf.setDepartmentView(cmd.getDepartment());
					String level=cmd.getDepartment().getOrgView().getOrgLevel();
					// Example: level "2" parses to 2 and sets the flag, while "3" leaves it as it
					// was, since only true is ever set here. A non-numeric level throws
					// NumberFormatException, which the GeneralException catch does not handle.
					int ilevel = Integer.parseInt(level);
				    if(ilevel<=2){
				        uf.setDatapartLevel(true);
					}
					forward=anActionMapping.findForward("selfDepartDetailModify");
				}
			}
			
			session.setAttribute("userManageForm", uf);
			return forward;
		}
		catch(GeneralException gex)
		{
			actionerrors.add(ActionErrors.GLOBAL_ERROR, new ActionError(gex.getErrorCode()));
            saveErrors(aHttpServletRequest, actionerrors);
            forward = anActionMapping.findForward("userDetail");
            return forward;
		}
	}

	public boolean isHasPermission(ActionMapping anActionMapping, HttpServletRequest aHttpServletRequest)
	{
		return true;
	}
}
