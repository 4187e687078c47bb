<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>permissions to limit</title></head>
<body>
<h1>permissions to limit</h1>
<html:errors/>
<table>
  <tr><td>user id</td><td id="userId"><bean:write name="userManageForm" property="userDetail.userId" ignore="true"/></td></tr>
</table>
<html:form action="/admin/addUserDisPerm">
<table id="list" border="1">
  <tr><th></th><th>permId</th><th>permName</th><th>permType</th></tr>
  <bean:define id="begin" name="userManageForm" property="addDisPermForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="userManageForm" property="addDisPermForm.list" indexId="i">
    <tr><td><html:multibox property="addDisPermForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><bean:write name="row" property="permId" ignore="true"/></td><td><bean:write name="row" property="permName" ignore="true"/></td><td><bean:write name="row" property="permType" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="userManageForm" property="addDisPermForm.pagination.current"/> of <bean:write name="userManageForm" property="addDisPermForm.pagination.pages"/>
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
