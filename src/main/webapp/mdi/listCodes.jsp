<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>codes</title></head>
<body>
<h1><bean:write name="codeManageForm" property="selectedCodeType.codeTypeDesc"/></h1>
<html:errors/>
<html:form action="/mdi/listCodes">
<table id="list" border="1">
  <tr><th></th><th>code</th><th>name</th></tr>
  <bean:define id="begin" name="codeManageForm" property="listCodeForm.pagination.begin" type="java.lang.Integer"/>
  <logic:iterate id="row" name="codeManageForm" property="listCodeForm.list" indexId="i">
    <tr><td><html:multibox property="listCodeForm.select"><%= i.intValue() + begin.intValue() %></html:multibox></td><td><a href="modifyCode.do?codeId=<bean:write name="row" property="codeId"/>"><bean:write name="row" property="codeId"/></a></td><td><bean:write name="row" property="codeName" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<p>page <bean:write name="codeManageForm" property="listCodeForm.pagination.current"/> of <bean:write name="codeManageForm" property="listCodeForm.pagination.pages"/>
  <html:submit property="paginationAction" value="first"/>
  <html:submit property="paginationAction" value="previous"/>
  <html:submit property="paginationAction" value="next"/>
  <html:submit property="paginationAction" value="last"/>
</p>
<html:submit property="add" value="add"/>
<html:submit property="delete" value="delete"/>
<html:submit property="reset" value="reset"/>
<html:submit property="return" value="return"/>
</html:form>
</body>
</html>
