<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>permissions of the role</title></head>
<body>
<h1>permissions of the role</h1>
<html:errors/>
<table>
  <tr><td>role id</td><td id="roleId"><bean:write name="roleManageForm" property="roleDetail.roleId" ignore="true"/></td></tr>
</table>
<html:form action="/admin/rolePerm">
<table id="list" border="1">
  <tr><th></th><th>permId</th><th>permName</th><th>permType</th></tr>
  <bean:define id="begin" name="roleManageForm" property="rolePermForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="roleManageForm" property="rolePermForm.list" indexId="i">
    <tr><td><html:multibox property="rolePermForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="permId" ignore="true"/></td><td><bean:write name="row" property="permName" ignore="true"/></td><td><bean:write name="row" property="permType" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="roleManageForm" property="rolePermForm.pagination.current"/> of <bean:write name="roleManageForm" property="rolePermForm.pagination.pages"/>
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
