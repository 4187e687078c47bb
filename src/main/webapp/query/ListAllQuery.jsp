<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>queries</title></head><body>
<table border="1">
<tr><th>class</th><th>query</th><th>name</th></tr>
<logic:iterate id="q" name="executeQueryForm" property="listQueryForm.list">
<tr><td><bean:write name="q" property="className"/></td><td><bean:write name="q" property="queryId"/></td><td><html:link page="/query/getQueryDef.do" paramId="qryId" paramName="q" paramProperty="queryId"><bean:write name="q" property="queryName"/></html:link></td></tr>
</logic:iterate>
</table>
</body></html>
