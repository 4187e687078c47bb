<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>new code</title></head>
<body>
<h1><bean:write name="codeManageForm" property="selectedCodeType.codeTypeDesc"/></h1>
<html:errors/>
<html:form action="/mdi/createCode">
<table>
  <tr><td>code</td><td><html:text property="newCode.codeId"/></td></tr>
  <tr><td>name</td><td><html:text property="newCode.codeName"/></td></tr>
  <tr><td>standard score</td><td><html:text property="newCode.standScore"/></td></tr>
  <tr><td>active flag</td><td><html:text property="newCode.activeFlag"/></td></tr>
</table>
<html:submit property="save" value="save"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
