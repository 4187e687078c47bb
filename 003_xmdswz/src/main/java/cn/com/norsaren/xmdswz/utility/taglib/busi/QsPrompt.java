/*
 * Renders a JSP tag that counts records through QsSvc.getNsrqsListLength for the taxpayer id in
 * paraIn01. When the count is positive, it writes a script that shows msg in an alert and then
 * sends the browser to a fixed query page; otherwise it writes nothing.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.qsgg.service.QsSvc;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public class QsPrompt extends TagSupport {

	private String paraIn01 = ""; // 纳税人识别号码
	private String paraIn02 = "";
	private String msg = "";

	boolean hasPrompt = false; // 是否有提示

	public QsPrompt() {

	}

	public String getParaIn01() {
		return paraIn01;
	}

	public void setParaIn01(String paraIn01) {
		this.paraIn01 = paraIn01;
	}

	public String getParaIn02() {
		return paraIn02;
	}

	public void setParaIn02(String paraIn02) {
		this.paraIn02 = paraIn02;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * doStartTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {

		TagUtils.getInstance().write(pageContext, verifyIsQs());
		return SKIP_BODY;
	}

	/**
	 * doEndTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	/**
	 * 查询纳税人欠税信息
	 * 
	 * @return String
	 */
	private String verifyIsQs() {
		String lineEnd = System.getProperty("line.separator");
		StringBuffer sb = new StringBuffer();

		// Only a count above zero triggers the prompt. Zero or a negative value yields an empty
		// string, so the page renders unchanged.
		int result = QsSvc.getNsrqsListLength(paraIn01);

		if (result > 0) {// 如果有欠税,弹出提示

			sb
					.append(new StringBuffer().append(
							"<script language='javascript' type='text/javascript'>")
							.append(lineEnd).toString());
			// msg is escaped with MakeDefaultSkssqTag.escapeJs to fit the single-quoted alert
			// string. String.valueOf turns a null msg into the text null rather than failing.
			sb.append(new StringBuffer().append("    alert('").append(MakeDefaultSkssqTag.escapeJs(String.valueOf(msg)))
					.append("');").append(lineEnd).toString());
			// The redirect runs only after the user dismisses the alert, because alert blocks the
			// script. The target path is fixed and site-relative.
			sb
					.append(new StringBuffer()
							.append(
									"    window.location='/qsgg/qsxxQuery.do?b_qsxxNsrqsQuery=true';")
							.append(lineEnd).toString());
			sb.append(new StringBuffer().append("</script>").append(lineEnd)
					.toString());
		}

		return sb.toString();
	}
}
