/*
 * Builds one error text for a JSP page from the Struts ActionErrors on the current request, once,
 * in the constructor. Each error is resolved through RequestUtils.message with the bundle and
 * locale keys, and getMessage returns the cached result. With no resolvable errors the request
 * attribute errordesc is used; otherwise the message stays null.
 */
package cn.com.cylavan.frame.utility;

import java.util.Iterator;

import javax.servlet.jsp.PageContext;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.util.RequestUtils;

public class JSMessage {
	protected PageContext pageContext = null;
	
	private String message = null; 	
	private String bundle="org.apache.struts.action.MESSAGE";
	private String locale="org.apache.struts.action.LOCALE";
	private String name="org.apache.struts.action.ERROR";
	private String errorDesc="errordesc";

	protected transient Category cat = Category.getInstance(getClass());	

	public JSMessage(PageContext pageContext){
		this.pageContext = pageContext;
		setMessage();		
	}
	
	@SuppressWarnings("unchecked")
	private void setMessage(){

		if (pageContext == null){
			return;
		}

		StringBuffer errorBuffer = new StringBuffer();
		try{
			ActionErrors errors = null;
			
			// If the attribute is absent, an empty set is used so the errordesc fallback still applies.
			errors =
			(ActionErrors) pageContext.getRequest().getAttribute(name);
			if (errors == null) {
				errors = new ActionErrors();
			}

			Iterator result = errors.get(); 
			ActionError error = null;
			String errorMessage = null;

			while ( result.hasNext() ) {

				error = (ActionError) result.next();
				errorMessage = RequestUtils.message(pageContext, bundle, locale, error.getKey(), error.getValues());
				if (errorMessage != null) {
					errorBuffer.append( errorMessage );
					// Appends a literal backslash and n, two characters, which a JavaScript string
					// reads as a line break.
					errorBuffer.append( "\\n" );
				}				
			}

			if (errorBuffer.length() > 0)
			{		
				// Drops the trailing two-character separator: "A\nB\n" becomes "A\nB".
				message = errorBuffer.substring(0, errorBuffer.length()-2);
			}
			else
			{
				if (pageContext.getRequest().getAttribute(errorDesc) != null)
				{
					message = (String)pageContext.getRequest().getAttribute(errorDesc);
				}
			}

		}catch (Exception e){
			// Any failure, including a non-String errordesc, is logged at debug level and leaves
			// the message null.
			cat.debug( e );
		}
	}

	public String getMessage()
	{
		return message;
	}
}
