<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>user</title></head>
<body>
<h1>user</h1>
<html:errors/>
<table>
  <tr><td>user id</td><td id="userId"><bean:write name="userManageForm" property="userDetail.userId" ignore="true"/></td></tr>
  <tr><td>logon name</td><td id="logonName"><bean:write name="userManageForm" property="userDetail.logonName" ignore="true"/></td></tr>
  <tr><td>full name</td><td id="userFullName"><bean:write name="userManageForm" property="userDetail.userFullName" ignore="true"/></td></tr>
  <tr><td>description</td><td id="userDesc"><bean:write name="userManageForm" property="userDetail.userDesc" ignore="true"/></td></tr>
  <tr><td>e-mail</td><td id="userEmail"><bean:write name="userManageForm" property="userDetail.userEmail" ignore="true"/></td></tr>
  <tr><td>telephone</td><td id="contactTel"><bean:write name="userManageForm" property="userDetail.contactTel" ignore="true"/></td></tr>
  <tr><td>address</td><td id="contactAddress"><bean:write name="userManageForm" property="userDetail.contactAddress" ignore="true"/></td></tr>
  <tr><td>department</td><td id="orgId"><bean:write name="userManageForm" property="userDetail.orgId" ignore="true"/></td></tr>
</table>
<html:form action="/admin/userDetail">
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
