<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>error</title></head>
<body>
<logic:present name="title"><h1><bean:write name="title"/></h1></logic:present>
<html:errors/>
<logic:present name="errordesc"><p id="errordesc"><bean:write name="errordesc"/></p></logic:present>
</body>
</html>
