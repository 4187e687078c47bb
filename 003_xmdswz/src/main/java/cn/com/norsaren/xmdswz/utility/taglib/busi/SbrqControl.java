/*
 * Implements a JSP tag that restricts a page to a date window stored in the parameter table.
 * doStartTag writes whatever makeInfoMsg returns and skips the body. makeInfoMsg reads the start
 * bound, the end bound and a message for the configured parameter number, then compares today's
 * date with the window in one of three formats: year-month-day, month-day or day only. If today
 * falls outside the window, the output is a script that alerts the message and goes back one page.
 * If the configured data is bad, or an exception occurs, the output is a script with a generic
 * fault alert that also goes back.
 */
package cn.com.norsaren.xmdswz.utility.taglib.busi;

import cn.com.norsaren.xmdswz.system.db.DBManager;
import cn.com.norsaren.xmdswz.utility.DateUtil;
import cn.com.norsaren.xmdswz.utility.SystemUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.struts.taglib.TagUtils;

public class SbrqControl extends TagSupport {

    /**
     * Start bound of the window as read from the table, in the form yyyy-mm-dd, mm-dd or dd; its
     * length selects the comparison branch.
     */
    private String rqs = "";
    private String rqz = "";
    private String cssbm = "";//参数设置表中的参数编号
    /**
     * Set to true only when the bounds parse as valid but today lies outside them; this produces
     * the message alert.
     */
    boolean restrictFlag = false;//是否做限制判断标记
    /**
     * Set to true when a bound is empty, out of range, in the wrong order or of mismatched length;
     * this produces the generic fault alert.
     */
    boolean dataHasErrorFlag = false;


    public String getCssbm() {
        return cssbm;
    }

    public void setCssbm(String cssbm) {
        this.cssbm = cssbm;
    }

    /**
     * Text for the restriction alert; the scz3 column replaces it only when that column is
     * non-empty.
     */
    private String msg = "";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The whole output is written before the body, and the body is never evaluated.
     */
    @Override
    public int doStartTag() throws JspException {
        TagUtils.getInstance().write(pageContext, makeInfoMsg());
        return SKIP_BODY;
    }

    @Override
    public int doEndTag() throws JspException {
        return EVAL_PAGE;
    }

    /**
     * Builds the script text to write, or an empty string when today lies inside the window and
     * the data is valid.
     */
    private String makeInfoMsg() {
        StringBuffer sb = new StringBuffer();
        DBManager dbManager = null;
        Connection conn = null;
        PreparedStatement state = null;
        ResultSet rs = null;

        String lineEnd = System.getProperty("line.separator");

        try {
            dbManager = new DBManager();
            conn = dbManager.getConnOfZG();

            DateUtil du = new DateUtil();
            String curDate = du.getCurDate(); //yyyy-mm-dd
            // These fixed offsets rely on getCurDate returning yyyy-mm-dd, so the year, month and
            // day sit at positions 0-4, 5-7 and 8-10.
            String curDay = curDate.substring(8, 10);
            String curMonth = curDate.substring(5, 7);
            String curYear = curDate.substring(0, 4);

            String sql = new StringBuffer()
                    .append("select scz1 as rqs,scz2 as rqz,scz3 as msg from xt_csdy where yxbz_dm='Y' AND cssbm = ?")
                    .toString();

            state = conn.prepareStatement(sql);
            // The parameter number is bound as a parameter, and only rows flagged yxbz_dm='Y'
            // match.
            state.setString(1, this.cssbm);
            rs = state.executeQuery();

            // Only the first matching row is read. If no row matches, rqs and rqz keep their
            // current values, which start out empty and so fall into the data-error case below.
            if (rs.next()) {
                this.rqs = rs.getString("RQS"); //yyyy-mm-dd or mm-dd or dd
                if (SystemUtility.isEmpty(this.rqs)) {
                    dataHasErrorFlag = true;
                }
                this.rqz = rs.getString("RQZ"); //yyyy-mm-dd or mm-dd or dd
                if (SystemUtility.isEmpty(this.rqz)) {
                    dataHasErrorFlag = true;
                }
                if (!SystemUtility.isEmpty(rs.getString("MSG"))) {
                    this.msg = rs.getString("MSG");
                }
            }

            /**变量声明
             *
             */
            int rqsInt = 0;
            int rqzInt = 0;
            String rqsYear = "";
            String rqzYear = "";
            String rqsMonth = "";
            String rqzMonth = "";
            String rqsDay = "";
            String rqzDay = "";
            /**给变量赋值
             *
             */

            if (SystemUtility.isEmpty(this.rqs) && SystemUtility.isEmpty(this.rqz)) {//如果数据表中的日期值都没有，就按数据错误处理
                dataHasErrorFlag = true;
            } else if (!dataHasErrorFlag) {
                // Both bounds must have the same length. A pair such as one 10-character bound and
                // one 5-character bound reaches the final else and counts as a data error.
                if (this.rqs.length() == 10 && this.rqz.length() == 10) {//yyyy-mm-dd  这种情况下，要做日期有效性判断
                    rqsYear = this.rqs.substring(0, 4);//yyyy
                    rqzYear = this.rqz.substring(0, 4);
                    rqsMonth = this.rqs.substring(5, 7);//mm
                    rqzMonth = this.rqz.substring(5, 7);
                    rqsDay = this.rqs.substring(8, 10);//dd
                    rqzDay = this.rqz.substring(8, 10);
                    //合理性验证
                    if ((Integer.parseInt(rqsMonth) < 1 || Integer.parseInt(rqsMonth) > 12)
                            || (Integer.parseInt(rqzMonth) < 1 || Integer.parseInt(rqzMonth) > 12)
                            || (Integer.parseInt(rqsDay) < 1 || Integer.parseInt(rqsDay) > 31)
                            || (Integer.parseInt(rqzDay) < 1 || Integer.parseInt(rqzDay) > 31)
                            || Integer.parseInt(new StringBuffer()
                            .append(rqsYear)
                            .append(rqsMonth)
                            .append(rqsDay)
                            .toString()) > Integer.parseInt(new StringBuffer()
                            .append(rqzYear)
                            .append(rqzMonth)
                            .append(rqzDay)
                            .toString())) {
                        dataHasErrorFlag = true;
                    } else {
                        // The digits are packed as yyyymmdd, so comparing the integers follows
                        // calendar order. For example, year 2000, month 3, day 5 becomes 20000305,
                        // which is less than any later date packed the same way.
                        rqsInt = Integer.parseInt(new StringBuffer().append(rqsYear.trim()).append(rqsMonth.trim()).append(rqsDay.trim()).toString());
                        rqzInt = Integer.parseInt(new StringBuffer().append(rqzYear.trim()).append(rqzMonth.trim()).append(rqzDay.trim()).toString());
                        //日期判断
                        if (rqsInt > 0 && rqzInt > 0) {
                            //判断当前日期是否在有效期内，不在则返回上一页，限制操作 yyyy-MM-dd
                            if (Integer.parseInt(new StringBuffer().append(curYear).append(curMonth).append(curDay).toString()) >= rqsInt && Integer.parseInt(new StringBuffer().append(curYear).append(curMonth).append(curDay).toString()) <= rqzInt) {
                                restrictFlag = false;
                            } else if (Integer.parseInt(new StringBuffer().append(curYear).append(curMonth).append(curDay).toString()) < rqsInt || Integer.parseInt(new StringBuffer().append(curYear).append(curMonth).append(curDay).toString()) > rqzInt) {
                                restrictFlag = true;
                            }
                        }
                    }
                } else if (this.rqs.length() == 5 && this.rqz.length() == 5) {//mm-dd  这种情况下，要做合理可用日期判断
                    // This repeats the outer length test, so inside this branch it always holds.
                    if (this.rqs.length() == 5) {
                        rqsMonth = this.rqs.substring(0, 2);//mm
                        rqzMonth = this.rqz.substring(0, 2);
                    }

                    if (this.rqs.length() == 5) {
                        rqsDay = this.rqs.substring(3, 5);
                        rqzDay = this.rqz.substring(3, 5);
                    }
                    //合理性验证
                    if ((Integer.parseInt(rqsMonth) < 1 || Integer.parseInt(rqsMonth) > 12)
                            || (Integer.parseInt(rqzMonth) < 1 || Integer.parseInt(rqzMonth) > 12)
                            || (Integer.parseInt(rqsDay) < 1 || Integer.parseInt(rqsDay) > 31)
                            || (Integer.parseInt(rqzDay) < 1 || Integer.parseInt(rqzDay) > 31)
                            || Integer.parseInt(new StringBuffer()
                            .append(rqsMonth)
                            .append(rqsDay)
                            .toString()) > Integer.parseInt(new StringBuffer()
                            .append(rqzMonth)
                            .append(rqzDay)
                            .toString())) {
                        dataHasErrorFlag = true;
                    } else {
                        // The digits are packed as mmdd, that is month*100+day. For example, month
                        // 3 day 5 becomes 305 and month 11 day 20 becomes 1120, so the year is
                        // ignored and the window repeats every year.
                        rqsInt = Integer.parseInt(new StringBuffer().append(rqsMonth.trim()).append(rqsDay.trim()).toString());
                        rqzInt = Integer.parseInt(new StringBuffer().append(rqzMonth.trim()).append(rqzDay.trim()).toString());
                        //日期判断
                        if (rqsInt > 0 && rqzInt > 0) {
                            //判断当前日期是否在有效期内，不在则返回上一页，限制操作 mm-DD
                            if (Integer.parseInt(new StringBuffer().append(curMonth).append(curDay).toString()) >= rqsInt && Integer.parseInt(new StringBuffer().append(curMonth).append(curDay).toString()) <= rqzInt) {
                                restrictFlag = false;
                            } else if (Integer.parseInt(new StringBuffer().append(curMonth).append(curDay).toString()) < rqsInt || Integer.parseInt(new StringBuffer().append(curMonth).append(curDay).toString()) > rqzInt) {
                                restrictFlag = true;
                            }
                        }
                    }
                } else if (this.rqs.length() == 2 && this.rqz.length() == 2) {//dd 这种情况下，要做合理可用日期判断
                    //合理性验证
                    if ((Integer.parseInt(rqs) < 1 || Integer.parseInt(rqz) > 31)
                            || (Integer.parseInt(rqs) < 1 || Integer.parseInt(rqz) > 31)
                            || (Integer.parseInt(rqs) > Integer.parseInt(rqz))) {
                        dataHasErrorFlag = true;
                    } else {
                        rqsInt = Integer.parseInt(rqs);
                        rqzInt = Integer.parseInt(rqz);
                        //日期判断
                        if (rqsInt > 0 && rqzInt > 0) {
                            //判断当前日期是否在有效期内，不在则返回上一页，限制操作 DD
                            if (Integer.parseInt(curDay) >= rqsInt && Integer.parseInt(curDay) <= rqzInt) {
                                restrictFlag = false;
                            } else if (Integer.parseInt(curDay) < rqsInt || Integer.parseInt(curDay) > rqzInt) {
                                restrictFlag = true;
                            }
                        }
                    }
                } else {
                    //数据表中的数据质量不符合要求
                    dataHasErrorFlag = true;
                }
            }




            /**
             * 做最终限制
             */
            if (restrictFlag) {

                //限制
                sb.append(new StringBuffer().append("<script language='javascript' type='text/javascript'>").append(lineEnd).toString());
                // The message goes through MakeDefaultSkssqTag.escapeJs before it is placed inside
                // the single-quoted alert literal. String.valueOf turns a null message into the
                // text "null" instead of failing.
                sb.append(new StringBuffer().append("    alert('").append(MakeDefaultSkssqTag.escapeJs(String.valueOf(this.msg))).append("');").append(lineEnd).toString());
                sb.append(new StringBuffer().append("    history.back(-1);").append(lineEnd).toString());
                sb.append(new StringBuffer().append("</script>").append(lineEnd).toString());
            }
            // This check is separate from the restriction check, so if both flags are true the
            // fault script comes after the restriction script.
            if (dataHasErrorFlag) {
                sb.append(new StringBuffer().append("<script language='javascript' type='text/javascript'>").append(lineEnd).toString());
                sb.append(new StringBuffer().append("    alert('系统故障,请联系我们！');").append(lineEnd).toString());
                sb.append(new StringBuffer().append("    history.back(-1);").append(lineEnd).toString());
                sb.append(new StringBuffer().append("</script>").append(lineEnd).toString());
            }
        } catch (Exception ex) {
            // Any failure, such as a SQL error or an Integer.parseInt error on non-numeric bounds,
            // ends here and produces the same generic fault script as bad data.
            ex.printStackTrace();
            sb.append(new StringBuffer().append("<script language='javascript' type='text/javascript'>").append(lineEnd).toString());
            sb.append(new StringBuffer().append("    alert('系统故障,请联系我们！');").append(lineEnd).toString());
            sb.append(new StringBuffer().append("    history.back(-1);").append(lineEnd).toString());
            sb.append(new StringBuffer().append("</script>").append(lineEnd).toString());
        } finally {
            // The statement, result set and connection are each closed through DBManager whether
            // or not the query succeeded.
            dbManager.closeStatement(state);
            dbManager.closeResultSet(rs);
            dbManager.closeConnection(conn);
            dbManager = null;
        }

        return sb.toString();
    }
}
