<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>permissions to grant the department</title></head>
<body>
<h1>permissions to grant the department</h1>
<html:errors/>
<html:form action="/admin/addDepartPerm">
<table>
  <tr><td>department id</td><td><html:text property="departDetail.orgView.orgId"/> <html:submit property="load" value="load"/></td></tr>
</table>
<table id="list" border="1">
  <tr><th></th><th>permId</th><th>permName</th><th>permType</th></tr>
  <bean:define id="begin" name="departManageForm" property="addDepartPermForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="departManageForm" property="addDepartPermForm.list" indexId="i">
    <tr><td><html:multibox property="addDepartPermForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="permId" ignore="true"/></td><td><bean:write name="row" property="permName" ignore="true"/></td><td><bean:write name="row" property="permType" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="departManageForm" property="addDepartPermForm.pagination.current"/> of <bean:write name="departManageForm" property="addDepartPermForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="save" value="save"/>
<html:submit property="cancel" value="cancel"/>
<html:submit property="reset" value="reset"/>
</html:form>
</body>
</html>
