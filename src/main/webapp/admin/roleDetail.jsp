<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>role</title></head>
<body>
<h1>role</h1>
<html:errors/>
<table>
  <tr><td>role id</td><td id="roleId"><bean:write name="roleManageForm" property="roleDetail.roleId" ignore="true"/></td></tr>
  <tr><td>name</td><td id="roleName"><bean:write name="roleManageForm" property="roleDetail.roleName" ignore="true"/></td></tr>
  <tr><td>description</td><td id="roleDesc"><bean:write name="roleManageForm" property="roleDetail.roleDesc" ignore="true"/></td></tr>
  <tr><td>type</td><td id="roleType"><bean:write name="roleManageForm" property="roleDetail.roleType" ignore="true"/></td></tr>
</table>
<html:form action="/admin/roleDetail">
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
