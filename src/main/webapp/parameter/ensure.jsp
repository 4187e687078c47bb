<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>confirm</title></head>
<body>
<h1><bean:write name="title"/></h1>
<p><bean:write name="description"/></p>
<a id="ensure" href="<%= request.getContextPath() %><bean:write name="ensureUrl"/>">yes</a>
<a id="cancel" href="<%= request.getContextPath() %><bean:write name="cancelUrl"/>">no</a>
</body>
</html>
