<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="cn.com.norsaren.xmdswz.system.monitor.ClassStaticMemberMonitor" %>
<%
  ClassStaticMemberMonitor monitor = new ClassStaticMemberMonitor();
  monitor.process();
%>
<html>
<head><title>static member monitor</title></head>
<body>
<p>written: <span id="clsmon"><%= monitor.getFileName() %></span></p>
</body>
</html>
