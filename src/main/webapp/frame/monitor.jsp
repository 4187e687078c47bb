<%@ page contentType="text/html; charset=UTF-8" %>
<%@ page import="cn.com.cylavan.frame.monitor.ClassMemberMonitor, cn.com.cylavan.frame.monitor.MonitoredObject" %>
<%@ page import="cn.com.cylavan.frame.monitor.impl.ClassMemberMonitorImpl, cn.com.cylavan.frame.monitor.impl.ClassMemberMonitorDaoImpl" %>
<html>
<head><title>monitor</title></head>
<body>
<table id="monitor" border="1">
  <tr><th>ID</th><th>Name</th><th>Value</th><th>linkedObjName</th></tr>
<%
  ClassMemberMonitor[] monitors = { new ClassMemberMonitorImpl(), new ClassMemberMonitorDaoImpl() };
  for (int i = 0; i < monitors.length; i++) {
    MonitoredObject[] mos = monitors[i].getObjects();
    for (int j = 0; j < mos.length; j++) {
      if (mos[j] == null) continue;
      Object link = mos[j].getLinkObject();
%>
  <tr><td><%= mos[j].getId() %></td><td><%= mos[j].getName() %></td><td><%= mos[j].getValue() %></td>
    <td><%= link == null ? null : link.getClass().getName() %></td></tr>
<%
    }
  }
%>
</table>
</body>
</html>
