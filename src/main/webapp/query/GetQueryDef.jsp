<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>query</title></head><body>
<h3><bean:write name="executeQueryForm" property="selectedQuery.queryName"/></h3>
<html:errors/>
<html:form action="/query/executeQuery">
<input type="hidden" name="queryFrom" value="1"/>
<table>
<logic:iterate id="p" name="executeQueryForm" property="paramOfInDefs" indexId="i">
<tr><td><bean:write name="p" property="parameterName"/><logic:equal name="p" property="isNeed" value="1">*</logic:equal></td>
<td><input type="text" name="paramOfInDefs[<%= i %>].value" value="<bean:write name="p" property="value"/>"/></td></tr>
</logic:iterate>
</table>
<html:submit property="query" value="query"/>
</html:form>
<a href="listAllQuery.do?classId=xx&amp;cl=add&amp;qryid=<bean:write name="executeQueryForm" property="selectedQuery.queryId"/>">add to favourites</a>
</body></html>
