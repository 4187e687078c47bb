<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>new role</title></head>
<body>
<h1>new role</h1>
<html:errors/>
<html:form action="/admin/createRole">
<table>
  <tr><td>name</td><td><html:text property="newRole.roleName"/></td></tr>
  <tr><td>description</td><td><html:text property="newRole.roleDesc"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
