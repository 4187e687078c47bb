package cn.com.cylavan.e5s.taglib;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.utility.CodeItem;
import cn.com.cylavan.e5s.utility.CodeManager;
import cn.com.cylavan.e5s.utility.CodeTable;

import java.util.Collection;

import javax.servlet.ServletContext;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

/**
 * 这个类负责从相应的codetable里写相应的codename
 */

public class WriteCodeName extends TagSupport {

	/**
	 * The name of the bean containing our underlying property. provided from the tag
	 */
	private String typeName = null;

	/**
	 * The property name for which to retrieve the code type.
	 *  provided from the application
	 */
	private String typeProperty = null;

	/**
	 * The name of the bean containing our underlying property.
	 *  provided from the tag
	 */
	private String noName = null;

	/**
	 * The property name for which to retrieve the code no.
	 *  provided from the application
	 */
	private String noProperty = null;

	/**
	 * The scope to search when looking for our Bean, if any.
	 *  provided from the tag
	 */
	private String scope = null;

	/**
	 * Should the output text be filtered for HTML?
	 */
	protected boolean filter = true;

	/**
	 * Set the name of the bean containing our underlying property.
	 * @param typeName The new bean name
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Set the property name for which to retrieve the code type.
	 * @param typeProperty The new property name
	 */
	public void setTypeProperty(String typeProperty) {
		this.typeProperty = typeProperty;
	}

	/**
	 * Set the name of the bean containing our underlying property.
	 * @param noName The new bean name
	 */
	public void setNoName(String noName) {
		this.noName = noName;
	}

	/**
	 * Set the property name for which to retrieve the code no.
	 * @param noProperty The new property name
	 */
	public void setNoProperty(String noProperty) {
		this.noProperty = noProperty;
	}

	/**
	 * Set the scope to search.
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * Should the output text be filtered?
	 */
	public boolean getFilter() {
		return (this.filter);
	}

	/**
	 * Set the filter flag.
	 *
	 * @param filter The new filter flag
	 */
	public void setFilter(boolean filter) {
		this.filter = filter;
	}

	/**
	 * Writes the name of one code. The code type and code number come from beans found through
	 * Struts lookup, and with no property the bean itself is used. Both must be Strings, otherwise
	 * the cast throws and nothing is written.
	 */
	public int doStartTag() throws JspTagException {
		String name = null;
		String codeType = null;
		String codeNo = null;
		try {
			// find codeType
			if (typeProperty != null) {
				codeType =
					(String) RequestUtils.lookup(
						pageContext,
						typeName,
						typeProperty,
						scope);
			} else {
				codeType =
					(String) RequestUtils.lookup(pageContext, typeName, scope);
			}
			// find codeNo
			if (noProperty != null) {
				codeNo =
					(String) RequestUtils.lookup(pageContext, noName, noProperty, scope);
			} else { 
				codeNo = (String) RequestUtils.lookup(pageContext, noName, scope);
			}
			
			// if codeType or codeNo not exist, just use codeNo as return name
			if (codeType == null || codeNo == null) {
				// When either value is missing, the code number itself is written; a null one is
				// written as empty text below.
				name = codeNo;
			} else {            
                // first, look in servlet context for code table
				ServletContext servletContext = pageContext.getServletContext();
				CodeTable codeTable =
					(CodeTable) servletContext.getAttribute(
						WebConstant.codeTable);
				// The table is loaded on first use, and again while it is empty (a failed load), and
				// kept in the servlet context, so later requests across the application reuse it.
				if (codeTable == null || codeTable.getCode().isEmpty()) { 
					codeTable = CodeManager.getCodeTable();
					servletContext.setAttribute(WebConstant.codeTable, codeTable);
				}
				Collection c = codeTable.getCodes(codeType);
				// If the type has no codes, the code number itself is used.
				if (c != null) {
					Object[] codeArray = c.toArray();
					CodeItem selectCode = null;
					// The first item whose code number equals codeNo wins. An unknown number falls
					// back to the number itself.
					for (int i = 0; i < codeArray.length; i++) {
						CodeItem codeItem = (CodeItem) codeArray[i];
						if (codeItem.getCodeNo().equals(codeNo)) {
							selectCode = codeItem;
							break;
						}
					}
					if (selectCode != null) {
						name = selectCode.getCodeName();
					} else {
						name = codeNo;
					}
				} else {
					name = codeNo;
				}
			}
			// A missing name is written as empty text.
			if (name == null) {
				name = "";
			}
			// With filter on, HTML-sensitive characters are escaped before writing.
			if (filter) {
				ResponseUtils.write(pageContext, ResponseUtils.filter(name));
			} else {                
                ResponseUtils.write(pageContext, name);
			}
		} catch (Exception e) {
			// Any failure is only printed. The tag then writes nothing and the page goes on.
			e.printStackTrace();
		}
		return SKIP_BODY;
	}

	public int doEndTag() throws JspTagException {
		return EVAL_PAGE;
	}

}
