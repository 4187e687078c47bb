/*
 * Extends the Struts errors tag to write action messages into the page in one of three modes
 * chosen by showWhich. In "message" mode it writes each message, "stack" writes the request's
 * exception stack trace, and "all" writes both. Any other value writes only the header and footer.
 * renderErrors builds the whole output in one buffer. Each message key is resolved first in the
 * tag's bundle and then in a bundle named "base", and a fixed fallback text is written when
 * neither yields one. The buffer is written once at the end. release puts the mode back to
 * "message" so a reused tag instance starts from the default.
 */
package cn.com.norsaren.xmdswz.utility.taglib;

import cn.com.norsaren.xmdswz.utility.StringUtil;

import java.util.Iterator;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.taglib.TagUtils;
import org.apache.struts.taglib.html.ErrorsTag;

public class HTMLCtrlErrorsTag extends ErrorsTag {
    private static Log log = LogFactory.getLog(HTMLCtrlErrorsTag.class);

    private String showWhich = "message";

    public String getShowWhich() {
        return showWhich;
    }

    /**
     * A null or empty value is ignored and the previous mode is kept, so the attribute cannot be
     * cleared to an empty string.
     */
    public void setShowWhich(String showWhich) {
        if (showWhich != null && !"".equals(showWhich))
            this.showWhich = showWhich;
    }

    public int doStartTag() throws JspException {
        renderErrors();
        // Output is produced before the body; returning EVAL_BODY_INCLUDE still lets the tag body
        // be evaluated after it.
        return EVAL_BODY_INCLUDE;
    }

    protected String getExceptionStack() throws JspException {
        StringBuffer msg = new StringBuffer();

        // Reads the "exception" attribute from request scope; if it is absent, an empty string is
        // returned and the caller appends nothing.
        Throwable ex = (Throwable) TagUtils.getInstance().lookup(pageContext, "exception", "request");
        if (ex == null)
            return "";

        // The outer exception's text comes first; when it has a cause, the frames come from that
        // cause instead, one level deep only.
        msg.append(ex);
        if (ex.getCause() != null)
            ex = ex.getCause();
        StackTraceElement[] els = ex.getStackTrace();
        for (int ii = 0; ii < els.length; ii++) {
            msg.append(els[ii]).append("\n");
        }
        return msg.toString();
    }

    protected void renderErrors() throws JspException {

        ActionMessages errors;

        // Acquire the list of error messages we will be displaying
        try {
            // A lookup failure is saved on the page context before being rethrown so the page's
            // error handling can see it.
            errors = TagUtils.getInstance().getActionMessages(pageContext, name);
        } catch (JspException e) {
            TagUtils.getInstance().saveException(pageContext, e);
            throw e;
        }

        // With no messages the method writes nothing at all, not even the stack trace in "stack"
        // or "all" mode.
        if ((errors == null) || errors.isEmpty()) {
            return;
        }

        // Store information about our prefix and suffix
        boolean headerPresent =
                TagUtils.getInstance().present(pageContext, bundle, locale, getHeader());
        boolean footerPresent =
                TagUtils.getInstance().present(pageContext, bundle, locale, getFooter());
        boolean prefixPresent =
                TagUtils.getInstance().present(pageContext, bundle, locale, getPrefix());
        boolean suffixPresent =
                TagUtils.getInstance().present(pageContext, bundle, locale, getSuffix());

        // Render the required output
        StringBuffer results = new StringBuffer();
        boolean headerDone = false;
        String message = null;
        Iterator reports = null;

        if (property == null) {
            // A null property selects every message; otherwise only those filed under that
            // property are iterated.
            reports = errors.get();
        } else {
            reports = errors.get(property);
        }

        if (headerPresent) {
            message = TagUtils.getInstance().message(pageContext, bundle, locale, getHeader());
            results.append(message);
        }
        // Set unconditionally, so whether the footer is written depends only on footerPresent.
        headerDone = true;

        if ("message".equalsIgnoreCase(getShowWhich()) || "all".equalsIgnoreCase(getShowWhich())) {
            while (reports.hasNext()) {
                ActionMessage report = (ActionMessage) reports.next();
                if (prefixPresent) {
                    message = TagUtils.getInstance().message(pageContext, bundle, locale, getPrefix());
                    results.append(message);
                }
                String errKey = "";
                // 首先从默认资源中取得，若不存在则从 base 资源中取得
                if (report.isResource()) {
                    message = TagUtils.getInstance().message(pageContext, bundle, locale, report.getKey(), report.getValues());
                    // A missing key in the tag's bundle yields null or text containing "???zh_CN";
                    // either case triggers a second lookup with the same key and arguments in the
                    // "base" bundle.
                    if (message == null || message.indexOf("???zh_CN") >= 0) { // 错误信息不存在于默认资源，再取 base 资源
                        message = TagUtils.getInstance().message(pageContext, "base", locale, report.getKey(), report.getValues());
                    }
                    if (StringUtil.isEmpty(message))
                        errKey = report.getKey();
                } else {
                    // A message that is not a resource uses its key text itself as the output.
                    message = report.getKey();
                }
                if (message != null) {
                    results.append(message);
                } else {
                    // Reached only when both lookups gave null; the fixed notice is followed by
                    // the key as an error code when one was recorded above.
                    results.append("发生系统错误，请返回重试。<br>如果您已经登录较长时间，会话可能已经超时，请重新登录试试！");
                    if (!StringUtil.isEmpty(errKey))
                        results.append("错误代码是[").append(errKey).append("]。<br><br><br>");
                    results.append("<div style=\"font-size: 9pt; font-weight: normal; text-align: left\">")
                            .append("　　如果重试多次后仍出现该错误，请把该页面保存下来发送给管理员，以便于查找问题。<br>")
                            .append("　　谢谢!</div>");
                }
                if (suffixPresent) {
                    message = TagUtils.getInstance().message(pageContext, bundle, locale, getSuffix());
                    results.append(message);
                }
            }
        }

        // 判断是否显示错误堆栈
        if ("stack".equalsIgnoreCase(getShowWhich()) || "all".equalsIgnoreCase(getShowWhich())) {
            renderExceptionStack(results);
        }

        if (headerDone && footerPresent) {
            message = TagUtils.getInstance().message(pageContext, bundle, locale, getFooter());
            results.append(message);
        }

        TagUtils.getInstance().write(pageContext, results.toString());
    }

    protected void renderExceptionStack(StringBuffer results) throws JspException {
        String exStack = getExceptionStack();
        if (exStack != null && exStack.length() > 0) {
            // A newline separates the stack from the messages before it, and it is added only when
            // there is a stack to show.
            results.append("\n");
            results.append(exStack);
        }
    }

    public void release() {
        super.release();
        setShowWhich("message");
    }
}
