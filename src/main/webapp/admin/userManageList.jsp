<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>users</title></head>
<body>
<h1>users</h1>
<html:errors/>
<html:form action="/admin/userManage">
<table id="list" border="1">
  <tr><th></th><th>userId</th><th>logonName</th><th>userFullName</th><th></th></tr>
  <bean:define id="begin" name="userManageForm" property="userForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="userManageForm" property="userForm.list" indexId="i">
    <tr><td><html:multibox property="userForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="userId" ignore="true"/></td><td><bean:write name="row" property="logonName" ignore="true"/></td><td><bean:write name="row" property="userFullName" ignore="true"/></td><td><a href="userDetail.do?operate=detail&amp;userId=<bean:write name="row" property="userId"/>">detail</a> <a href="userDetail.do?operate=modify&amp;userId=<bean:write name="row" property="userId"/>">modify</a> <a href="userManagePerm.do?userId=<bean:write name="row" property="userId"/>">permissions</a> <a href="userManageRole.do?userId=<bean:write name="row" property="userId"/>">roles</a> <a href="userManageDisPerm.do?userId=<bean:write name="row" property="userId"/>">limited</a></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="userManageForm" property="userForm.pagination.current"/> of <bean:write name="userManageForm" property="userForm.pagination.pages"/>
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
