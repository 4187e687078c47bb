<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>departments</title></head>
<body>
<h1>departments</h1>
<html:errors/>
<html:form action="/admin/departManage">
<table id="list" border="1">
  <tr><th></th><th>orgId</th><th>orgName</th><th>orgLevel</th><th>dataPartId</th><th></th></tr>
  <bean:define id="begin" name="departManageForm" property="departForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="departManageForm" property="departForm.list" indexId="i">
    <tr><td><html:multibox property="departForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="orgView.orgId" ignore="true"/></td><td><bean:write name="row" property="orgView.orgName" ignore="true"/></td><td><bean:write name="row" property="orgView.orgLevel" ignore="true"/></td><td><bean:write name="row" property="orgView.dataPartId" ignore="true"/></td><td><a href="departDetail.do?orgId=<bean:write name="row" property="orgView.orgId"/>">detail</a> <a href="addDepartPerm.do?departDetail.orgView.orgId=<bean:write name="row" property="orgView.orgId"/>">grant permissions</a></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="departManageForm" property="departForm.pagination.current"/> of <bean:write name="departManageForm" property="departForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="delete" value="delete"/>
<p>user by logon name: <input type="text" name="logonName"> <html:submit property="find" value="find"/></p>
</html:form>
<logic:present name="dataPartList">
<table id="dataParts" border="1">
  <tr><th>dataPartId</th><th>dataPartName</th></tr>
  <logic:iterate id="part" name="dataPartList">
    <tr><td><bean:write name="part" property="dataPartId" ignore="true"/></td><td><bean:write name="part" property="dataPartName" ignore="true"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
<html:link page="/userMain.do">main page</html:link>
</body>
</html>
