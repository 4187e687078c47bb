<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<html>
<head><title>frame test3</title></head>
<body>
<html:errors/>
<html:form action="/frame/test3">
  t_wjbm <html:text property="t_wjbm"/>
  <html:submit property="b_print" value="print"/>
</html:form>
</body>
</html>
