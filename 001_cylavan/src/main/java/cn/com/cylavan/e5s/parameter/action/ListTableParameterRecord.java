/*
 * Runs the list command for one table parameter, publishes its rows to the view, then builds the
 * input form for adding a row from the parameter's column definitions. Control goes to the
 * "tableparametermgr" forward, or, on a GeneralException, to the global error page with the error
 * code saved.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.ListTableParameterRecordCmd;
import cn.com.cylavan.e5s.parameter.valueobject.DataItem;
import cn.com.cylavan.e5s.parameter.valueobject.DataItemDef;
import cn.com.cylavan.e5s.parameter.valueobject.TableParameter;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Lists the latest records of one table parameter (request parameter "parameterID") as request
 * attribute "records", and readies the MultiParameterInputForm that AddTableParameter reads with
 * one empty item per key and value column.
 */
public class ListTableParameterRecord extends ActionBase {

	public ActionForward performIt(
		ActionMapping mapping,
		ActionForm form,
		HttpServletRequest request,
		HttpServletResponse response)
		throws ServletException, IOException {
		ActionErrors errors = new ActionErrors();
		ActionForward forward = null;
		String parameterID = request.getParameter("parameterID");
		try {
			ListTableParameterRecordCmd cmd = new ListTableParameterRecordCmd();
			cmd.setParameter(parameterID);
			execute(cmd, request);
			TableParameter records = cmd.getRecords();
			request.setAttribute("records", records);
			MultiParameterInputForm inputForm = new MultiParameterInputForm();
			inputForm.setParameterID(parameterID);
			// Key definitions come first and value definitions after, so the form's items keep
			// that order. Copying into a new Vector leaves the definition's own key list unchanged
			// by the addAll.
			Vector defs = new Vector(records.getTableParameterDef().getKeysDef());
			defs.addAll(records.getTableParameterDef().getParametersDef());
			for (Iterator iter = defs.iterator(); iter.hasNext();) {
				DataItemDef def = (DataItemDef) iter.next();
				DataItem item = new DataItem();
				item.setID(def.getID());
				item.setNo(def.getNo());
				item.setName(def.getName());
				// True for the definitions taken from the key list, so only the leading items are
				// marked as keys.
				item.setIsKey(records.getTableParameterDef().getKeysDef().contains(def));
				item.setEditable(true);
				inputForm.addItem(item);
			}
			// Kept in the session rather than the request so the form outlives this request and is
			// still there for the add request that follows. The attribute name comes from the
			// action mapping.
			request.getSession().setAttribute(mapping.getAttribute(), inputForm);
			forward = mapping.findForward("tableparametermgr");
		} catch (GeneralException ex) {
			errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(ex.getErrorCode()));
			forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
			request.setAttribute(WebConstant.title, "列出表参数记录");
			// The error page gets no return link.
			request.setAttribute(WebConstant.RETURN_URL, null);
			saveErrors(request, errors);
		}
		return forward;
	}

}
