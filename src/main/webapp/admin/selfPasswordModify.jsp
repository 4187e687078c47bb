<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>my password</title></head>
<body>
<h1>my password</h1>
<html:errors/>
<html:form action="/admin/selfPasswordModify">
<table>
  <tr><td>old password</td><td><html:password property="oldPassword"/></td></tr>
  <tr><td>new password</td><td><html:password property="newPassword"/></td></tr>
  <tr><td>new password again</td><td><html:password property="retryNewPassword"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="cancel" value="cancel"/>
</html:form>
</body>
</html>
