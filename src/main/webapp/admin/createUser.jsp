<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>new user</title></head>
<body>
<h1>new user</h1>
<html:errors/>
<html:form action="/admin/createUser">
<table>
  <tr><td>logon name</td><td><html:text property="newUser.logonName"/></td></tr>
  <tr><td>full name</td><td><html:text property="newUser.userFullName"/></td></tr>
  <tr><td>description</td><td><html:text property="newUser.userDesc"/></td></tr>
  <tr><td>e-mail</td><td><html:text property="newUser.userEmail"/></td></tr>
  <tr><td>telephone</td><td><html:text property="newUser.contactTel"/></td></tr>
  <tr><td>address</td><td><html:text property="newUser.contactAddress"/></td></tr>
  <tr><td>user type</td><td><html:text property="newUser.userType"/></td></tr>
  <tr><td>password</td><td><html:password property="newUser.userPwd"/></td></tr>
  <tr><td>password again</td><td><html:password property="newUser.retryPwd"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
