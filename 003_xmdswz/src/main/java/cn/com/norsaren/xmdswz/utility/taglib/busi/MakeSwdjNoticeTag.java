/*
 * Renders a JSP tag that writes notice text chosen by five jibendj.string(...) request parameters.
 * makeNotice asks SwdjSvc for the handling agency and for the notice template. When the showTitle
 * attribute is set it returns the template title; otherwise it returns the body with placeholders
 * filled and bracket markup turned into HTML. If either lookup returns null, the tag writes an
 * empty string.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.cylavan.frame.commons.dao.ValueObject;
import cn.com.norsaren.xmdswz.swdj.service.SwdjSvc;
import cn.com.norsaren.xmdswz.utility.StringUtil;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Logger;
import org.apache.struts.util.ResponseUtils;

/**
 * 生成相关税务登记的通知书
 */

public class MakeSwdjNoticeTag extends TagSupport {
	private Logger log = Logger.getLogger(MakeSwdjNoticeTag.class);

	private boolean showTitle = false;

	public MakeSwdjNoticeTag() {

	}

	/**
	 * doStartTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		// ResponseUtils.write sends the text unfiltered, so the tags that makeNotice produces
		// reach the page as markup.
		ResponseUtils.write(pageContext, makeNotice());

		super.doStartTag();
		return SKIP_BODY;
	}

	/**
	 * doEndTag
	 * 
	 * @return int
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		super.doEndTag();
		return EVAL_PAGE;
	}

	/**
	 * release
	 */
	public void release() {
		super.release();
	}

	/**
	 * 生成通知书内容（显示标题时只返回标题）
	 * 
	 * @return String
	 */
	protected String makeNotice() {
		String result = "";

		ServletRequest req = pageContext.getRequest();

		// 业务类型代码
		String ywlx_dm = req.getParameter("jibendj.string(YWLX_DM)");
		// 登记簿类型代码
		String djblx_dm = req.getParameter("jibendj.string(DJBLX_DM)");
		// 行政区划代码
		String wz_xzqh_dm = req.getParameter("jibendj.string(WZ_XZQH_DM)");
		// 隶属关系代码
		String wz_lsgx_dm = req.getParameter("jibendj.string(WZ_LSGX_DM)");
		// 流水号
		String lsh = req.getParameter("jibendj.string(XH)");

		// 登记受理机关信息
		ValueObject sljgVo = SwdjSvc.getSwdjSljg(ywlx_dm, djblx_dm, wz_xzqh_dm,
				wz_lsgx_dm);

		// 通知书信息
		ValueObject tzsVo = SwdjSvc.getSwdjTZS(ywlx_dm, djblx_dm);

		if (sljgVo != null) {
			String sljg_mc = sljgVo.getString("SWJG_MC");

			if (tzsVo != null) {
				if (showTitle) {
					String tzs_title = tzsVo.getString("TZS_MC");

					result = tzs_title;

				} else {
					String tzs_nr = tzsVo.getString("TZS_NR");

					// 替换流水号
					String lshText = lsh;
					// The serial number comes from the request, so it is HTML-escaped and its
					// brackets become &#91; and &#93;. Without this, the bracket-to-tag step below
					// would turn [b] inside it into a real <b>.
					if (lshText != null) {
						lshText = ResponseUtils.filter(lshText);
						lshText = StringUtil.replace(lshText, "[", "&#91;");
						lshText = StringUtil.replace(lshText, "]", "&#93;");
					}
					tzs_nr = StringUtil.replace(tzs_nr, "$[LSH]", lshText);

					// 替换税务机关名称
					tzs_nr = StringUtil.replace(tzs_nr, "$[SWJG_MC]", sljg_mc);

					// The template writes markup with square brackets, so [b] becomes <b>. This
					// step must run after both substitutions, because $[LSH] and $[SWJG_MC] are
					// themselves bracketed.
					tzs_nr = StringUtil.replace(tzs_nr, "[", "<");
					tzs_nr = StringUtil.replace(tzs_nr, "]", ">");

					tzs_nr = StringUtil.replace(tzs_nr, '\n', "<br>");

					result = tzs_nr;
				}
			}
		}

		return result;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public boolean isShowTitle() {
		return showTitle;
	}
}
