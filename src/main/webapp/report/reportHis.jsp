<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<%@ page import="cn.com.cylavan.commons.report.util.ReportConfig" %>
<html><head><title>report history</title></head><body>
<h3><bean:write name="reportView" property="reportName"/></h3>
<table id="history" border="1">
<tr><th>created</th><th>remark</th><th>file</th></tr>
<logic:iterate id="h" name="listReportHis">
<tr><td><bean:write name="h" property="createDate"/></td><td><bean:write name="h" property="remark" ignore="true"/></td>
<td><a href="<%= ReportConfig.getReportUrl() %><bean:write name="h" property="fileName"/>"><bean:write name="h" property="fileName"/></a></td></tr>
</logic:iterate>
</table>
<p><html:link page="/report/getReportDef.do" paramId="reportId" paramName="reportView" paramProperty="reportId">create another</html:link></p>
</body></html>
