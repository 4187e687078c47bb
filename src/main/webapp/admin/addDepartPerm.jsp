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
  <tr><td>department id</td><td><html:text property="departDetail.departmentId"/></td></tr>
</table>
<table id="list" border="1">
  <tr><th></th><th>permId</th><th>permName</th><th>permType</th></tr>
  <logic:iterate id="row" name="departManageForm" property="addDepartPermForm.list" indexId="i">
    <tr><td><html:multibox property="addDepartPermForm.select"><%= i %></html:multibox></td><td><bean:write name="row" property="permId" ignore="true"/></td><td><bean:write name="row" property="permName" ignore="true"/></td><td><bean:write name="row" property="permType" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<html:submit property="save" value="save"/>
<html:submit property="cancel" value="cancel"/>
<html:submit property="reset" value="reset"/>
</html:form>
</body>
</html>
