<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,cn.com.cylavan.e5s.query.action.ExecuteQueryForm,cn.com.cylavan.e5s.query.valueobject.*,cn.com.cylavan.e5s.query.util.QueryService,cn.com.cylavan.utility.Pagination,org.apache.struts.util.ResponseUtils" %>
<%
	// The row of the current page (one row a page once a detail link was followed), a field a line;
	// "list" goes back to the list's first page, at the list's rows a page.
	ExecuteQueryForm f = (ExecuteQueryForm) session.getAttribute("executeQueryForm");
	Vector defs = new Vector(f.getParamOfOutDefs());
	List rows = f.getListParamOfOutValuesForm().getList();
%>
<html><head><title>query detail</title></head><body>
<h3><%= ResponseUtils.filter(f.getSelectedQuery().getQueryName()) %></h3>
<% for (int i = 0; i < rows.size(); i++) { ResultRow shown = QueryService.getInstance().format((ResultRow) rows.get(i), defs); %>
<table border="1">
<% for (int j = 0; j < defs.size(); j++) { %><tr><th><%= ResponseUtils.filter(((ParameterOfOutDef) defs.get(j)).getParameterName()) %></th><td><%= ResponseUtils.filter(shown.getColValue(j)) %></td></tr>
<% } %></table>
<% } %>
<p><a href="queryDetail.do?paginationAction=previous">previous</a> <a href="queryDetail.do?paginationAction=next">next</a>
<a href="executeQuery.do?pageCount=<%= Pagination.defaultPageCount %>&amp;paginationAction=first">list</a></p>
</body></html>
