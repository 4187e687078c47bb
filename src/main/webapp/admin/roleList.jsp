<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>roles</title></head>
<body>
<h1>roles</h1>
<html:errors/>
<html:form action="/admin/roleManage">
<table id="list" border="1">
  <tr><th></th><th>roleId</th><th>roleName</th><th>roleDesc</th><th></th></tr>
  <bean:define id="begin" name="roleManageForm" property="roleForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="roleManageForm" property="roleForm.list" indexId="i">
    <tr><td><html:multibox property="roleForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="roleId" ignore="true"/></td><td><bean:write name="row" property="roleName" ignore="true"/></td><td><bean:write name="row" property="roleDesc" ignore="true"/></td><td><a href="roleDetail.do?operate=detail&amp;roleId=<bean:write name="row" property="roleId"/>">detail</a> <a href="roleDetail.do?operate=modify&amp;roleId=<bean:write name="row" property="roleId"/>">modify</a> <a href="rolePerm.do?roleId=<bean:write name="row" property="roleId"/>">permissions</a></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="roleManageForm" property="roleForm.pagination.current"/> of <bean:write name="roleManageForm" property="roleForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="add" value="add"/>
<html:submit property="delete" value="delete"/>
<html:submit property="reset" value="reset"/>
</html:form>
</body>
</html>
