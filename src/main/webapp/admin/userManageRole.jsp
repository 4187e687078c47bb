<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>roles of the user</title></head>
<body>
<h1>roles of the user</h1>
<html:errors/>
<table>
  <tr><td>user id</td><td id="userId"><bean:write name="userManageForm" property="userDetail.userId" ignore="true"/></td></tr>
</table>
<html:form action="/admin/userManageRole">
<table id="list" border="1">
  <tr><th></th><th>roleId</th><th>roleName</th><th>roleDesc</th></tr>
  <bean:define id="begin" name="userManageForm" property="userRoleForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="userManageForm" property="userRoleForm.list" indexId="i">
    <tr><td><html:multibox property="userRoleForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="roleId" ignore="true"/></td><td><bean:write name="row" property="roleName" ignore="true"/></td><td><bean:write name="row" property="roleDesc" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="userManageForm" property="userRoleForm.pagination.current"/> of <bean:write name="userManageForm" property="userRoleForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="add" value="add"/>
<html:submit property="delete" value="delete"/>
<html:submit property="reset" value="reset"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
