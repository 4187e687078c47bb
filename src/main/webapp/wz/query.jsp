<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html>
<head><title>query</title></head>
<body>
<h3>query (BaseExecuteQueryAction)</h3>
<html:errors/>
<logic:present name="errordesc"><p id="errordesc"><bean:write name="errordesc"/></p></logic:present>
<form action="<%= request.getContextPath() %>/wz/executeQuery.do">
  <input type="hidden" name="queryFrom" value="2"/>
  query <input type="text" name="qryId" value="0101"/>
  first parameter <input type="text" name="n1" value="account"/>
  <input type="submit" value="query"/>
</form>
</body>
</html>
