<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>code</title></head>
<body>
<h1><bean:write name="codeManageForm" property="selectedCodeType.codeTypeDesc"/></h1>
<html:errors/>
<html:form action="/mdi/modifyCode">
<table>
  <tr><td>code</td><td><bean:write name="codeManageForm" property="selectCode.codeId"/></td></tr>
  <tr><td>name</td><td><html:text property="selectCode.codeName"/></td></tr>
</table>
<html:submit property="modify" value="modify"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
