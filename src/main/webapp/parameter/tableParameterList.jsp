<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>table parameters</title></head>
<body>
<h1>table parameters of <bean:write name="parameters" property="name" scope="request"/></h1>
<table>
<logic:iterate id="parameter" name="parameters" property="parameters" scope="request">
<tr><td><bean:write name="parameter" property="ID"/></td><td><bean:write name="parameter" property="name"/></td>
<td><html:link page="/parameter/tableparametermgr.do" paramId="parameterID" paramName="parameter" paramProperty="ID">records</html:link></td></tr>
</logic:iterate>
</table>
</body>
</html>
