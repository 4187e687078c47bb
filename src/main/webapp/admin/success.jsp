<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>done</title></head>
<body>
<h1>done</h1>
<html:errors/>
<logic:present name="title"><p id="title"><bean:write name="title"/></p></logic:present>
<logic:present name="description"><p><bean:write name="description"/></p></logic:present>
<html:link page="/userMain.do">main page</html:link>
</body>
</html>
