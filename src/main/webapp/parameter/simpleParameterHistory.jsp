<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>simple parameter history</title></head>
<body>
<h1>history of <bean:write name="parameters" property="ID" scope="request"/></h1>
<table>
<logic:iterate id="value" name="parameters" property="history" scope="request">
<tr><td><bean:write name="value" property="value"/></td><td><bean:write name="value" property="startDate" format="yyyy-MM-dd"/></td>
<td><bean:write name="value" property="operator"/></td></tr>
</logic:iterate>
</table>
</body>
</html>
