<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="java.sql.Connection, java.sql.ResultSetMetaData, java.util.ArrayList, javax.sql.RowSet" %>
<%@ page import="cn.com.cylavan.frame.commons.dao.ContentDAO, cn.com.cylavan.frame.utility.DBConnectionMgr" %>
<%@ page import="org.apache.struts.util.ResponseUtils" %>
<%-- The search window of <frame:search> (SearchTag): runs the query the tag keeps in the session
     under querysqlname, its "?" taking param0, param1, ... in order. A click on a row's column
     urlColumn writes the row's columnN into the opener's field objectN, then closes the window
     when closeWindow is true. --%>
<%!
  // a value as a JavaScript string, safe inside an HTML attribute
  static String js(String s) {
    StringBuffer b = new StringBuffer("'");
    for (int i = 0; s != null && i < s.length(); i++) {
      char c = s.charAt(i);
      b.append(Character.isLetterOrDigit(c) || c == ' ' ? String.valueOf(c) : String.format("\\u%04x", (int) c));
    }
    return b.append("'").toString();
  }
%>
<%
  String sql = (String) session.getAttribute(request.getParameter("querysqlname"));
  ArrayList params = new ArrayList();
  for (int i = 0; i < sql.length() - sql.replace("?", "").length(); i++)
    params.add(request.getParameter("param" + i));
  DBConnectionMgr mgr = new DBConnectionMgr();
  Connection conn = mgr.getConnection();
  RowSet rs;
  try {
    rs = new ContentDAO(conn).search(sql, params);
  } finally {
    mgr.cleanup(conn, null);
  }
  ResultSetMetaData md = rs.getMetaData();
  int link = Integer.parseInt(request.getParameter("urlColumn"));
%>
<html>
<head><title><%= ResponseUtils.filter(request.getParameter("lable")) %></title>
<script language="javascript">
  function pick(v) {
<% for (int i = 0; i < 10; i++) if (request.getParameter("object" + i) != null) { %>
    opener.document.all(<%= js(request.getParameter("object" + i)) %>).value = v[<%= i %>];
<% } if ("true".equals(request.getParameter("closeWindow"))) { %>
    window.close();
<% } %>
  }
</script>
</head>
<body>
<table id="search" border="1">
  <tr><% for (int j = 1; j <= md.getColumnCount(); j++) { %><th><%= md.getColumnLabel(j) %></th><% } %></tr>
<% while (rs.next()) {
     StringBuffer v = new StringBuffer();
     for (int i = 0; i < 10; i++) {
       String column = request.getParameter("column" + i);
       v.append(i == 0 ? "" : ", ").append(column == null ? "null" : js(rs.getString(column)));
     } %>
  <tr><% for (int j = 1; j <= md.getColumnCount(); j++) { String cell = ResponseUtils.filter(rs.getString(j)); %>
    <td><% if (j == link) { %><a href="#" onclick="pick([<%= v %>]); return false;"><%= cell %></a><% } else { %><%= cell %><% } %></td><% } %></tr>
<% } %>
</table>
</body>
</html>
