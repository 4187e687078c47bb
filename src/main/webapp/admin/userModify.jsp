<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>modify user</title></head>
<body>
<h1>modify user</h1>
<html:errors/>
<html:form action="/admin/userDetail">
<table>
  <tr><td>full name</td><td><html:text property="userDetail.userFullName"/></td></tr>
  <tr><td>description</td><td><html:text property="userDetail.userDesc"/></td></tr>
  <tr><td>e-mail</td><td><html:text property="userDetail.userEmail"/></td></tr>
  <tr><td>telephone</td><td><html:text property="userDetail.contactTel"/></td></tr>
  <tr><td>address</td><td><html:text property="userDetail.contactAddress"/></td></tr>
</table>
<html:submit property="modify" value="modify"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
