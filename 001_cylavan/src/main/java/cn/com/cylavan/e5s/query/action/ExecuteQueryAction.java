/*
 * Runs the report-query screens as a Struts action that keeps its state on a session form.
 * performIt first checks the licensed session count and the session user, and creates a
 * placeholder user from the remote address when logon is optional. It then handles a "b_" button
 * parameter through the message router, and otherwise branches on substrings of the mapping
 * parameter. The branches list queries, load a query definition, run a query, paginate, step back
 * through earlier results, or export results as a data file, spreadsheet or report. Each run
 * stores a snapshot in numbered history maps on the form. processFile replaces or deletes the
 * user's qryperson rows from an uploaded tab-separated file.
 */
package cn.com.cylavan.e5s.query.action;

import cn.com.cylavan.e5s.constant.WebConstant;
import cn.com.cylavan.e5s.exception.GeneralException;
import cn.com.cylavan.e5s.query.command.ExecuteQueryCmd;
import cn.com.cylavan.e5s.query.command.GetQueryDefCmd;
import cn.com.cylavan.e5s.query.command.ListAllQueryCmd;
import cn.com.cylavan.e5s.query.command.MakeDataFileCmd;
import cn.com.cylavan.e5s.query.command.MakeReportCmd;
import cn.com.cylavan.e5s.query.command.MakeXlsCmd;
import cn.com.cylavan.e5s.query.valueobject.ParameterOfInDef;
import cn.com.cylavan.e5s.query.valueobject.QueryView;
import cn.com.cylavan.e5s.utility.ActionBase;
import cn.com.cylavan.e5s.utility.QRConnectionMgr;
import cn.com.cylavan.frame.constant.SystemConfig;
import cn.com.cylavan.frame.msgRouter.MsgRouter;
import cn.com.cylavan.frame.utility.DateStyle;
import cn.com.cylavan.frame.valueobject.TransInfoView;
import cn.com.cylavan.frame.valueobject.UserView;
import cn.com.cylavan.utility.Pagination;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class ExecuteQueryAction extends ActionBase {
  transient Category cat = Category.getInstance("cn.com.cylavan.e5s.query.action.ExecuteQueryAction");

  public ExecuteQueryAction() {
  }

  /**
   * Process the specified HTTP request, and create the corresponding HTTP
   * response (or forward to another web component that will create it). Return
   * an ActionForward instance describing where and how control should be
   * forwarded, or null if the response has already been completed.
   * 
   * @param mapping The ActionMapping used to select this instance
   * @param form The ActionForm bean for this request (if any)
   * @param request The HTTP request we are processing
   * @param response The HTTP response we are creating
   * 
   * 
   * @exception IOException if an input/output error occurs
   * @exception ServletException if a servlet exception occurs
   */
  public ActionForward performIt(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
      ServletException,
      IOException {

    ActionErrors messages = new ActionErrors();
    String url = null;
    ActionForward forward = null;
    url = mapping.getPath();
    ExecuteQueryForm queryForm = (ExecuteQueryForm) form;
    // The mapping parameter does two jobs: it is the default forward path, and it is the selector
    // that the branches below test with indexOf. For example, a parameter containing
    // "ExecuteQuery" runs the report-query branch and, by default, also forwards back to that same
    // path.
    String forward_para = mapping.getParameter();
    // Branches that do not pick another target return this default forward built from the mapping
    // parameter.
    forward = new ActionForward();
    forward.setPath(forward_para);
    forward.setName(forward_para);
    UserView user = null;
    // The button dispatch below runs only when qrys is absent or equal to "1"; any other value
    // skips straight to the branch selection.
    String qrys = request.getParameter("qrys");

    try {

      HttpSession session = request.getSession();
      // When the license value is unset or "1", setSessionMap registers this session id, and a
      // result of 0 means the session limit is reached. The GeneralException thrown then carries
      // an empty code and only a description, so the request ends at the global error forward.
      String license = SystemConfig.getLicense();
      if (license == null || license.trim().equals("1")) {
        int licensebz = SystemConfig.setSessionMap(session.getId());
        if (licensebz == 0) {
          throw new cn.com.cylavan.e5s.exception.GeneralException("", "测试版用户数受限，请等待......",
            "", "");
        }
      }

      if (session == null) {
        throw new cn.com.cylavan.e5s.exception.GeneralException(
          "error.system.outoftime");
      }
      user = (UserView) session.getAttribute(WebConstant.userView);

      //判断是否需要登陆
      boolean isRequireLogon = isRequireLogon(mapping, request);

      // With no user in the session, a request that needs logon is refused. Otherwise a
      // placeholder user is built with the remote address as its id and a full name carrying the
      // same prefix that the check below looks for.
      if (user == null) {
        if (isRequireLogon) {
          throw new cn.com.cylavan.e5s.exception.GeneralException("", "当前业务需要合法用户信息，请登录！", "", "");
        }
        else {
          user = new UserView();
          user.setUserId(request.getRemoteAddr());
          user.setUserFullName(new StringBuffer("虚拟用户:").append(request.
            getRemoteHost()).toString());
        }
      }
      else {
        // A stored user whose full name is null or starts with the placeholder prefix counts as
        // not logged on for business that requires logon.
        if (isRequireLogon && (user.getUserFullName() == null ||
                               user.getUserFullName().startsWith("虚拟"))) {
          throw new cn.com.cylavan.e5s.exception.GeneralException("", "当前业务需要合法用户信息，请登录！", "", "");
        }
        // Only a user taken from the session is put on the form; a placeholder user is only passed
        // on to the commands.
        queryForm.setUserView(user);
      }

      if (qrys == null || qrys.equals("1")) {
        // Only the first request parameter starting with "b_" is handled, because the body returns
        // after it, so at most one button is processed per request. When no such parameter exists,
        // the loop breaks and control falls through to the mapping-parameter branches.
        Enumeration paraName = request.getParameterNames();
        do {
          if (!paraName.hasMoreElements()) {
            break;
          }

          String name = (String) paraName.nextElement();
          if (name == null || !name.startsWith("b_")) {
            continue;
          }

          String requestId = null;
          String btForward = null;
          // Every button on the form is checked against the parameter name with no early exit, so
          // if several buttons share a property, the last one gives the function id and the
          // forward.
          for (int i = 0; i < queryForm.getButtons().size(); i++) {
            cn.com.cylavan.e5s.query.valueobject.QueryButtonView btValue =
              (cn.com.cylavan.e5s.query.valueobject.QueryButtonView)
              queryForm.getButtons().get(i);
            if (btValue.getProperty().equals(name)) {
              requestId = btValue.getFuncid();
              btForward = btValue.getSuccessforward();
            }
          }

          // Names starting with "b__" only navigate. Other buttons pack the form into its map, run
          // the button's function id through MsgRouter, then unpack the returned map into the form
          // fields. Without assembleToHM first, the router would see stale values.
          if (!name.startsWith("b__")) {
            queryForm.assembleToHM();
            MsgRouter msgrt = new MsgRouter();
            TransInfoView transInfoView = new TransInfoView();
            transInfoView.setUserView(user);
            transInfoView.setFormHM(queryForm.getFormHM());
            transInfoView.setRequestId(requestId);
            msgrt.setReqTransInfoView(transInfoView);
            transInfoView = msgrt.execute();

            queryForm.setFormHM(transInfoView.getFormHM());
            queryForm.separateFromHM();
          }

          // The button's success forward is used when one was found; otherwise control returns to
          // the mapping's input page.
          if (btForward == null) {
            url = mapping.getInput();
            forward = new ActionForward(url);
          }
          else {
            url = btForward;
            forward = new ActionForward(url);
          }
          return forward;

        }
        while (true);
      }

      // 报表查询
      if (forward_para.indexOf("ExecuteQuery") >= 0) {
        releaseAll(request);
        if (request.getParameter("getAllDataByFile") != null) {
          // The export file name is seeded with the current system time. The link shown to the
          // user is the configured URL path plus the name the command finally reports, and the
          // flag lets the page display that link.
          MakeDataFileCmd makedatafilecmd = new MakeDataFileCmd();
          String key = cn.com.cylavan.frame.utility.DateStyle.getSystemTime();

          makedatafilecmd.setFileName(key);
          makedatafilecmd.setDataList(queryForm.getListParamOfOutValuesForm().
                                      getAllList());
          makedatafilecmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          makedatafilecmd.setUserView(user);
          makedatafilecmd.execute();
          queryForm.setDataFileName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
            getPdfUrlPath())).append(makedatafilecmd.getFileName()).toString());
          queryForm.setFileMaked(true);
          return forward;
        }
        // The spreadsheet gets the selected query, all result rows, the output definitions and the
        // query condition, so the exported file matches the current result set.
        if (request.getParameter("XlsReport") != null) {
          MakeXlsCmd cmd = new MakeXlsCmd();
          cmd.setQueryView(queryForm.getSelectedQuery());
          cmd.setDataList(queryForm.getListParamOfOutValuesForm().getAllList());
          cmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          cmd.setQueryCon(queryForm.getQueryCondition());
          cmd.setUserView(user);

          cmd.execute();

          queryForm.setReportXlsName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
                                                      getPdfUrlPath())).append(cmd.
            getFileName()).toString());
          queryForm.setXlsMaked(true);
          return forward;
        }
        // The report command takes the same inputs as the spreadsheet, plus a time-based file
        // name, and publishes its link under the same URL path.
        if (request.getParameter("MakeReport") != null) {
          MakeReportCmd makereportcmd = new MakeReportCmd();
          String key = cn.com.cylavan.frame.utility.DateStyle.getSystemTime();
          makereportcmd.setFileName(key);
          makereportcmd.setQueryView(queryForm.getSelectedQuery());
          makereportcmd.setDataList(queryForm.getListParamOfOutValuesForm().
                                    getAllList());
          makereportcmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          makereportcmd.setQueryCon(queryForm.getQueryCondition());

          makereportcmd.setUserView(user);
          makereportcmd.execute();
          queryForm.setReportFileName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
            getPdfUrlPath())).append(makereportcmd.getFileName()).toString());
          queryForm.setReportMaked(true);
          return forward;
        }
        //分页
        if (request.getParameter(Pagination.paginationActionTag) != null) {
          queryForm.getListParamOfOutValuesForm().pagination(request);
          return forward;
        }
        //查询
        if (request.getParameter("query") != null) {

          // A queryFrom starting with "1" or "3" calls clearallHM and empties the sort order
          // before running. A queryFrom starting with "reQuery" calls clearendHM instead, and the
          // current sort order is kept.
          if (request.getParameter("queryFrom") != null &&
              (request.getParameter("queryFrom").startsWith("1") ||
               request.getParameter("queryFrom").startsWith("3"))) {
            queryForm.clearallHM();
            queryForm.setOrderby("");
          }
          else if (request.getParameter("queryFrom") != null &&
                   request.getParameter("queryFrom").startsWith("reQuery")) {
            queryForm.clearendHM();
          }

          // The generated-file flags are reset because any earlier export describes the previous
          // results, not the new run.
          queryForm.setFileMaked(false);
          queryForm.setReportMaked(false);
          queryForm.setXlsMaked(false);
          // The begin and end times bracket only the execute call, so they measure the query run
          // itself.
          queryForm.setBegintime(DateStyle.getSystemTime());
          // The command takes the selected query, its input parameters, the output definitions,
          // the user and the sort field. After execute, its rows, condition text, URL values, sum
          // flag and possibly adjusted output definitions are copied back onto the form.
          ExecuteQueryCmd executequerycmd = new ExecuteQueryCmd();
          executequerycmd.setQueryView(queryForm.getSelectedQuery());
          executequerycmd.setParaInList(queryForm.getParamOfInDefs());
          executequerycmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          executequerycmd.setUserView(user);
          executequerycmd.setSort(queryForm.getOrderby()); //设置排序字段
          executequerycmd.execute();
          queryForm.setEndtime(DateStyle.getSystemTime());
          queryForm.getListParamOfOutValuesForm().setList(executequerycmd.
            getParaResultList());
          queryForm.setQueryCondition(executequerycmd.getQueryCondition());

          queryForm.setUrlValues(executequerycmd.getQryUrlValues());

          QueryView queryview = queryForm.getSelectedQuery();
          // The sum flag is written onto the same QueryView object that becomes both the selected
          // query and the chart view.
          queryview.setIsSum(executequerycmd.getHasSum());
          queryForm.setSelectedQuery(queryview);
          queryForm.setChartQueryView(queryview);

          queryForm.setParamOfOutDefs(executequerycmd.getParamOfOutDefs());

          // A chart is built only for showtype "3". A chart failure is printed and swallowed, so
          // the table results still reach the page.
          try {
            if (queryview.getShowtype() != null &&
                queryview.getShowtype().equals("3")) {
              executequerycmd.performchart(executequerycmd.getParaResultList(),
                                           queryForm);
            }
          }catch(Exception xe){
            xe.printStackTrace();
          }
          // The history key is the current map size plus one, so with 2 stored runs the new
          // snapshot goes under "3". The same key is used in all eight maps so that the "retu"
          // path can restore a run as a whole.
          int isize = queryForm.getQueryViewHM().size();
          String skey = Integer.toString(isize + 1);
          queryForm.getQueryViewHM().put(skey, queryForm.getSelectedQuery());
          queryForm.getParaInListHM().put(skey, queryForm.getParamOfInDefs());
          queryForm.getParamOfOutDefsHM().put(skey,
                                              queryForm.getParamOfOutDefs());
          queryForm.getListHM().put(skey, executequerycmd.getParaResultList());
          queryForm.getQueryConditionHM().put(skey,
              executequerycmd.getQueryCondition());

          queryForm.getUrlValuesHM().put(skey, executequerycmd.getQryUrlValues());
          queryForm.getButtonsHM().put(skey, queryForm.getButtons());
          queryForm.getExtqrysHM().put(skey, queryForm.getExtqrys());

          // A reQuery shows results through the displayQueryResult forward; other query runs
          // return the default forward.
          if (request.getParameter("queryFrom") != null &&
              request.getParameter("queryFrom").startsWith("reQuery")) {
            forward = mapping.findForward("displayQueryResult");
            return forward;
          }
          return forward;
        }
        url = mapping.getInput();
        forward = new ActionForward(url);
        return forward;

      }

      // 激活报表
      if (forward_para.indexOf("GetQueryDef") >= 0) {
        String qryIdValue = request.getParameter("qryId");

        if (qryIdValue == null) {
          messages.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("error.parameter.insufficentparameter"));
          forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
          request.setAttribute(WebConstant.title, "报表查询");
          request.setAttribute(WebConstant.RETURN_URL, null);
          saveErrors(request, messages);
          return forward;
        }
        String deffrom = request.getParameter("querybutton");
        if (deffrom == null) {

          // Loading a definition replaces the class name, selected and chart query, input and
          // output definitions, buttons and extra queries on the form, but leaves results and
          // history untouched.
          GetQueryDefCmd getquerydefcmd = new GetQueryDefCmd();
          getquerydefcmd.setQryId(qryIdValue);
          getquerydefcmd.setUserView(user);
          getquerydefcmd.execute();
          queryForm.setClassName(getquerydefcmd.getClassName());
          queryForm.setSelectedQuery(getquerydefcmd.getQueryView());
          queryForm.setChartQueryView(getquerydefcmd.getQueryView());
          queryForm.setParamOfInDefs(getquerydefcmd.getParamOfInDefs());
          queryForm.setParamOfOutDefs(getquerydefcmd.getParamOfOutDefs());

          queryForm.setButtons(getquerydefcmd.getButtons());
          queryForm.setExtqrys(getquerydefcmd.getExtqry());

        }

        return forward;

      }

      // 报表列表
      if (forward_para.indexOf("ListAllQuery") >= 0) {
        releaseAll(request);
        String classIdValue = request.getParameter("classId");
        String cl = request.getParameter("cl");
        String qryid = request.getParameter("qryid");
        if (classIdValue == null) {
          messages.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("error.query.insufficentQuery"));
          forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
          request.setAttribute(WebConstant.title, "报表查询");
          request.setAttribute(WebConstant.RETURN_URL, null);
          saveErrors(request, messages);
          return forward;
        }

        ListAllQueryCmd listallquerycmd = new ListAllQueryCmd();
        listallquerycmd.setClassId(classIdValue);
        listallquerycmd.setCl(cl);
        listallquerycmd.setQryid(qryid);
        listallquerycmd.setUserView(user);
        listallquerycmd.execute();

        queryForm.setClassName(listallquerycmd.getClassName());
        queryForm.getListQueryForm().setList(listallquerycmd.getListQuery());

        // After listing, an "input" parameter uploads the person file (operation "1"); otherwise a
        // "delete" parameter removes the list (operation "2"). If both are sent, input wins.
        String fi = request.getParameter("input");
        String fd = request.getParameter("delete");
        if (fi != null) {
          processFile(queryForm.getPersonFile(), "1", user);
        }
        else if (fd != null) {
          processFile(queryForm.getPersonFile(), "2", user);
        }

        return forward;
      }

      if (forward_para.indexOf("DisplayQueryDetail") >= 0) {
        // Without an index the request pages normally. With an index, one row is shown per page
        // and the current page is index plus one, so index 0 shows page 1. A non-numeric index
        // raises NumberFormatException, which the generic catch turns into the error forward.
        if (request.getParameter("index") == null) {
          queryForm.getListParamOfOutValuesForm().pagination(request);
        }
        else {
          queryForm.getListParamOfOutValuesForm().getPagination().setPageCount(1);
          queryForm.getListParamOfOutValuesForm().getPagination().setCurrent(Integer.
              parseInt(request.getParameter("index")) + 1);

        }
        return forward;
      }

      // This branch uses the same export and pagination order as the report query, but without
      // releaseAll. After those, it only acts on a queryFrom of "2", "4" or "reQuery" together
      // with a qryId.
      if (forward_para.indexOf("DisplayChildQuery") >= 0) {
        if (request.getParameter("getAllDataByFile") != null) {
          MakeDataFileCmd makedatafilecmd = new MakeDataFileCmd();
          String key = cn.com.cylavan.frame.utility.DateStyle.getSystemTime();

          makedatafilecmd.setFileName(key);
          makedatafilecmd.setDataList(queryForm.getListParamOfOutValuesForm().
                                      getAllList());
          makedatafilecmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          makedatafilecmd.setUserView(user);
          makedatafilecmd.execute();
          queryForm.setDataFileName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
            getPdfUrlPath())).append(makedatafilecmd.getFileName()).toString());
          queryForm.setFileMaked(true);
          return forward;
        }
        if (request.getParameter("XlsReport") != null) {
          MakeXlsCmd cmd = new MakeXlsCmd();
          cmd.setQueryView(queryForm.getSelectedQuery());
          cmd.setDataList(queryForm.getListParamOfOutValuesForm().getAllList());
          cmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          cmd.setQueryCon(queryForm.getQueryCondition());

          cmd.setUserView(user);

          cmd.execute();

          queryForm.setReportXlsName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
                                                      getPdfUrlPath())).append(cmd.
            getFileName()).toString());
          queryForm.setXlsMaked(true);

          return forward;
        }
        if (request.getParameter("MakeReport") != null) {
          MakeReportCmd makereportcmd = new MakeReportCmd();
          String key = cn.com.cylavan.frame.utility.DateStyle.getSystemTime();
          makereportcmd.setFileName(key);

          makereportcmd.setQueryView(queryForm.getSelectedQuery());
          makereportcmd.setDataList(queryForm.getListParamOfOutValuesForm().
                                    getAllList());
          makereportcmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
          makereportcmd.setQueryCon(queryForm.getQueryCondition());

          makereportcmd.setUserView(user);
          makereportcmd.execute();
          queryForm.setReportFileName(new StringBuffer(String.valueOf(cn.com.cylavan.e5s.constant.SystemConfig.
            getPdfUrlPath())).append(
              makereportcmd.getFileName()).toString());
          queryForm.setReportMaked(true);
          return forward;
        }
        //分页
        if (request.getParameter(Pagination.paginationActionTag) != null) {
          queryForm.getListParamOfOutValuesForm().pagination(request);
          return forward;
        }
        if (request.getParameter("queryFrom") != null &&
            (request.getParameter("queryFrom").startsWith("2") ||
             request.getParameter("queryFrom").startsWith("4") ||
             request.getParameter("queryFrom").startsWith("reQuery"))) {
          if (request.getParameter("qryId") != null) {
            // Runs started from "2" or "4" drop the previous sort order; a reQuery keeps it.
            if (request.getParameter("queryFrom").startsWith("2") ||
                request.getParameter("queryFrom").startsWith("4")) {
              queryForm.setOrderby("");
            }

            // "retu" steps back one run in the history by reading key size minus one. For example,
            // 3 stored runs restore key "2", and a single run restores key "1". The end entry is
            // cleared only when more than one run is stored. Any failure while restoring is
            // printed and the request continues.
            if (request.getParameter("querybutton") != null &&
                request.getParameter("querybutton").equals("retu")) {
              if (queryForm.getQueryViewHM().size() > 0) {
                try {
                  int isize = queryForm.getQueryViewHM().size();
                  String skey = Integer.toString(isize - 1);
                  if (isize == 1) {
                    skey = "1";
                  }

                  queryForm.setSelectedQuery( (QueryView) queryForm.
                    getQueryViewHM().get(skey));
                  queryForm.setChartQueryView( (QueryView) queryForm.
                    getQueryViewHM().get(skey));
                  queryForm.setParamOfInDefs( (Vector) queryForm.getParaInListHM().
                    get(skey));
                  queryForm.setParamOfOutDefs( (Vector) queryForm.
                    getParamOfOutDefsHM().get(skey));
                  queryForm.getListParamOfOutValuesForm().setList( (ArrayList)
                      queryForm.getListHM().get(skey));
                  queryForm.setQueryCondition( (String) queryForm.
                                              getQueryConditionHM().get(skey));
                  queryForm.setUrlValues( (Vector) queryForm.getUrlValuesHM().
                                         get(skey));
                  queryForm.setButtons( (ArrayList) queryForm.getButtonsHM().get(
                    skey));
                  queryForm.setExtqrys( (ArrayList) queryForm.getExtqrysHM().get(
                    skey));
                  if (isize > 1) {
                    queryForm.clearendHM();
                  }
                }catch (Exception eeee){
                    eeee.printStackTrace();
                }
              }
            }
            else {
              // Any other button reloads the definition for qryId and runs it again, so the export
              // flags are reset first.
              queryForm.setFileMaked(false);
              queryForm.setReportMaked(false);
              queryForm.setXlsMaked(false);
              String qryId = request.getParameter("qryId");
              GetQueryDefCmd cmd = new GetQueryDefCmd();
              cmd.setQryId(qryId);
              cmd.setUserView(user);
              cmd.execute();

              queryForm.setClassName(cmd.getClassName());
              queryForm.setSelectedQuery(cmd.getQueryView());
              queryForm.setChartQueryView(cmd.getQueryView());
              queryForm.setParamOfOutDefs(cmd.getParamOfOutDefs());
              queryForm.setButtons(cmd.getButtons());
              queryForm.setExtqrys(cmd.getExtqry());

              Vector paraInList = cmd.getParamOfInDefs();

              // Input values come from request parameters named "n" plus the 1-based position, so
              // the second definition reads "n2", trimmed. A missing parameter keeps the
              // definition's own value. For reQuery this step is skipped, and the form's existing
              // input definitions are used.
              Vector newList = new Vector();
              if (!request.getParameter("queryFrom").startsWith("reQuery")) {
                for (int i = 0; i < paraInList.size(); i++) {
                  ParameterOfInDef paramInDef = (ParameterOfInDef) paraInList.
                      get(i);
                  String sxh = Integer.toString(i + 1).trim();
                  String svalue = request.getParameter(new StringBuffer("n").
                      append(sxh).toString());
                  if (svalue != null) {
                    paramInDef.setValue(svalue.trim());
                  }
                  newList.add(paramInDef);
                }
                queryForm.setParamOfInDefs(newList);

              }

              queryForm.setBegintime(DateStyle.getSystemTime());
              ExecuteQueryCmd executequerycmd = new ExecuteQueryCmd();
              executequerycmd.setQueryView(queryForm.getSelectedQuery());
              executequerycmd.setParaInList(queryForm.getParamOfInDefs());
              executequerycmd.setParamOfOutDefs(queryForm.getParamOfOutDefs());
              executequerycmd.setUserView(user);
              executequerycmd.setSort(queryForm.getOrderby()); //设置排序字段
              executequerycmd.execute();
              queryForm.setEndtime(DateStyle.getSystemTime());
              queryForm.getListParamOfOutValuesForm().setList(executequerycmd.
                  getParaResultList());
              queryForm.setQueryCondition(executequerycmd.getQueryCondition());

              queryForm.setUrlValues(executequerycmd.getQryUrlValues());
              QueryView queryview = queryForm.getSelectedQuery();
              queryview.setIsSum(executequerycmd.getHasSum());
              queryForm.setSelectedQuery(queryview);

              queryForm.setChartQueryView(queryview);

              queryForm.setParamOfOutDefs(executequerycmd.getParamOfOutDefs());

              try {
                if (queryview.getShowtype() != null &&
                    queryview.getShowtype().equals("3")) {
                  executequerycmd.performchart(executequerycmd.getParaResultList(),
                      queryForm);
                }
              }catch(Exception xe){
                xe.printStackTrace();
              }

            // A reQuery calls clearendHM before the new snapshot is stored at size plus one.
            if (request.getParameter("queryFrom") != null &&
                request.getParameter("queryFrom").startsWith("reQuery")) {
              queryForm.clearendHM();
            }
            int isize = queryForm.getQueryViewHM().size();
            String skey = Integer.toString(isize + 1);
            queryForm.getQueryViewHM().put(skey, queryForm.getSelectedQuery());
            queryForm.getParaInListHM().put(skey, queryForm.getParamOfInDefs());
            queryForm.getParamOfOutDefsHM().put(skey,
                                                queryForm.getParamOfOutDefs());
            queryForm.getListHM().put(skey, executequerycmd.getParaResultList());
            queryForm.getQueryConditionHM().put(skey,
                executequerycmd.getQueryCondition());

            queryForm.getUrlValuesHM().put(skey,
                executequerycmd.getQryUrlValues());
            queryForm.getButtonsHM().put(skey, queryForm.getButtons());
            queryForm.getExtqrysHM().put(skey, queryForm.getExtqrys());
            }
            // Every path that had a qryId ends at displayQueryResult; without a qryId, the default
            // forward is returned.
            forward = mapping.findForward("displayQueryResult");
          }
        }
        return forward;

      }
      else {
        // A mapping parameter matching no branch just returns the default forward.
        return forward;
      }

    }
    catch (GeneralException generalexception) {
      generalexception.printStackTrace();

      // The exception's description goes to the "errordesc" request attribute, and its code is
      // added as a global error message for the error page.
      request.setAttribute("errordesc",
                           generalexception.getErrorDescription());

      messages.add(ActionErrors.GLOBAL_ERROR, new ActionError(generalexception.
          getErrorCode()));

      if (!messages.isEmpty()) {
        this.saveErrors(request, messages);
      }
      forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
      return forward;
    }
    catch (Exception exception) {
      exception.printStackTrace();
      // For other exceptions, messages are saved only if some were collected earlier, so the error
      // page may get no message.
      if (!messages.isEmpty()) {
        this.saveErrors(request, messages);
      }
      forward = mapping.findForward(WebConstant.FORWARD_GLOBAL_ERROR);
      return forward;
    }
  }

  private String[] splitString(String input, String delimiter) {
    // StringTokenizer skips empty fields, so consecutive tabs collapse: "a\t\tb" gives ["a","b"],
    // and an empty line gives a zero-length array. Because count comes from countTokens, the
    // hasMoreTokens guard always holds.
    StringTokenizer st = new StringTokenizer(input, delimiter);
    int count = st.countTokens();
    String[] tokens = new String[count];
    for (int i = 0; i < count; i++) {
      if (st.hasMoreTokens()) {
        tokens[i] = st.nextToken();
      }
    }
    return tokens;
  }

/**
 * 删除会话中名称以 M0-M9、N0-N9、O0-O9 开头的属性
 * @param aHttpServletRequest HttpServletRequest
 */
  public void releaseAll(HttpServletRequest aHttpServletRequest) {
    // getSession(false) does not create a session.
    HttpSession ses = aHttpServletRequest.getSession(false);
    Enumeration enumtemp = ses.getAttributeNames();
    String sObject = "";
    while (enumtemp.hasMoreElements()) {
      sObject = (String) enumtemp.nextElement();
      // The name is upper-cased first, so "m3x" and "M3x" both match. Any name starting with M, N
      // or O followed by a digit is removed, including longer ones such as "M10".
      if (sObject.toUpperCase().startsWith("M0") ||
            sObject.toUpperCase().startsWith("M1") ||
            sObject.toUpperCase().startsWith("M2") ||
            sObject.toUpperCase().startsWith("M3") ||
            sObject.toUpperCase().startsWith("M4") ||
            sObject.toUpperCase().startsWith("M5") ||
            sObject.toUpperCase().startsWith("M6") ||
            sObject.toUpperCase().startsWith("M7") ||
            sObject.toUpperCase().startsWith("M8") ||
            sObject.toUpperCase().startsWith("M9") ||
            sObject.toUpperCase().startsWith("N0") ||
            sObject.toUpperCase().startsWith("N1") ||
            sObject.toUpperCase().startsWith("N2") ||
            sObject.toUpperCase().startsWith("N3") ||
            sObject.toUpperCase().startsWith("N4") ||
            sObject.toUpperCase().startsWith("N5") ||
            sObject.toUpperCase().startsWith("N6") ||
            sObject.toUpperCase().startsWith("N7") ||
            sObject.toUpperCase().startsWith("N8") ||
            sObject.toUpperCase().startsWith("N9") ||
            sObject.toUpperCase().startsWith("O0") ||
            sObject.toUpperCase().startsWith("O1") ||
            sObject.toUpperCase().startsWith("O2") ||
            sObject.toUpperCase().startsWith("O3") ||
            sObject.toUpperCase().startsWith("O4") ||
            sObject.toUpperCase().startsWith("O5") ||
            sObject.toUpperCase().startsWith("O6") ||
            sObject.toUpperCase().startsWith("O7") ||
            sObject.toUpperCase().startsWith("O8") ||
            sObject.toUpperCase().startsWith("O9")) {
        ses.removeAttribute(sObject);
      }
    }
  }

  /**
   * Operation "1" reads the uploaded file and replaces the user's type "001" rows in qryperson
   * with its first-column values. Operation "2" only deletes those rows.
   */
  public void processFile(FormFile personFile, String fileoper,
                          UserView user) {

      ArrayList list = new ArrayList();
      InputStream is = null;
      InputStreamReader in = null ;
      BufferedReader br = null ;
      String writeFileName = new String(personFile.getFileName());

      // Because && binds tighter than ||, work proceeds when the file name is non-blank, or
      // whenever the operation is not "1". A delete therefore does not need an uploaded file.
      if ( writeFileName != null  && writeFileName.trim().length() > 0 || fileoper==null || !fileoper.equals("1")) {
        try {

            // Each line contributes only its first tab-separated field; lines with no tokens, such
            // as blank lines, add nothing.
            if (fileoper != null && fileoper.equals("1")) {
              is = personFile.getInputStream();
              in = new InputStreamReader(is);
              br = new BufferedReader(in);
              String line = br.readLine();
              String[] zd = null;
              while (line != null) {
                zd = splitString(line, "\t");
                if (zd.length > 0) {
                  list.add(zd[0]);
                }
                line = br.readLine();
              }

            }

            // Database work happens only if the upload gave at least one value, or for a delete.
            // An upload with no usable lines leaves the existing rows in place.
            if ((list != null && list.size() > 0 ) || (fileoper != null && fileoper.equals("2"))) {
              Connection conn = null;
              PreparedStatement ps1 = null;
              PreparedStatement ps2 = null;

              try {
                QRConnectionMgr connectionMgr = new QRConnectionMgr();
                conn = connectionMgr.getConnection();
                // Auto-commit is off so the delete and all inserts commit together. If any step
                // fails, the rollback leaves the previous rows unchanged.
                conn.setAutoCommit(false);

                String sql1 = "delete from qryperson where user_id = ? and type = '001'";
                String sql2 = "insert into qryperson(user_id,type,n1) values(?,?,?)";

                // Both operations first delete the user's type "001" rows, so an upload replaces
                // rather than appends.
                if (fileoper != null && (fileoper.equals("1") || fileoper.equals("2"))) {
                  ps1 = conn.prepareStatement(sql1);
                  ps1.setString(1, user.getUserId());
                  ps1.execute();
                }

                if ( fileoper!= null && fileoper.equals("1")) {
                  ps2 = conn.prepareStatement(sql2);
                  // One row is inserted per collected value, trimmed. Duplicate lines are inserted
                  // as often as they appear.
                  for (int i = 0; i < list.size(); i++) {
                    String person = (String) list.get(i);
                    if (person == null) {
                      person = "";
                    }

                    ps2.setString(1, user.getUserId());
                    ps2.setString(2, "001");
                    ps2.setString(3, person.trim());

                    ps2.execute();

                  }

                }

                conn.commit();

              }
              catch (Exception e) {
                e.printStackTrace();
                try {
                  if (conn != null) {
                    conn.rollback();
                  }
                }
                catch (Exception re) {
                  re.printStackTrace();
                }
              }
              finally {
                // Statements, connection and the file readers are closed here. Close failures are
                // printed and do not stop the remaining closes, except those after a failing one.
                try {
                  if (ps1 != null) {
                    ps1.close();
                  }
                  if (ps2 != null) {
                    ps2.close();
                  }
                  if (conn != null) {
                    conn.close();
                  }
                  if (is != null) {
                    is.close();
                  }
                  if (in != null) {
                    in.close();
                  }
                  if (br != null) {
                    br.close();
                  }
                }
                catch (Exception e) {
                  e.printStackTrace();
                }
              }

            }

        }
        catch (IOException e) {
          e.printStackTrace();

        }
        finally {
          // Closing the BufferedReader also closes the readers it wraps, so the raw stream is
          // closed directly only when no reader was created.
          try {
            if (br != null) {
              br.close();
            }
            else if (is != null) {
              is.close();
            }
          }
          catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
  }

}
