/*
 * Handles the form submission that adds one record to a table parameter. It reads the parameter
 * ID, start date and item list from a MultiParameterInputForm and splits the items into a key map
 * and a value map by their key flag. It hands all of this to an AddTableParameterCmd run through
 * the inherited execute. On success it returns to the mapping's input page. A GeneralException
 * sends the request to the global error forward, with the exception's error code saved as a global
 * error.
 */
package cn.com.cylavan.e5s.parameter.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.parameter.command.AddTableParameterCmd;
import cn.com.cylavan.e5s.parameter.valueobject.DataItem;
import cn.com.cylavan.e5s.utility.ActionBase;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AddTableParameter extends ActionBase {
    
    public AddTableParameter() {
    }

    public ActionForward performIt(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        ActionErrors errors = new ActionErrors();
        ActionForward forward = null;
        // The cast assumes the mapping binds a MultiParameterInputForm; any other form type fails
        // here with a ClassCastException, which is outside the try block.
        MultiParameterInputForm inputForm =
                (MultiParameterInputForm) form;
        try {
            AddTableParameterCmd cmd = new AddTableParameterCmd();
            cmd.setParameter(inputForm.getParameterID());
            cmd.setStartDate(inputForm.getStartDate());
            
            // construct the keys and values
            Hashtable values = new Hashtable();
            Hashtable keys = new Hashtable();
            // Each item goes into exactly one of the two maps, chosen by its key flag. Both maps
            // are keyed by item ID, so a repeated ID keeps only its last value. A null ID or value
            // makes Hashtable.put throw NullPointerException, which the GeneralException catch
            // does not handle.
            Iterator iter = inputForm.getItems().iterator();
            while (iter.hasNext()) {
                DataItem item = (DataItem) iter.next();
                if (item.getIsKey()==false) {
                    values.put(item.getID(),item.getValue());
                } else {
                    keys.put(item.getID(),item.getValue());
                }
            }
            cmd.setValues(values);
            cmd.setKeys(keys);
            execute(cmd,request);
            // Success goes back to the page named as the mapping's input, not to a named forward,
            // and the "save" attribute is set for that page to read.
            forward = new ActionForward(mapping.getInput());
            request.setAttribute("save", "succes");
        } catch (GeneralException ex) {
            errors.add(
                ActionErrors.GLOBAL_ERROR,
                new ActionError(ex.getErrorCode()));
            forward =
                mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
            request.setAttribute(
                WebConstant.title,
                "增加参数表记录");
                // The error page gets a title and a null return URL, and saveErrors must run so
                // that the error code reaches the page.
                request.setAttribute(
                WebConstant.RETURN_URL,
                null);
            saveErrors(request, errors);
        }
        return forward;
    }

}
