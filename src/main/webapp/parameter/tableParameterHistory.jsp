<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>table parameter history</title></head>
<body>
<h1>history of <bean:write name="records" property="tableParameterDef.name" scope="session"/></h1>
<table>
<logic:iterate id="row" name="records" property="items" scope="session">
<tr><td><bean:write name="row" property="keyCode"/></td><td><bean:write name="row" property="startDate" format="yyyy-MM-dd"/></td>
<logic:iterate id="item" name="row" property="items"><td><bean:write name="item" property="ID"/>=<bean:write name="item" property="value"/></td></logic:iterate>
</tr>
</logic:iterate>
</table>
</body>
</html>
