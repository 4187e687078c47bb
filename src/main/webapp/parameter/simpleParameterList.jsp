<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>simple parameters</title></head>
<body>
<h1>simple parameters of <bean:write name="parameters" property="name" scope="session"/></h1>
<table>
<logic:iterate id="parameter" name="parameters" property="parameters" scope="session">
<tr><td><bean:write name="parameter" property="ID"/></td><td><bean:write name="parameter" property="name"/></td>
<td><bean:write name="parameter" property="value"/></td><td><bean:write name="parameter" property="startDate" format="yyyy-MM-dd"/></td>
<td><html:link page="/parameter/simpleparametermgr.do" paramId="parameterID" paramName="parameter" paramProperty="ID">modify</html:link></td>
<td><html:link page="/parameter/simpleparameterhistory.do" paramId="parameterID" paramName="parameter" paramProperty="ID">history</html:link></td></tr>
</logic:iterate>
</table>
</body>
</html>
