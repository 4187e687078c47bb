<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>new department administrator</title></head>
<body>
<h1>new department administrator</h1>
<html:errors/>
<html:form action="/admin/createAdmin">
<table>
  <tr><td>department id</td><td><html:text property="departDetail.orgView.orgId"/></td></tr>
  <tr><td>logon name</td><td><html:text property="newAdmin.logonName"/></td></tr>
  <tr><td>full name</td><td><html:text property="newAdmin.userFullName"/></td></tr>
  <tr><td>password</td><td><html:password property="newAdmin.userPwd"/></td></tr>
  <tr><td>password again</td><td><html:password property="newAdmin.retryPwd"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
