<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>modify simple parameter</title></head>
<body>
<h1>modify <bean:write name="simpleParameterInputForm" property="parameter.ID" scope="session"/></h1>
<html:form action="/parameter/modifysimpleparameter">
<p><bean:write name="simpleParameterInputForm" property="categoryName" scope="session"/>:
<bean:write name="simpleParameterInputForm" property="parameter.name" scope="session"/></p>
value <html:text property="value"/> start date (yyyy-MM-dd) <html:text property="startDay"/>
<html:submit property="save" value="save"/>
</html:form>
</body>
</html>
