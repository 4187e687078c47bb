<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>error</title></head>
<body>
<h1>error</h1>
<html:errors/>
<logic:present name="errordesc"><p id="errordesc"><bean:write name="errordesc"/></p></logic:present>
</body>
</html>
