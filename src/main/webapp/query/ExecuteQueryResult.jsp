<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,cn.com.cylavan.e5s.query.action.ExecuteQueryForm,cn.com.cylavan.e5s.query.valueobject.*,cn.com.cylavan.e5s.query.util.QueryService,cn.com.cylavan.e5s.query.chart.ChartGenerate,cn.com.cylavan.utility.Pagination,org.apache.struts.util.ResponseUtils" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<%
	// The result of the form's query (also shown by DisplayChildQuery.jsp, whose controls go to
	// childQuery.do): its page of rows, sorts, sums, links, exports, buttons and chart.
	ExecuteQueryForm f = (ExecuteQueryForm) session.getAttribute("executeQueryForm");
	String act = request.getAttribute("queryAction") == null ? "executeQuery.do" : (String) request.getAttribute("queryAction");
	QueryView q = f.getSelectedQuery();
	Vector defs = new Vector(f.getParamOfOutDefs());
	ArrayList urls = new ArrayList(f.getUrlValues());
	ArrayList exts = f.getExtqrys() == null ? new ArrayList() : f.getExtqrys();
	ArrayList buttons = f.getButtons() == null ? new ArrayList() : f.getButtons();
	Pagination pg = f.getListParamOfOutValuesForm().getPagination();
	String again = act + "?query=sort&queryFrom=reQuery&qryId=" + q.getQueryId() + "&orderby=";
%>
<html><head><title>query result</title></head><body>
<h3><%= ResponseUtils.filter(q.getQueryName()) %></h3>
<p><bean:write name="executeQueryForm" property="queryCondition"/></p>
<html:errors/>
<form method="post" action="<%= act %>">
<table border="1">
<tr><% if (!buttons.isEmpty()) { %><th></th><% } %>
<% for (int j = 0; j < defs.size(); j++) { ParameterOfOutDef d = (ParameterOfOutDef) defs.get(j);
	if (!"1".equals(d.getHasList())) continue;
	String field = d.getSortfield() != null ? d.getSortfield() : d.getField();
	if ("1".equals(d.getIsSort()) && field != null) { %><th><a href="<%= again + java.net.URLEncoder.encode(" ORDER BY " + field, "UTF-8") %>"><%= ResponseUtils.filter(d.getParameterName()) %></a></th><%
	} else { %><th><%= ResponseUtils.filter(d.getParameterName()) %></th><% } } %>
<% for (int k = 0; k < urls.size(); k++) { %><th><%= ResponseUtils.filter(((UrlView) urls.get(k)).getUrlName()) %></th><% } %>
<% if ("1".equals(q.getHasDetail())) { %><th></th><% } %><% if (!exts.isEmpty()) { %><th></th><% } %></tr>
<% List rows = f.getListParamOfOutValuesForm().getList();
for (int i = 0; i < rows.size(); i++) { ResultRow row = (ResultRow) rows.get(i); ResultRow shown = QueryService.getInstance().format(row, defs); int index = pg.getBegin() + i; %>
<tr><% if (!buttons.isEmpty()) { %><td><input type="checkbox" name="listParamOfOutValuesForm.select" value="<%= index %>"/></td><% } %>
<% for (int j = 0; j < defs.size(); j++) if ("1".equals(((ParameterOfOutDef) defs.get(j)).getHasList())) { %><td><%= ResponseUtils.filter(shown.getColValue(j)) %></td><% } %>
<% for (int k = 0; k < urls.size(); k++) { %><td><a href="<%= ResponseUtils.filter(row.getColValue(defs.size() + k)) %>"><%= ResponseUtils.filter(((UrlView) urls.get(k)).getUrlName()) %></a></td><% } %>
<% if ("1".equals(q.getHasDetail())) { String dtl = q.getDtlurl() == null ? "/query/queryDetail.do" : q.getDtlurl(); %><td><a href="<%= request.getContextPath() + dtl + (dtl.indexOf('?') < 0 ? "?" : "&amp;") %>index=<%= index %>">detail</a></td><% } %>
<% if (!exts.isEmpty()) { %><td><% for (int k = 0; k < exts.size(); k++) { QueryExtView ext = (QueryExtView) exts.get(k); String link = ext.getUrl(row, new ArrayList(f.getParamOfInDefs()));
	if (link != null) { %><%= link %><%= ResponseUtils.filter(ext.getName()) %></a> <% } } %></td><% } %></tr>
<% }
if ("1".equals(q.getIsSum())) { ArrayList sums = QueryService.getInstance().format(new ArrayList(), defs);
	ResultRow sum = sums.isEmpty() ? null : (ResultRow) sums.get(0); if (sum != null) { %>
<tr><% if (!buttons.isEmpty()) { %><td></td><% } %><% for (int j = 0; j < defs.size(); j++) if ("1".equals(((ParameterOfOutDef) defs.get(j)).getHasList())) { %><td><%= sum.getColValue(j) == null ? "" : ResponseUtils.filter(sum.getColValue(j)) %></td><% } %></tr>
<% } } %>
</table>
<p>page <%= pg.getCurrent() %> of <%= pg.getPages() %> (<%= pg.getTotal() %> rows):
<a href="<%= act %>?paginationAction=first">first</a> <a href="<%= act %>?paginationAction=previous">previous</a>
<a href="<%= act %>?paginationAction=next">next</a> <a href="<%= act %>?paginationAction=last">last</a></p>
<p><input type="submit" name="getAllDataByFile" value="data file"/> <input type="submit" name="XlsReport" value="xls"/>
<input type="submit" name="MakeReport" value="pdf"/>
<% for (int k = 0; k < buttons.size(); k++) { QueryButtonView b = (QueryButtonView) buttons.get(k); %><input type="submit" name="<%= ResponseUtils.filter(b.getProperty()) %>" value="<%= ResponseUtils.filter(b.getValue()) %>"/> <% } %></p>
<% boolean workflow = false; for (int k = 0; k < buttons.size(); k++) workflow |= !((QueryButtonView) buttons.get(k)).getProperty().startsWith("b__");
if (workflow) { // the form map a button's workflow reads: the frame's two-phase sample (00000000) runs sql1, then workflow wrkid, which runs sql2
	String[][] fields = { { "sql1", "insert into TEST select to_char(sysdate,'yyyy-mm-dd hh24:mi:ss'),to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual" },
		{ "sql2", "insert into TEMP_ZH1 select to_char(sysdate,'yyyy-mm-dd'),to_char(sysdate,'yyyy-mm-dd hh24:mi:ss') from dual" }, { "url", "t3://localhost" }, { "wrkid", "00000001" } }; %>
<table><% for (int k = 0; k < fields.length; k++) { Object v = f.getFormHM().get(fields[k][0]); %>
<tr><td><%= fields[k][0] %></td><td><input type="text" size="100" name="formHM(<%= fields[k][0] %>)" value="<%= ResponseUtils.filter(v instanceof String ? (String) v : fields[k][1]) %>"/></td></tr><% } %></table>
<% } %></form>
<logic:equal name="executeQueryForm" property="fileMaked" value="true"><p><a id="dataFile" href="<bean:write name="executeQueryForm" property="dataFileName"/>">data file</a></p></logic:equal>
<logic:equal name="executeQueryForm" property="xlsMaked" value="true"><p><a id="xlsFile" href="<bean:write name="executeQueryForm" property="reportXlsName"/>">xls file</a></p></logic:equal>
<logic:equal name="executeQueryForm" property="reportMaked" value="true"><p><a id="pdfFile" href="<bean:write name="executeQueryForm" property="reportFileName"/>">pdf file</a></p></logic:equal>
<% if (f.getQueryViewHM().size() > 1) { %><p><a href="childQuery.do?queryFrom=2&amp;querybutton=retu&amp;qryId=<%= q.getQueryId() %>">back</a></p><% } %>
<% if (f.isChartQuery() && f.getChartDataSet() != null) { java.io.PrintWriter pw = new java.io.PrintWriter(out); String chart = ChartGenerate.getChart(session, f, pw); pw.flush(); %>
<img src="<%= request.getContextPath() %>/servlet/DisplayChart?filename=<%= chart %>" usemap="#<%= chart %>" alt="chart"/>
<% } %>
</body></html>
