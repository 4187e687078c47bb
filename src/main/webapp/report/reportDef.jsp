<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>report</title></head><body>
<html:errors/>
<logic:present name="errordesc"><p id="errordesc"><bean:write name="errordesc"/></p></logic:present>
<h3><bean:write name="reportView" property="reportName"/></h3>
<p><bean:write name="className"/>: <bean:write name="reportView" property="remark" ignore="true"/></p>
<form method="post" action="<%= request.getContextPath() %>/report/createReport.do">
<input type="hidden" name="reportId" value="<bean:write name="reportView" property="reportId"/>"/>
<table>
<logic:iterate id="p" name="paramOfInDefs">
<tr><td><bean:write name="p" property="paramName"/></td>
<td><input type="text" name="paramOfInValues" value="<bean:write name="p" property="defaultValue" ignore="true"/>"/></td></tr>
</logic:iterate>
<tr><td>remark</td><td><input type="text" name="queryRemark"/></td></tr>
</table>
<input type="submit" value="create"/>
</form>
<p><html:link page="/report/listReportHis.do" paramId="reportId" paramName="reportView" paramProperty="reportId">history</html:link></p>
</body></html>
