/*
 * Renders a JSP tag that writes a script block of JavaScript variables holding the server's
 * current dates and default period start and end values. makeDefaultSkssq fetches one map from
 * WssbService.getDefaultSkssq, copies its entries into quoted var declarations, and adds start/end
 * pairs that getDefaultSkssqBySZ_DM derives from the same map for each code. An optional NO_LIMIT
 * request parameter goes last, after passing through escapeJs, the static escaper that QsPrompt
 * also uses.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.utility.StringUtil;
import cn.com.norsaren.xmdswz.wssb.service.WssbService;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public class MakeDefaultSkssqTag extends TagSupport {

	/**
	 * doStartTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {

		// Writes the generated script to the page output through Struts TagUtils. Returning 0, the
		// value of SKIP_BODY, means any body of the tag is not evaluated.
		TagUtils.getInstance().write(pageContext, makeDefaultSkssq());
		return 0;
	}

	/**
	 * doEndTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		// EVAL_PAGE lets the rest of the JSP keep rendering after the tag.
		return EVAL_PAGE;
	}

	private String makeDefaultSkssq() {

		String lineEnd = System.getProperty("line.separator");
		StringBuffer result = new StringBuffer();

		// One service instance per call supplies both the map and the derived pairs below, and the
		// map is fetched only once and reused.
		WssbService wssbSvc = new WssbService();
		// 缺省纳税期
		Map defaultSkssq = wssbSvc.getDefaultSkssq();

		result.append(new StringBuffer().append(
						"<script language=\"javascript\" type=\"text/javascript\">")
						.append(lineEnd).toString());

		result.append(new StringBuffer().append(" //今天服务器日期 ; ").append(lineEnd)
				.toString());

		// Each declaration has the form var name = "value"; with the map entry placed as is
		// between double quotes. A missing key appears as the text null, because
		// StringBuffer.append(Object) writes null that way.
		result.append(new StringBuffer().append("var today = \"").append(
				defaultSkssq.get("TODAY")).append("\"; ").append(lineEnd)
				.toString());

		result.append(new StringBuffer().append("var thisYear = \"").append(
				defaultSkssq.get("THIS_YEAR")).append("\"; ").append(lineEnd)
				.toString());
		result.append(new StringBuffer().append("var thisMonth = \"").append(
				defaultSkssq.get("THIS_MONTH")).append("\"; ").append(lineEnd)
				.toString());
		result.append(new StringBuffer().append("var lastYear = \"").append(
				defaultSkssq.get("LAST_YEAR")).append("\"; ").append(lineEnd)
				.toString());
		result.append(new StringBuffer().append("var lastMonth = \"").append(
				defaultSkssq.get("LAST_MONTH")).append("\"; ").append(lineEnd)
				.toString());

		result.append(new StringBuffer().append(" //生成szChanged中需要的数据; ")
				.append(lineEnd).toString());

		// From here on, JavaScript names do not always match map keys: beginDay_qy_year carries
		// QYSDS_NB_YEAR and endDay_qy_quarter carries QYSDS_JB_QUARTER. Page scripts must use the
		// names on the left.
		result.append(new StringBuffer().append("var beginDay_qy_year = \"")
				.append(defaultSkssq.get("QYSDS_NB_YEAR")).append("\"")
				.append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var QYSDS_JB_YEAR = \"")
				.append(defaultSkssq.get("QYSDS_JB_YEAR")).append("\"")
				.append("; ").append(lineEnd).toString());

		result.append(new StringBuffer()
				.append("var endDay_qy_quarter = \"").append(
						defaultSkssq.get("QYSDS_JB_QUARTER")).append("\"")
				.append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var beginDay_fc_yz=\"")
				.append(defaultSkssq.get("FCS_YZ_SKSSQS")).append("\"")
				.append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var endDay_fc_yz=\"").append(
				defaultSkssq.get("FCS_YZ_SKSSQZ")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var beginDay_fc_cz=\"")
				.append(defaultSkssq.get("FCS_CZ_SKSSQS")).append("\"")
				.append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var endDay_fc_cz=\"").append(
				defaultSkssq.get("FCS_CZ_SKSSQZ")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var beginDay_td=\"").append(
				defaultSkssq.get("TDSYS_SKSSQS")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var endDay_td=\"").append(
				defaultSkssq.get("TDSYS_SKSSQZ")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var beginDay_jr=\"").append(
				defaultSkssq.get("YYS_JR_SKSSQS")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var endDay_jr=\"").append(
				defaultSkssq.get("YYS_JR_SKSSQZ")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer()
				.append("var GRSDS_SCJYCZCB_ND_SKSSQS=\"").append(
						defaultSkssq.get("GRSDS_SCJYCZCB_ND_SKSSQS")).append(
						"\"").append("; ").append(lineEnd).toString());

		result.append(new StringBuffer()
				.append("var GRSDS_SCJYCZCB_ND_SKSSQZ=\"").append(
						defaultSkssq.get("GRSDS_SCJYCZCB_ND_SKSSQZ")).append(
						"\"").append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var beginDay_other=\"").append(
				defaultSkssq.get("OTHER_SKSSQS")).append("\"").append("; ")
				.append(lineEnd).toString());

		result.append(new StringBuffer().append("var endDay_other=\"").append(
				defaultSkssq.get("OTHER_SKSSQZ")).append("\"").append("; ")
				.append(lineEnd).toString());

		// getDefaultSkssqBySZ_DM derives a pair from the map for the given code, with an empty
		// second argument. Element 0 feeds the ...SKSSQS variable and element 1 the ...SKSSQZ one,
		// and the method is called again for each element.
		result.append(new StringBuffer().append("var JA_ZCSB_SKSSQS=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_ZCSB")[0]).append("\"").append("; ").append(lineEnd)
				.toString());
		result.append(new StringBuffer().append("var JA_ZCSB_SKSSQZ=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_ZCSB")[1]).append("\"").append("; ").append(lineEnd)
				.toString());

		result.append(new StringBuffer().append("var JA_DKDJSB_SKSSQS=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_DKDJSB")[0]).append("\"").append("; ").append(
						lineEnd).toString());
		result.append(new StringBuffer().append("var JA_DKDJSB_SKSSQZ=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_DKDJSB")[1]).append("\"").append("; ").append(
						lineEnd).toString());

		// The code passed here is JA_YHSSB while the variables are named JA_YHS_..., and the same
		// holds for JA_FJSFSB and JA_SDSSB below.
		result.append(new StringBuffer().append("var JA_YHS_SKSSQS=\"").append(
				wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "", "JA_YHSSB")[0])
				.append("\"").append("; ").append(lineEnd).toString());
		result.append(new StringBuffer().append("var JA_YHS_SKSSQZ=\"").append(
				wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "", "JA_YHSSB")[1])
				.append("\"").append("; ").append(lineEnd).toString());

		result.append(new StringBuffer().append("var JA_FJSF_SKSSQS=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_FJSFSB")[0]).append("\"").append("; ").append(
						lineEnd).toString());
		result.append(new StringBuffer().append("var JA_FJSF_SKSSQZ=\"")
				.append(wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "",
						"JA_FJSFSB")[1]).append("\"").append("; ").append(
						lineEnd).toString());

		result.append(new StringBuffer().append("var JA_SDS_SKSSQS=\"").append(
				wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "", "JA_SDSSB")[0])
				.append("\"").append("; ").append(lineEnd).toString());
		result.append(new StringBuffer().append("var JA_SDS_SKSSQZ=\"").append(
				wssbSvc.getDefaultSkssqBySZ_DM(defaultSkssq, "", "JA_SDSSB")[1])
				.append("\"").append("; ").append(lineEnd).toString());

		// NO_LIMIT is declared only when StringUtil.isEmpty reports the parameter as non-empty, so
		// page scripts must allow for the variable being undefined. For example, a"b becomes var
		// NO_LIMIT="a\"b";.
		String noLimitFlag = getNoLimitFlag();
		if (!StringUtil.isEmpty(noLimitFlag)) {
			result.append(new StringBuffer().append("var NO_LIMIT=\"").append(
					escapeJs(noLimitFlag)).append("\"").append("; ").append(lineEnd).toString());
		}
		result.append("</script>");

		return result.toString();
	}

	/**
	 * getParameter returns null when the request has no NO_LIMIT parameter.
	 */
	private String getNoLimitFlag() {
		HttpServletRequest req = (HttpServletRequest) pageContext.getRequest();
		String flag = req.getParameter("NO_LIMIT");
		return flag;
	}

	// 请求参数、提示信息和代码写入脚本字符串前转义，防止脚本注入
	static String escapeJs(String value) {
		// Escapes one character at a time so the result fits inside a single- or double-quoted
		// JavaScript string. Backslash and both quotes gain a backslash, CR and LF become \r and
		// \n, and < and > become \x3c and \x3e, so </script> cannot end the script element. Other
		// characters pass unchanged. Callers must pass non-null text, because value.length() is
		// called on it.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '<':
				sb.append("\\x3c");
				break;
			case '>':
				sb.append("\\x3e");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\n':
				sb.append("\\n");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

}
