<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>table parameter records</title></head>
<body>
<h1>records of <bean:write name="records" property="tableParameterDef.name" scope="request"/></h1>
<bean:define id="parameterID" name="records" property="tableParameterDef.ID" scope="request" type="java.lang.String"/>
<table>
<logic:iterate id="row" name="records" property="items" scope="request">
<tr><td><bean:write name="row" property="keyCode"/></td><td><bean:write name="row" property="startDate" format="yyyy-MM-dd"/></td>
<logic:iterate id="item" name="row" property="items"><td><bean:write name="item" property="ID"/>=<bean:write name="item" property="value"/></td></logic:iterate>
<td><a href="<%= request.getContextPath() %>/parameter/deltableparameter.do?parameterID=<%= java.net.URLEncoder.encode(parameterID, "UTF-8") %>&amp;keyCode=<bean:write name="row" property="keyCode"/>">delete</a></td>
<td><a href="<%= request.getContextPath() %>/parameter/tableparameterhistory.do?parameterID=<%= java.net.URLEncoder.encode(parameterID, "UTF-8") %>&amp;keyCode=<bean:write name="row" property="keyCode"/>">history</a></td></tr>
</logic:iterate>
</table>
<html:form action="/parameter/addtableparameter">
<html:hidden property="parameterID"/>
<logic:iterate id="items" name="multiParameterInputForm" property="items" scope="session">
<bean:write name="items" property="name"/> <html:text name="items" property="value" indexed="true"/>
</logic:iterate>
start date (yyyy-MM-dd) <html:text property="startDay"/>
<html:submit property="add" value="add"/>
</html:form>
</body>
</html>
