<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>queries</title></head><body>
<table border="1">
<tr><th>class</th><th>query</th><th>name</th><th></th></tr>
<logic:iterate id="q" name="executeQueryForm" property="listQueryForm.allList">
<tr><td><bean:write name="q" property="className"/></td><td><bean:write name="q" property="queryId"/></td><td><html:link page="/query/getQueryDef.do" paramId="qryId" paramName="q" paramProperty="queryId"><bean:write name="q" property="queryName"/></html:link></td>
<td><logic:equal parameter="classId" value="xx"><a href="listAllQuery.do?classId=xx&amp;cl=delete&amp;qryid=<bean:write name="q" property="queryId"/>">remove from favourites</a></logic:equal></td></tr>
</logic:iterate>
</table>
<a href="listAllQuery.do?classId=xx">favourites</a>
<html:form action="/query/queryList" enctype="multipart/form-data">
<input type="hidden" name="classId" value="<bean:write name="executeQueryForm" property="classId"/>"/>
personal list (one entry a line): <html:file property="personFile"/>
<input type="submit" name="input" value="upload"/> <input type="submit" name="delete" value="delete"/>
</html:form>
</body></html>
