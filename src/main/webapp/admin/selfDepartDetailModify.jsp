<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>my department</title></head>
<body>
<h1>my department</h1>
<html:errors/>
<html:form action="/admin/selfDepartDetailModify">
<table>
  <tr><td>department id</td><td id="departmentId"><bean:write name="selfDepartDetailForm" property="departmentView.departmentId" ignore="true"/></td></tr>
</table>
<table>
  <tr><td>name</td><td><html:text property="departmentView.orgView.orgName"/></td></tr>
  <tr><td>description</td><td><html:text property="departmentView.orgView.orgDesc"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
