<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>parameter categories</title></head>
<body>
<h1>parameter categories</h1>
<table>
<logic:iterate id="category" name="parametercategories">
<tr><td><bean:write name="category" property="ID"/></td><td><bean:write name="category" property="name"/></td>
<td><html:link page="/parameter/simpleparametermgr.do" paramId="categoryID" paramName="category" paramProperty="ID">simple parameters</html:link></td>
<td><html:link page="/parameter/listtableparameter.do" paramId="categoryID" paramName="category" paramProperty="ID">table parameters</html:link></td></tr>
</logic:iterate>
</table>
</body>
</html>
