/*
 * Renders a search button together with a generated JavaScript function that opens a query popup
 * at /query/Search.jsp under the web application's context path. doEndTag builds a query string
 * from the tag's attributes and stores the sql attribute in the HTTP session under a randomly
 * suffixed key, after first removing older session entries that hold the same SQL text. It passes
 * that key to the popup in the URL. When the button is clicked, the script appends the current
 * values of the page elements named by param0 to param9 and sizes the window by which column
 * attributes are filled. release resets the attributes so the container can reuse the tag
 * instance.
 */
package cn.com.cylavan.frame.taglib;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.util.ResponseUtils;

/**
 * The JSP container fills the String fields through the setters before calling doEndTag. A null
 * field means the attribute was not given, and doEndTag skips that field when it builds the URL
 * and the script.
 */
public class SearchTag extends TagSupport {

    /**
     * Always sent first in the query string as lable. If it is unset, StringBuffer.append writes
     * the text "null", so the URL carries lable=null.
     */
    private String lable;

    /**
     * Never written into the page or the URL. It is kept in the session, and only the session key
     * travels to Search.jsp as querysqlname.
     */
    private String sql;

    /**
     * param0 to param9 hold the names or ids of page form elements, not values. The generated
     * script reads each named element's value when the button is clicked.
     */
    private String param0;

    private String param1;

    private String param2;

    private String param3;

    private String param4;

    private String param5;

    private String param6;

    private String param7;

    private String param8;

    private String param9;

    /**
     * column0 to column9 are passed unchanged to Search.jsp as columnN parameters. Some of them
     * also decide the popup width in doEndTag.
     */
    private String column0;

    private String column1;

    private String column2;

    private String column3;

    private String column4;

    private String column5;

    private String column6;

    private String column7;

    private String column8;

    private String column9;

    /**
     * object0 to object9 are passed unchanged to Search.jsp as objectN parameters, and only when
     * they are non-null.
     */
    private String object0;

    private String object1;

    private String object2;

    private String object3;

    private String object4;

    private String object5;

    private String object6;

    private String object7;

    private String object8;

    private String object9;

    /**
     * urlColumn, closeWindow and condition are always appended to the URL, so their defaults are
     * sent when the attributes are omitted.
     */
    private String urlColumn = "1";

    private String closeWindow = "false";

    private String condition = "true";

    /**
     * Holds a digit "0" to "9" choosing which paramN value is also sent as defau. It only takes
     * effect when that paramN is set, and any other value adds nothing.
     */
    private String defau = "";

    /**
     * Builds the HTML and script in a single buffer and writes it to the page output. The query
     * string grows in a fixed order: lable, then the set columns, then the set objects, then the
     * three always-present flags, then querysqlname. For example, lable "Dept" and column0 "Name"
     * give
     * lable=Dept&column0=Name&urlColumn=1&closeWindow=false&condition=true&querysqlname=leostudio.usecase.bean.QUERYSQL42.
     */
    public int doEndTag() throws JspException {
        StringBuffer results = new StringBuffer();
        String params = new StringBuffer("lable=").append(this.lable).toString();
        if (this.column0 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column0=").append(this.column0).toString();
        }
        if (this.column1 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column1=").append(this.column1).toString();
        }
        if (this.column2 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column2=").append(this.column2).toString();
        }
        if (this.column3 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column3=").append(this.column3).toString();
        }
        if (this.column4 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column4=").append(this.column4).toString();
        }
        if (this.column5 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column5=").append(this.column5).toString();
        }
        if (this.column6 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column6=").append(this.column6).toString();
        }
        if (this.column7 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column7=").append(this.column7).toString();
        }
        if (this.column8 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column8=").append(this.column8).toString();
        }
        if (this.column9 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&column9=").append(this.column9).toString();
        }
        if (this.object0 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object0=").append(this.object0).toString();
        }
        if (this.object1 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object1=").append(this.object1).toString();
        }
        if (this.object2 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object2=").append(this.object2).toString();
        }
        if (this.object3 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object3=").append(this.object3).toString();
        }
        if (this.object4 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object4=").append(this.object4).toString();
        }
        if (this.object5 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object5=").append(this.object5).toString();
        }
        if (this.object6 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object6=").append(this.object6).toString();
        }
        if (this.object7 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object7=").append(this.object7).toString();
        }
        if (this.object8 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object8=").append(this.object8).toString();
        }
        if (this.object9 != null) {
            params = new StringBuffer(String.valueOf(params)).append("&object9=").append(this.object9).toString();
        }
        // These three are appended unconditionally, after all optional columns and objects.
        params = new StringBuffer(String.valueOf(params)).append("&urlColumn=").append(this.urlColumn).toString();
        params = new StringBuffer(String.valueOf(params)).append("&closeWindow=").append(this.closeWindow).toString();
        params = new StringBuffer(String.valueOf(params)).append("&condition=").append(this.condition).toString();

        // PageContext.getSession returns null on a page that does not take part in sessions. That
        // makes the session calls below throw, so the page must have a session.
        HttpSession session = this.pageContext.getSession();
        // Math.random() * 1000000 truncated to int gives a value from 0 to 999999, written without
        // leading zeros (for example "42"). The same suffix names both the session key and the
        // JavaScript function. This lets several search tags on one page each get their own
        // function and SQL entry.
        String suffix = String.valueOf((int) (Math.random() * 1000000.0D));
        String sessionQuerySqlName = new StringBuffer("leostudio.usecase.bean.QUERYSQL").append(suffix).toString();
        String methodName = new StringBuffer("openQueryWin").append(suffix).toString();
        params = new StringBuffer(String.valueOf(params)).append("&querysqlname=").append(sessionQuerySqlName)
                .toString();

        // drop earlier session entries that hold the same query
        Enumeration attrList = session.getAttributeNames();
        while (attrList.hasMoreElements()) {
            String attr = (String) attrList.nextElement();

            if (attr.indexOf("QUERYSQL") > -1) {
                String old_sql = (String) session.getAttribute(attr);
                if ((old_sql != null) && (this.sql != null))
                    if (this.sql.equals(old_sql))
                        session.removeAttribute(attr);
            }
        }
        // Runs after the cleanup, so the new entry is never removed by the loop above. If sql is
        // null, the servlet API treats setAttribute with a null value as removing the name.
        session.setAttribute(sessionQuerySqlName, this.sql);

        results.append("<script language=\"javascript\">\n");
        results.append("  var child;\n");
        results.append("  function ");
        results.append(methodName).append("() {\n");
        // The base URL is fixed at render time. The parts added later in the script depend on
        // values the user has typed by the time of the click.
        results.append(new StringBuffer("    var url = '").append(((HttpServletRequest) this.pageContext.getRequest()).getContextPath())
                .append("/query/Search.jsp?").append(params).append("';\n").toString());
        // Each paramN value is encoded with encodeURIComponent in the browser before it is
        // appended. A paramN naming an element that is absent from the page makes document.all
        // return nothing, and the script fails at the value read.
        if (this.param0 != null) {
            results.append(new StringBuffer("    var param0 = encodeURIComponent(document.all('").append(this.param0).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param0=' + param0;\n");
            // With defau "0", the value of param0 is sent twice: once as param0 and once as defau.
            // The same pattern repeats below for digits 1 to 9.
            if ((this.defau != null) && (this.defau.equals("0")))
                results.append("    url = url + '&defau=' + param0;\n");
        }
        if (this.param1 != null) {
            results.append(new StringBuffer("    var param1 = encodeURIComponent(document.all('").append(this.param1).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param1=' + param1;\n");
            if ((this.defau != null) && (this.defau.equals("1"))) {
                results.append("    url = url + '&defau=' + param1;\n");
            }
        }
        if (this.param2 != null) {
            results.append(new StringBuffer("    var param2 = encodeURIComponent(document.all('").append(this.param2).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param2=' + param2;\n");
            if ((this.defau != null) && (this.defau.equals("2"))) {
                results.append("    url = url + '&defau=' + param2;\n");
            }
        }
        if (this.param3 != null) {
            results.append(new StringBuffer("    var param3 = encodeURIComponent(document.all('").append(this.param3).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param3=' + param3;\n");
            if ((this.defau != null) && (this.defau.equals("3"))) {
                results.append("    url = url + '&defau=' + param3;\n");
            }
        }
        if (this.param4 != null) {
            results.append(new StringBuffer("    var param4 = encodeURIComponent(document.all('").append(this.param4).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param4=' + param4;\n");
            if ((this.defau != null) && (this.defau.equals("4"))) {
                results.append("    url = url + '&defau=' + param4;\n");
            }
        }
        if (this.param5 != null) {
            results.append(new StringBuffer("    var param5 = encodeURIComponent(document.all('").append(this.param5).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param5=' + param5;\n");
            if ((this.defau != null) && (this.defau.equals("5"))) {
                results.append("    url = url + '&defau=' + param5;\n");
            }
        }
        if (this.param6 != null) {
            results.append(new StringBuffer("    var param6 = encodeURIComponent(document.all('").append(this.param6).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param6=' + param6;\n");
            if ((this.defau != null) && (this.defau.equals("6"))) {
                results.append("    url = url + '&defau=' + param6;\n");
            }
        }
        if (this.param7 != null) {
            results.append(new StringBuffer("    var param7 = encodeURIComponent(document.all('").append(this.param7).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param7=' + param7;\n");
            if ((this.defau != null) && (this.defau.equals("7"))) {
                results.append("    url = url + '&defau=' + param7;\n");
            }
        }
        if (this.param8 != null) {
            results.append(new StringBuffer("    var param8 = encodeURIComponent(document.all('").append(this.param8).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param8=' + param8;\n");
            if ((this.defau != null) && (this.defau.equals("8"))) {
                results.append("    url = url + '&defau=' + param8;\n");
            }
        }
        if (this.param9 != null) {
            results.append(new StringBuffer("    var param9 = encodeURIComponent(document.all('").append(this.param9).append("').value);\n")
                    .toString());
            results.append("    url = url + '&param9=' + param9;\n");
            if ((this.defau != null) && (this.defau.equals("9"))) {
                results.append("    url = url + '&defau=' + param9;\n");
            }
        }
        // A fixed window name makes window.open load into the same named window instead of
        // creating a new one on each open.
        results.append("    var windowName = 'query';\n");

        // The width depends only on whether column9, column7, column5, column3 or column2 is
        // non-empty, checked from the widest case down. For example, if column0 to column4 are
        // set, the first non-empty check is column3, giving 520. If only column0 and column1 are
        // set, no check matches and the width falls to 330.
        if ((this.column9 != null) && (!this.column9.equals(""))) {
            results.append("    var vWidth = 720;\n");
        } else if (((this.column7 != null) && (!this.column7.equals("")))
                || ((this.column5 != null) && (!this.column5.equals("")))) {
            results.append("    var vWidth = 620;\n");
        } else if ((this.column3 != null) && (!this.column3.equals(""))) {
            results.append("    var vWidth = 520;\n");
        } else if ((this.column2 != null) && (!this.column2.equals(""))) {
            results.append("    var vWidth = 430;\n");
        } else {
            results.append("    var vWidth = 330;\n");
        }

        results.append("    var vleft = 20;\n");
        results
                .append("    var features ='height=550, width=' + vWidth + ', top=20, left=' + vleft + ', toolbar=no, menubar=no, scrollbars=YES, resizable=YES,location=no, status=no';\n");
        // child keeps the popup reference between clicks. If the window is still open, it is only
        // brought to the front, and the URL built on this click is not reloaded into it.
        results.append("    if(child&&child.open&&!child.closed) { //窗口已打开\n");
        results.append("      child.focus();\n");
        results.append("    } else {\n");
        results.append("      child = window.open (url, windowName, features);\n");
        results.append("      child.focus();\n");
        results.append("    }\n");
        results.append("  }\n");
        results.append("</script>\n");
        // The onclick handler calls the suffixed function emitted above, which ties this button to
        // its own session key and URL.
        results.append("<input type=\"button\" name=\"query\" value=\"搜\" onclick=\"");
        results.append(methodName).append("()\" class=\"button1\">\n");

        ResponseUtils.write(this.pageContext, results.toString());
        // 6 is the value of Tag.EVAL_PAGE, so the container goes on to evaluate the rest of the
        // JSP page.
        return 6;
    }

    /**
     * Resets lable, sql and every param, column and object field to null, and restores urlColumn,
     * closeWindow and condition to their field defaults. Values must not carry over when the
     * container reuses this instance for another occurrence of the tag.
     */
    public void release() {
        super.release();
        this.lable = null;
        this.sql = null;

        this.param0 = null;
        this.param1 = null;
        this.param2 = null;
        this.param3 = null;
        this.param4 = null;
        this.param5 = null;
        this.param6 = null;
        this.param7 = null;
        this.param8 = null;
        this.param9 = null;

        this.column0 = null;
        this.column1 = null;
        this.column2 = null;
        this.column3 = null;
        this.column4 = null;
        this.column5 = null;
        this.column6 = null;
        this.column7 = null;
        this.column8 = null;
        this.column9 = null;

        this.object0 = null;
        this.object1 = null;
        this.object2 = null;
        this.object3 = null;
        this.object4 = null;
        this.object5 = null;
        this.object6 = null;
        this.object7 = null;
        this.object8 = null;
        this.object9 = null;

        this.urlColumn = "1";
        this.closeWindow = "false";
        this.condition = "true";
    }

    /**
     * The getters and setters below map one to one onto the tag's attributes. The container calls
     * the setters with the attribute values written in the JSP.
     */
    public String getColumn0() {
        return this.column0;
    }

    public void setColumn0(String column0) {
        this.column0 = column0;
    }

    public String getColumn1() {
        return this.column1;
    }

    public void setColumn1(String column1) {
        this.column1 = column1;
    }

    public String getColumn2() {
        return this.column2;
    }

    public void setColumn2(String column2) {
        this.column2 = column2;
    }

    public String getLable() {
        return this.lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public String getSql() {
        return this.sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getUrlColumn() {
        return this.urlColumn;
    }

    /**
     * The value is copied into the URL text as given, with no encoding on the server side.
     */
    public void setUrlColumn(String urlColumn) {
        this.urlColumn = urlColumn;
    }

    public String getCloseWindow() {
        return this.closeWindow;
    }

    public void setCloseWindow(String closeWindow) {
        this.closeWindow = closeWindow;
    }

    public String getCondition() {
        return this.condition;
    }

    /**
     * Like urlColumn and closeWindow, this value is sent to Search.jsp even when left at its
     * default of "true".
     */
    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getColumn3() {
        return this.column3;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public String getObject0() {
        return this.object0;
    }

    public void setObject0(String object0) {
        this.object0 = object0;
    }

    public String getObject1() {
        return this.object1;
    }

    public void setObject1(String object1) {
        this.object1 = object1;
    }

    public String getObject2() {
        return this.object2;
    }

    public void setObject2(String object2) {
        this.object2 = object2;
    }

    public String getObject3() {
        return this.object3;
    }

    public String getColumn4() {
        return this.column4;
    }

    public String getColumn5() {
        return this.column5;
    }

    public String getColumn6() {
        return this.column6;
    }

    public String getColumn7() {
        return this.column7;
    }

    public String getColumn8() {
        return this.column8;
    }

    public String getColumn9() {
        return this.column9;
    }

    public String getObject4() {
        return this.object4;
    }

    public String getObject5() {
        return this.object5;
    }

    public String getObject6() {
        return this.object6;
    }

    public String getObject7() {
        return this.object7;
    }

    public String getObject8() {
        return this.object8;
    }

    public String getObject9() {
        return this.object9;
    }

    public String getParam0() {
        return this.param0;
    }

    public String getParam1() {
        return this.param1;
    }

    public String getParam2() {
        return this.param2;
    }

    public String getParam3() {
        return this.param3;
    }

    public String getParam4() {
        return this.param4;
    }

    public String getParam5() {
        return this.param5;
    }

    public String getParam6() {
        return this.param6;
    }

    public String getParam7() {
        return this.param7;
    }

    public String getParam8() {
        return this.param8;
    }

    public String getParam9() {
        return this.param9;
    }

    public String getDefau() {
        return this.defau;
    }

    public void setObject3(String object3) {
        this.object3 = object3;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public void setColumn5(String column5) {
        this.column5 = column5;
    }

    public void setColumn6(String column6) {
        this.column6 = column6;
    }

    public void setColumn7(String column7) {
        this.column7 = column7;
    }

    public void setColumn8(String column8) {
        this.column8 = column8;
    }

    public void setColumn9(String column9) {
        this.column9 = column9;
    }

    public void setObject4(String object4) {
        this.object4 = object4;
    }

    public void setObject5(String object5) {
        this.object5 = object5;
    }

    public void setObject6(String object6) {
        this.object6 = object6;
    }

    public void setObject7(String object7) {
        this.object7 = object7;
    }

    public void setObject8(String object8) {
        this.object8 = object8;
    }

    public void setObject9(String object9) {
        this.object9 = object9;
    }

    public void setParam0(String param0) {
        this.param0 = param0;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void setParam4(String param4) {
        this.param4 = param4;
    }

    public void setParam5(String param5) {
        this.param5 = param5;
    }

    public void setParam6(String param6) {
        this.param6 = param6;
    }

    public void setParam7(String param7) {
        this.param7 = param7;
    }

    public void setParam8(String param8) {
        this.param8 = param8;
    }

    public void setParam9(String param9) {
        this.param9 = param9;
    }

    /**
     * Expected to be a single digit that matches one of the paramN attributes. doEndTag compares
     * it by exact string equality, so " 1" or "01" selects nothing.
     */
    public void setDefau(String defau) {
        this.defau = defau;
    }
}
