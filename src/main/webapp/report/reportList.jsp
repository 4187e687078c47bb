<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>reports</title></head><body>
<h3><bean:write name="className"/></h3>
<table border="1">
<tr><th>report</th><th>name</th><th>remark</th><th>history</th></tr>
<logic:iterate id="r" name="listReport">
<tr><td><bean:write name="r" property="reportId"/></td>
<td><html:link page="/report/getReportDef.do" paramId="reportId" paramName="r" paramProperty="reportId"><bean:write name="r" property="reportName"/></html:link></td>
<td><bean:write name="r" property="remark" ignore="true"/></td>
<td><html:link page="/report/listReportHis.do" paramId="reportId" paramName="r" paramProperty="reportId">history</html:link></td></tr>
</logic:iterate>
</table>
</body></html>
