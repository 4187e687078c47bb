/*
 * JSP tag that looks up a bean property through Struts, reads its string form with DateStyle, and
 * writes the non-empty year, month and day parts to the page, followed by 年, 月 and 日 respectively.
 * The tag never evaluates its body.
 */
package cn.com.cylavan.e5s.taglib;

import cn.com.cylavan.frame.utility.DateStyle;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.RequestUtils;
import org.apache.struts.util.ResponseUtils;

public class DateStyleWriteTag extends TagSupport {

	protected boolean filter = true;

	public boolean getFilter() {
		return (this.filter);
	}

	public void setFilter(boolean filter) {

		this.filter = filter;

	}

	protected boolean ignore = false;

	public boolean getIgnore() {
		return (this.ignore);
	}

	public void setIgnore(boolean ignore) {
		this.ignore = ignore;
	}

	protected String name = null;

	public String getName() {
		return (this.name);
	}

	public void setName(String name) {
		this.name = name;
	}

	protected String property = null;

	public String getProperty() {
		return (this.property);
	}

	public void setProperty(String property) {
		this.property = property;
	}

	protected String scope = null;

	public String getScope() {
		return (this.scope);
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public int doStartTag() throws JspException {
		Object bean = null;
		// With ignore set, a missing bean ends the tag with no output before the property lookup
		// is run.
		if (this.ignore
				&& RequestUtils.lookup(this.pageContext, this.name,
						this.scope) == null) {
			return (SKIP_BODY);
		}
		Object value = RequestUtils.lookup(this.pageContext, this.name,
				this.property, this.scope);
		if (value == null) {
			return (SKIP_BODY);
		}
		String d = value.toString();
		String dd = "";
		DateStyle dateStyle = new DateStyle();
		dateStyle.setDateString(d);
		// Any part that is null or empty is skipped together with its unit character, so partial
		// dates print only the parts they have.
		if (dateStyle.getYear() != null && !dateStyle.getYear().equals("")) {
			dd += dateStyle.getYear() + "年";
		}
		if (dateStyle.getMonth() != null && !dateStyle.getMonth().equals("")) {
			dd += dateStyle.getMonth() + "月";
		}
		if (dateStyle.getDate() != null && !dateStyle.getDate().equals("")) {
			dd += dateStyle.getDate() + "日";
		}
		if (this.filter) {
			// With filter on, HTML special characters are escaped through ResponseUtils.filter
			// before writing.
			ResponseUtils.write(this.pageContext, ResponseUtils.filter(dd));
		} else {
			ResponseUtils.write(this.pageContext, dd);
		}
		return (SKIP_BODY);
	}

	/**
	 * Restores each attribute's default so a reused tag instance does not carry values into its
	 * next use.
	 */
	public void release() {
		super.release();
		this.filter = true;
		this.ignore = false;
		this.name = null;
		this.property = null;
		this.scope = null;
	}

}
