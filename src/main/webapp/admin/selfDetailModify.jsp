<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>my details</title></head>
<body>
<h1>my details</h1>
<html:errors/>
<html:form action="/admin/selfDetailModify">
<table>
  <tr><td>full name</td><td><html:text property="selfDetail.userFullName"/></td></tr>
  <tr><td>description</td><td><html:text property="selfDetail.userDesc"/></td></tr>
  <tr><td>e-mail</td><td><html:text property="selfDetail.userEmail"/></td></tr>
  <tr><td>telephone</td><td><html:text property="selfDetail.contactTel"/></td></tr>
  <tr><td>address</td><td><html:text property="selfDetail.contactAddress"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
