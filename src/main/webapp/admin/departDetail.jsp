<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>department</title></head>
<body>
<h1>department</h1>
<html:errors/>
<table>
  <tr><td>department id</td><td id="orgId"><bean:write name="departManageForm" property="departDetail.orgView.orgId" ignore="true"/></td></tr>
  <tr><td>name</td><td><bean:write name="departManageForm" property="departDetail.orgView.orgName" ignore="true"/></td></tr>
  <tr><td>description</td><td><bean:write name="departManageForm" property="departDetail.orgView.orgDesc" ignore="true"/></td></tr>
  <tr><td>level</td><td><bean:write name="departManageForm" property="departDetail.orgView.orgLevel" ignore="true"/></td></tr>
  <tr><td>data partition</td><td><bean:write name="departManageForm" property="departDetail.orgView.dataPartId" ignore="true"/></td></tr>
</table>
<h2>administrators</h2>
<table id="admins" border="1">
  <tr><th>userId</th><th>logonName</th><th>userFullName</th></tr>
  <logic:present name="admins">
  <logic:iterate id="admin" name="admins">
    <tr><td><bean:write name="admin" property="userId" ignore="true"/></td><td><bean:write name="admin" property="logonName" ignore="true"/></td><td><bean:write name="admin" property="userFullName" ignore="true"/></td></tr>
  </logic:iterate>
  </logic:present>
</table>
<h2>permissions</h2>
<html:form action="/admin/departDetail">
<table id="list" border="1">
  <tr><th></th><th>permId</th><th>permName</th><th>permType</th></tr>
  <bean:define id="begin" name="departManageForm" property="departPermForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="departManageForm" property="departPermForm.list" indexId="i">
    <tr><td><html:multibox property="departPermForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="permId" ignore="true"/></td><td><bean:write name="row" property="permName" ignore="true"/></td><td><bean:write name="row" property="permType" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="departManageForm" property="departPermForm.pagination.current"/> of <bean:write name="departManageForm" property="departPermForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="delete" value="delete"/>
<html:submit property="return" value="return"/>
</html:form>
<a href="addDepartPerm.do?departDetail.orgView.orgId=<bean:write name="departManageForm" property="departDetail.orgView.orgId" ignore="true"/>">grant permissions</a>
</body>
</html>
