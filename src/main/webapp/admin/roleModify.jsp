<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>modify role</title></head>
<body>
<h1>modify role</h1>
<html:errors/>
<html:form action="/admin/roleDetail">
<table>
  <tr><td>name</td><td><html:text property="roleDetail.roleName"/></td></tr>
  <tr><td>description</td><td><html:text property="roleDetail.roleDesc"/></td></tr>
</table>
<html:submit property="modify" value="modify"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
