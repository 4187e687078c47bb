<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>code types</title></head>
<body>
<h1>code types</h1>
<html:errors/>
<table id="list" border="1">
  <logic:iterate id="row" name="codeManageForm" property="codeTypes.list">
    <tr><td><a href="listCodes.do?codeType=<bean:write name="row" property="codeTypeId"/>"><bean:write name="row" property="codeTypeDesc"/></a></td></tr>
  </logic:iterate>
</table>
</body>
</html>
