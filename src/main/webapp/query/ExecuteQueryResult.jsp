<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-html" prefix="html" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-bean" prefix="bean" %>
<%@ taglib uri="http://jakarta.apache.org/struts/tags-logic" prefix="logic" %>
<html><head><title>query result</title></head><body>
<h3><bean:write name="executeQueryForm" property="selectedQuery.queryName"/></h3>
<html:errors/>
<table border="1">
<tr><logic:iterate id="o" name="executeQueryForm" property="paramOfOutDefs"><th><bean:write name="o" property="parameterName"/></th></logic:iterate></tr>
<logic:iterate id="r" name="executeQueryForm" property="listParamOfOutValuesForm.list">
<tr><logic:iterate id="v" name="r" property="ARow"><td><bean:write name="v"/></td></logic:iterate></tr>
</logic:iterate>
</table>
</body></html>
